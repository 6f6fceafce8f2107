/*
 * Base class for screen presenters: each instance gets its own request queue, and host Activity
 * lifecycle events are routed to an optional LifeCycleHandler. The handler is looked up at each
 * event, so it can be set or replaced after subscribing.
 */
package mobile.xinhuamm.presenter;

import java.util.Observable;
import java.util.Observer;

import mobile.xinhuamm.presenter.action.concqueue.ConcurrenceActionQueue;

public abstract class BasePresenter {

    protected ConcurrenceActionQueue mConcurrenceQueue = new ConcurrenceActionQueue();

    private LifeCycleHandler mLifeCycleHandler;

    /**
     * 请求结果的回调，在主线程执行
     */
    public static class DefaultCallBack<T> {
        public void onNextCallback(T result) {
        }
    }

    protected void setLifeCycleHander(LifeCycleHandler handler) {
        mLifeCycleHandler = handler;
    }

    /**
     * 监听宿主Activity的生命周期（事件见 LifeCycleHandler），转给当前的 LifeCycleHandler
     */
    protected void setActivityLifeCycleObservable(Observable observable) {
        // Each call adds another observer, so subscribing twice delivers every event twice; events
        // that arrive while no handler is set are dropped.
        observable.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object event) {
                if (mLifeCycleHandler != null) {
                    mLifeCycleHandler.handleEvent(event);
                }
            }
        });
    }
}
