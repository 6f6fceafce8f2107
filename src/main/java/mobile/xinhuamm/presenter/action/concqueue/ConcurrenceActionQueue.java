/*
 * A shared pool runs each task's actions one after another on a single worker thread; each
 * successful result is posted to the main thread, where that action's callback runs, in the order
 * the actions were added.
 */
package mobile.xinhuamm.presenter.action.concqueue;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 并发执行请求：每个Task在线程池中执行其RequestAction的call()，再把结果交到主线程的回调。
 * call() 抛出异常时不回调。
 */
public class ConcurrenceActionQueue {
    /**
     * Static, so every queue in the process shares one pool that reuses idle threads and creates
     * new ones when needed.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static class Task<T> {
        private final List<RequestAction<T>> mActions = new ArrayList<>();

        public void addAction(RequestAction<T> action) {
            mActions.add(action);
        }
    }

    /**
     * Bound to the main looper, so callbacks reach the UI thread whichever thread built the queue.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public <T> void fireEvents(final Task<T> task) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // A failed action does not stop the loop; the actions after it in the same task
                // still run.
                for (final RequestAction<T> action : task.mActions) {
                    // Final so the posted Runnable can capture the value.
                    final T result;
                    try {
                        result = action.call();
                    } catch (Exception e) {
                        Log.e("ConcurrenceActionQueue", "request failed", e);
                        continue;
                    }
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            action.mCallBack.onNextCallback(result);
                        }
                    });
                }
            }
        });
    }
}
