/*
 * Creates LoggerService instances from the class named by the "loggerservice" property, falling
 * back to the log4j implementation. The class name is read once, when this class is initialized,
 * and reading it also triggers the properties file load.
 */
package allanor.component.log;

public class LoggerAdapter {
	
	private static final String LOGGERSERVICE = "loggerservice";
	private static final String DEFAULE_LOGGERSERVICE = "allanor.component.log.Log4jLoggerServiceImpl";
	private static String logClass=getLogClass();		
			
	public static LoggerService getLoggerService(Class className){
			
	  return getInstance(className.getName());
	}
	
	public static LoggerService getLoggerService(String modulename){
	  return getInstance(modulename);	
	}
	/**
	 * The configured class needs a public constructor taking one String. Any failure (unknown
	 * class, wrong type, no such constructor or an exception inside it) silently yields a
	 * Log4jLoggerServiceImpl instead.
	 */
	private static LoggerService getInstance(String modulename){
		try{
			validate(Class.forName(logClass));
			return (LoggerService)Class.forName(logClass).getConstructor(String.class).newInstance(modulename);			    				

		}catch(Exception e){
			return new Log4jLoggerServiceImpl(modulename);
		}
		
	}
	private static void validate(Class clazz) throws Exception{
		if(!LoggerService.class.isAssignableFrom(clazz)){
			throw new Exception ("The Logger must implements LoggerService interface");
		}
	}
	private static String getLogClass(){
		return LogHandleProperties.getProperty(LOGGERSERVICE,DEFAULE_LOGGERSERVICE); 
		
	}
}
