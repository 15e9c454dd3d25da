/*
 * Looks up a message by key through the shared I18NHandler. Any failure is logged at error level,
 * and null is returned instead.
 */
package allanor.inter;

import allanor.component.log.LoggerAdapter;
import allanor.component.log.LoggerService;

/**
 *@功能说明：从资源文件读取信息
 */
public class Message {
	private final static  LoggerService logger = LoggerAdapter.getLoggerService(Message.class);
	
	public static String getMessage(String key) {
		try {
			return I18NHandler.getInstance().getString(key);
		} catch (Exception e) {
			logger.error("", e);
		}
		return null;
	}
}
