/*
 * Appends timestamped text to a startup log file, creating the file and its parent folders first
 * when they are missing; failures are logged and never thrown.
 */
package allanor.common.util;

import allanor.component.log.LoggerAdapter;
import allanor.component.log.LoggerService;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LoggerUtil {
  private static LoggerService logger = LoggerAdapter.getLoggerService(LoggerUtil.class);
  private static SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	public static void writeStartLog(String startLog,String filePath){		
		FileWriter fw =null;
    File file = null;
		try {				
	      file = new File(filePath);	
	      if(!file.exists()){
	        file.getParentFile().mkdirs();
	        file.createNewFile();
	      }
        // Opened in append mode, so earlier entries are kept; no line break is added after
        // startLog.
        fw =  new FileWriter(filePath, true);
	      fw.write(sf.format(new Date())+" "+startLog);
		    logger.info("writeStartLog in file "+filePath);
		}catch(Exception ex){
		  logger.error("writeStartLog error",ex);
		}finally{
			try{
				if(fw!=null)
				  fw.close();
			}catch(Exception e){
				logger.error("",e);
			}
		}
	}
	
	/**
	 * Builds CATALINA_HOME + "/logs/version.txt"; when the variable is unset, the path becomes
	 * "/logs/version.txt" at the filesystem root.
	 */
	public static void writeStartLog(String startLog){
    try {
      String catalina_home = System.getenv("CATALINA_HOME");
      String base = null==catalina_home?"":catalina_home;
      String filePath = base+"/logs/version.txt";
      writeStartLog(startLog,filePath);
    } catch (Exception ex) {
      logger.error("writeStartLog error",ex);
    }
  }
}
