/*
 * Wraps a ThreadPoolExecutor fed by a bounded ArrayBlockingQueue, so that execute reports overload
 * as false plus a log entry instead of throwing. The pool and its queue are built once in the
 * constructor and are not replaced afterwards.
 */
package allanor.common.threadpool;

import allanor.component.log.LoggerAdapter;
import allanor.component.log.LoggerService;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SimpleThreadPool {
	
	private static LoggerService logger = LoggerAdapter.getLoggerService(SimpleThreadPool.class);
	private final int core_pool_size;
	private final int max_pool_size;
	private final long keepalive_time;
	private final int queue_capacity;
	private BlockingQueue<Runnable> workQueue = null;
	private static TimeUnit TIME_UNIT = TimeUnit.SECONDS;
	private static RejectedExecutionHandler rejectedExecutionHandler = new ThreadPoolExecutor.AbortPolicy();
	private ThreadPoolExecutor threadPool = null;
	
	/**
	 * The executor fills threads up to core_pool_size, then queues up to queue_capacity, then
	 * grows to max_pool_size, and only then rejects. With sizes 2, 4 and 10 and every thread busy,
	 * tasks 1–2 get core threads, 3–12 wait, 13–14 add threads, and the 15th is rejected. Threads
	 * above the core count end after keepalive_time idle seconds.
	 */
	public SimpleThreadPool(final int core_pool_size,final int max_pool_size,final int queue_capacity,final long keepalive_time){
    this.core_pool_size = core_pool_size;
    this.max_pool_size = max_pool_size;
    this.queue_capacity = queue_capacity;
    this.keepalive_time = keepalive_time;
    workQueue =  new ArrayBlockingQueue<Runnable>(this.queue_capacity);
    threadPool = new ThreadPoolExecutor(this.core_pool_size, this.max_pool_size, this.keepalive_time,
                                        TIME_UNIT,workQueue, rejectedExecutionHandler); 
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
  

	
	
}
