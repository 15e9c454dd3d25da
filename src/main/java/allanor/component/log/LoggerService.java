/*
 * Defines the logging contract used by LoggerAdapter: five levels from debug to fatal, plain,
 * throwable and log-code variants, and level-enabled checks.
 */
package allanor.component.log;

public interface LoggerService {

	public void debug(Object msg);

	/**
	 * The log code comes before the message. The log4j implementation prints it in brackets ahead
	 * of the message.
	 */
	public void debug(Object logcode,Object msg);

	public void debug(Object msg, Throwable t);

	public void info(Object msg);

	public void info(Object msg, Throwable t);

	public void info(Object logcode,Object msg);

	public void warn(Object msg);

	public void warn(Object logcode,Object msg);

	public void warn(Object msg, Throwable t);

	public void error(Object msg);

	public void error(Object msg, Throwable t);

	public void error(Object logcode,Object msg);

	/**
	 * Only the error level has an overload with a code, a message and a throwable together. Fatal
	 * has no log-code form at all.
	 */
	public void error(Object logcode,Object msg, Throwable t);

	public void fatal(Object msg);

	public void fatal(Object msg, Throwable t);

	public boolean isDebugEnabled();

	public boolean isInfoEnabled();

	public boolean isWarnEnabled();

	public boolean isErrorEnabled();

	public boolean isFatalEnabled();
}
