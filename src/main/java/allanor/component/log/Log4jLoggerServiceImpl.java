/*
 * Implements LoggerService by forwarding each call to a log4j Logger named by the constructor
 * argument. The overloads that take a log code put the code in brackets before the message, so
 * code "14300001" and message "down" are logged as "[14300001] down".
 */
package allanor.component.log;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class Log4jLoggerServiceImpl implements LoggerService {

	private Logger logger;
	/**
	 * This name is passed to log4j as the wrapper boundary. Caller location (class, method, line)
	 * is then taken from the frame that called into this class rather than from these methods.
	 */
	private static final String callerFQCN = Log4jLoggerServiceImpl.class.getName();

	public Log4jLoggerServiceImpl(String location) {
		logger = Logger.getLogger(location);
	}

	@Override
	public void debug(Object msg) {
		logger.log(callerFQCN, Level.DEBUG, msg, null);
	}

	@Override
	public void debug(Object logcode, Object msg) {
		// Both arguments are cast to String, so any other type throws ClassCastException. A null
		// passes the cast and prints as "null".
		logger.log(callerFQCN, Level.DEBUG, "[" + (String)logcode + "] " +  (String)msg, null);
	}

	@Override
	public void debug(Object msg, Throwable t) {
		// A call such as debug("text", exception) resolves here rather than to the (Object,
		// Object) form, because Throwable is the more specific parameter type.
		logger.log(callerFQCN, Level.DEBUG, msg, t);
	}

	@Override
	public void info(Object msg) {
		logger.log(callerFQCN, Level.INFO, msg, null);
	}

	@Override
	public void info(Object msg, Throwable t) {
		logger.log(callerFQCN, Level.INFO, msg, t);
	}

	@Override
	public void info(Object logcode, Object msg) {
		logger.log(callerFQCN, Level.INFO, "[" + (String)logcode + "] " +  (String)msg, null);
	}

	@Override
	public void warn(Object msg) {
		logger.log(callerFQCN, Level.WARN, msg, null);
	}

	@Override
	public void warn(Object logcode, Object msg) {
		logger.log(callerFQCN, Level.WARN, "[" + (String)logcode + "] " +  (String)msg, null);
	}

	@Override
	public void warn(Object msg, Throwable t) {
		logger.log(callerFQCN, Level.WARN, msg, t);
	}

	@Override
	public void error(Object msg) {
		logger.log(callerFQCN, Level.ERROR, msg, null);
	}

	@Override
	public void error(Object msg, Throwable t) {
		logger.log(callerFQCN, Level.ERROR, msg, t);
	}

	@Override
	public void error(Object logcode, Object msg) {
		logger.log(callerFQCN, Level.ERROR, "[" + (String)logcode + "] " +  (String)msg, null);
	}

	@Override
	public void error(Object logcode, Object msg, Throwable t) {
		// This is the only overload that carries both a log code and a throwable.
		logger.log(callerFQCN, Level.ERROR, "[" + (String)logcode + "] " +  (String)msg, t);
	}

	@Override
	public void fatal(Object msg) {
		logger.log(callerFQCN, Level.FATAL, msg, null);
	}

	@Override
	public void fatal(Object msg, Throwable t) {
		logger.log(callerFQCN, Level.FATAL, msg, t);
	}

	@Override
	public boolean isDebugEnabled() {
		// Lets callers skip building costly messages. The check uses the logger's effective level,
		// which is inherited from ancestor loggers when none is set on this one.
		return logger.isEnabledFor(Level.DEBUG);
	}

	@Override
	public boolean isInfoEnabled() {
		return logger.isEnabledFor(Level.INFO);
	}

	@Override
	public boolean isWarnEnabled() {
		return logger.isEnabledFor(Level.WARN);
	}

	@Override
	public boolean isErrorEnabled() {
		return logger.isEnabledFor(Level.ERROR);
	}

	@Override
	public boolean isFatalEnabled() {
		return logger.isEnabledFor(Level.FATAL);
	}

}
