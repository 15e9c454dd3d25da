/*
 * Thins out error logging: both loggerError overloads share one counter and pass a call to the
 * wrapped logger only after the counter reaches tims, then restart it.
 */
package allanor.common.util;

import allanor.component.log.LoggerService;

public class LoggerByCount {
	private int count = 0;
	private int tims;
	private LoggerService logger; 
	public  LoggerByCount(int tims,LoggerService logger ){
		this.tims = tims;
		this.logger = logger;
	}
	/**
	 * Logs first on call tims+1 and then on every tims-th call, so with tims 3 it logs on calls 4,
	 * 7 and 10; a tims of 0 or less logs every call.
	 */
	public void loggerError(String info, Exception e){
		try {
			if(count >= tims){
				logger.error(info,e);
				count = 0;
			}
			count++;
		}catch(Exception ex) {
			logger.error("",ex);
			count = 0;
		}
	}
	public void loggerError(String logCode,String info, Exception e){
		try {
			if(count >= tims){
				logger.error(logCode,info,e);
				count = 0;
			}
			count++;
		}catch(Exception ex) {
			logger.error("",ex);
			count = 0;
		}
	}
	
  
	

}
