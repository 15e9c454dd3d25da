/*
 * Checks SimpleThreadPool's capacity limit and ScheduledThreadPool's delayed and immediate runs,
 * using tasks held back by latches.
 */
package allanor.common.threadpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ThreadPoolTest {

	/**
	 * The task waits up to 10 s for release before counting done down, which lets a test decide
	 * when its tasks finish. An interrupt ends it without counting.
	 */
	private static Runnable countDown(final CountDownLatch done, final CountDownLatch release) {
		return new Runnable() {
			public void run() {
				try {
					release.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					return;
				}
				done.countDown();
			}
		};
	}

	@Test
	public void simplePoolRunsTasksAndRefusesOnceThreadsAndQueueAreFull() throws Exception {
		// With these settings, three blocked tasks are accepted and a fourth is refused, with
		// execute returning false instead of throwing.
		SimpleThreadPool pool = new SimpleThreadPool(1, 2, 1, 60);
		CountDownLatch release = new CountDownLatch(1);
		CountDownLatch done = new CountDownLatch(3);
		assertTrue(pool.execute(countDown(done, release)));
		assertTrue(pool.execute(countDown(done, release)));
		assertTrue(pool.execute(countDown(done, release)));
		assertFalse(pool.execute(countDown(done, release)));
		release.countDown();
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}

	@Test
	public void scheduledPoolRunsAfterItsDelayAndExecutesAtOnce() throws Exception {
		ScheduledThreadPool pool = new ScheduledThreadPool(1, 1);
		// A latch with count zero lets these tasks count down at once.
		CountDownLatch open = new CountDownLatch(0);
		CountDownLatch scheduled = new CountDownLatch(1);
		long start = System.nanoTime();
		pool.schedule(countDown(scheduled, open));
		CountDownLatch executed = new CountDownLatch(1);
		pool.execute(countDown(executed, open));
		assertTrue(executed.await(10, TimeUnit.SECONDS));
		// The immediate task has finished while the scheduled one still has not run.
		assertEquals(1, scheduled.getCount());
		assertTrue(scheduled.await(10, TimeUnit.SECONDS));
		// The scheduled task ran at least one second after start.
		assertTrue(System.nanoTime() - start >= TimeUnit.SECONDS.toNanos(1));
	}
}
