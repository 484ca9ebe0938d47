/*
 * Checks WorkerThread's lifecycle on real threads. doWork must run off the caller's thread while
 * isActive is still false, and an exception from it must reach onError before onFinished. A worker
 * can be started again once it has finished. stop called from another thread must return only
 * after the worker's own Looper loop has ended.
 */
package com.alritix.worker;

import static org.junit.Assert.*;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WorkerThreadTest {
    @Test
    public void startRunsWorkOnItsThreadAndReportsErrorThenFinish() throws Exception {
        StringBuilder heard = new StringBuilder();
        // Counts the two onFinished calls; its count also tells doWork which run it is in, since
        // it is 1 only on the second run, which throws.
        CountDownLatch finished = new CountDownLatch(2);
        Thread caller = Thread.currentThread();
        WorkerThread worker = new WorkerThread() {
            @Override protected void doWork() {
                // Any run on the caller's thread or while active would write "? " into the final
                // string.
                heard.append(Thread.currentThread() != caller && !isActive() ? "work " : "? ");
                if (finished.getCount() == 1) throw new IllegalStateException("failed");
            }
        };
        worker.setListener(new WorkerListener() {
            @Override public void onFinished(AbstractWorker w) { heard.append("finished "); finished.countDown(); }
            @Override public void onError(AbstractWorker w, Exception error) { heard.append(error.getMessage()).append(' '); }
        });
        worker.start();
        // Polls up to 500 times 10 ms for the first finish, so the second start follows a
        // completed run.
        for (int waited = 0; finished.getCount() == 2 && waited < 500; waited++) Thread.sleep(10);
        assertEquals(1, finished.getCount());
        worker.start();
        assertTrue(finished.await(5, TimeUnit.SECONDS));
        // Run one gives "work finished"; run two gives "work", then onError's "failed", then
        // "finished".
        assertEquals("work finished work failed finished ", heard.toString());
        assertTrue(worker.isActive());
        worker.stop();
    }

    @Test
    public void stopFromAnotherThreadQuitsTheWorkersLooperAndWaitsForIt() throws Exception {
        CountDownLatch looping = new CountDownLatch(1);
        boolean[] ended = new boolean[1];
        WorkerThread worker = new WorkerThread() {
            @Override protected void doWork() {
                looping.countDown();
                // Blocks on the worker thread's Looper, so ended becomes true only once stop has
                // made that loop return.
                Looper.loop();
                ended[0] = true;
            }
        };
        worker.start();
        assertTrue(looping.await(5, TimeUnit.SECONDS));
        Thread stopper = new Thread(worker::stop);
        stopper.start();
        // A stop that did not wait, or a loop that never quit, shows up as a live stopper or an
        // unset flag.
        stopper.join(5000);
        assertFalse("stop returned", stopper.isAlive());
        assertTrue("once the worker's loop had ended", ended[0]);
    }
}
