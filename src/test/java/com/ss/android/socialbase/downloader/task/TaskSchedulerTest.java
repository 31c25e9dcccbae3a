/*
 * Checks TaskScheduler with one worker. A running task is tracked by id until it finishes, and a
 * queued task can be cancelled so it never runs. A task the executor rejects is not left marked as
 * running. Latches keep the first task busy so the queue is fixed while it is inspected, then
 * release it so completion can be observed.
 */
package com.ss.android.socialbase.downloader.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class TaskSchedulerTest {
    @Test
    public void runsTracksAndCancelsTasks() throws Exception {
        // The first test depends on the single worker: task 7 holds it until release counts down.
        TaskScheduler scheduler = new TaskScheduler(1);
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicBoolean queuedRan = new AtomicBoolean();
        scheduler.submit(new ThreadPoolTask(7, () -> {
            started.countDown();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            done.countDown();
        }));
        // One thread: the second task waits in the queue until it is cancelled.
        scheduler.submit(new ThreadPoolTask(8, () -> queuedRan.set(true)));
        // Waiting on started ensures task 7 is on the worker before isRunning is asked.
        assertTrue(started.await(5, TimeUnit.SECONDS));
        assertTrue(scheduler.isRunning(7));
        scheduler.cancel(8);
        assertFalse(scheduler.isRunning(8));
        // After the cancel, 7 is the only id still tracked.
        assertEquals(Collections.singletonList(7), scheduler.getTaskIds());

        release.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The id may be dropped just after the body returns, so the test polls up to 50 times, 20
        // ms apart, for about one second in all.
        for (int i = 0; i < 50 && scheduler.isRunning(7); i++) {
            Thread.sleep(20);
        }
        assertFalse(scheduler.isRunning(7));
        assertTrue(scheduler.getTaskIds().isEmpty());
        // The cancelled task never ran, even after the worker became free.
        assertFalse(queuedRan.get());
    }

    @Test
    public void rejectedTaskIsNotLeftRunning() throws Exception {
        TaskScheduler scheduler = new TaskScheduler(1);
        final CountDownLatch release = new CountDownLatch(1);
        // One busy thread and a full queue of 128: the next task is rejected.
        for (int id = 1; id <= 130; id++) {
            scheduler.submit(new ThreadPoolTask(id, () -> {
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }));
        }
        // Id 1 holds the thread and ids 2 to 129 fill the 128 queue slots, so 129 is tracked while
        // 130 was rejected.
        assertTrue(scheduler.isRunning(129));
        assertFalse(scheduler.isRunning(130));
        // Releasing lets the blocked tasks finish rather than each waiting out its five-second
        // timeout.
        release.countDown();
    }
}
