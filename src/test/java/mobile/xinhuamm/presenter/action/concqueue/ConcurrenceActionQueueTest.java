/*
 * Checks that ConcurrenceActionQueue runs a RequestAction's call() on a thread other than the main
 * one and hands the result to the callback on the main looper. A call that throws must deliver
 * nothing. fire() builds a one-action Task whose call records its own thread in a one-element
 * array. waitFor() pumps the main looper until that thread is set and enough results have arrived,
 * or five seconds pass.
 */
package mobile.xinhuamm.presenter.action.concqueue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.presenter.BasePresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

@RunWith(RobolectricTestRunner.class)
public class ConcurrenceActionQueueTest {
    private final ConcurrenceActionQueue queue = new ConcurrenceActionQueue();
    private final List<String> delivered = new ArrayList<>();

    private void fire(final String result, final boolean fail, final Thread[] callThread) {
        ConcurrenceActionQueue.Task<String> task = new ConcurrenceActionQueue.Task<>();
        task.addAction(new RequestAction<String>(new BasePresenter.DefaultCallBack<String>() {
            @Override
            public void onNextCallback(String ret) {
                // The result is recorded only after this thread check passes, so a delivery off
                // the main thread never reaches delivered.
                assertEquals(Looper.getMainLooper().getThread(), Thread.currentThread());
                delivered.add(ret);
            }
        }) {
            @Override
            public String call() {
                // Recorded before the possible throw, so the failing test can still see that the
                // call ran.
                callThread[0] = Thread.currentThread();
                if (fail) {
                    throw new IllegalStateException("request failed");
                }
                return result;
            }
        });
        queue.fireEvents(task);
    }

    private void waitFor(Thread[] callThread, int deliveries) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while ((callThread[0] == null || delivered.size() < deliveries) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // A last sleep and idle lets a late delivery still be counted, such as an unwanted one in
        // the failing case.
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void callRunsOnAWorkerAndItsResultArrivesOnTheMainThread() throws Exception {
        Thread[] callThread = new Thread[1];
        fire("news", false, callThread);
        waitFor(callThread, 1);
        assertNotSame(Looper.getMainLooper().getThread(), callThread[0]);
        assertEquals(1, delivered.size());
        assertEquals("news", delivered.get(0));
    }

    @Test
    public void aFailingCallDeliversNothing() throws Exception {
        Thread[] callThread = new Thread[1];
        fire(null, true, callThread);
        waitFor(callThread, 0);
        // Shows the call itself ran, so the zero count below means the exception stopped delivery
        // rather than the task never starting.
        assertFalse(callThread[0] == null);
        assertEquals(0, delivered.size());
    }
}
