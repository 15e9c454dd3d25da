/*
 * Wraps a ScheduledThreadPoolExecutor of core_pool_size threads so callers get a boolean or a log
 * entry instead of an exception. execute runs a task right away, while schedule runs it once after
 * delay_time, counted in seconds through TIME_UNIT.
 */
package allanor.common.threadpool;

import allanor.component.log.LoggerAdapter;
import allanor.component.log.LoggerService;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ScheduledThreadPool {
	
	private static LoggerService logger = LoggerAdapter.getLoggerService(ScheduledThreadPool.class);
	private final int core_pool_size;
	private final int delay_time;
	private static TimeUnit TIME_UNIT = TimeUnit.SECONDS;
	/**
	 * AbortPolicy makes a refused task throw RejectedExecutionException, which execute turns into
	 * a false return.
	 */
	private static RejectedExecutionHandler rejectedExecutionHandler = new ThreadPoolExecutor.AbortPolicy();
	private ScheduledThreadPoolExecutor threadPool = null;
		
	public ScheduledThreadPool(final int core_pool_size,final int delay_time){
    this.core_pool_size = core_pool_size;
    this.delay_time = delay_time;
    threadPool = new ScheduledThreadPoolExecutor(this.core_pool_size,rejectedExecutionHandler);
	}
	
	public  boolean execute(Runnable task) {
    try {
      this.threadPool.execute(task);
      return true;
    } catch (RejectedExecutionException e) {
      logger.error("the work queue is full!",e);
      return false;
    } catch (Exception e) {
      logger.error("other exception in threadpool!",e);
      return false;

    }
  }
  
  /**
   * Returns nothing: a refused or failing submission is only logged, so the caller cannot tell the
   * task was dropped.
   */
  public void schedule(Runnable task){
    try {
      threadPool.schedule(task,delay_time,TIME_UNIT);
    } catch (Exception e) {
      logger.error("exception in threadpool!",e);
    }
  }

	
	
}
