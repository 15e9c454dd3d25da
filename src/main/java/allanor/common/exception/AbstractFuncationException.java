/*
 * Unchecked exception with a fixed message, thrown when a base method is called instead of an
 * override.
 */
package allanor.common.exception;

/**
 * 
 * @TODO 抽象方法未被重写的异常
 *
 */
public class AbstractFuncationException extends RuntimeException {

	private static final long serialVersionUID = -7715668292357368274L;

	/**
     * 无参的创建方法
     */
    public AbstractFuncationException() {
        super("can't use the base function!");
    }
}
