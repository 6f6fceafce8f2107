/*
 * Turns lifecycle event objects into hooks that subclasses override; BasePresenter's observer
 * passes every event it receives to handleEvent.
 */
package mobile.xinhuamm.presenter;

import android.content.Intent;

/**
 * 接收宿主Activity的生命周期事件。宿主通过一个Observable发出事件：
 * onResume时发出 {@link #ON_RESUME}，onActivityResult时发出 {@link ActivityResult}。
 */
public abstract class LifeCycleHandler {

    public static final String ON_RESUME = "onResume";

    /**
     * Immutable carrier that holds the three onActivityResult arguments together as one event
     * object.
     */
    public static class ActivityResult {
        public final int requestCode;
        public final int resultCode;
        public final Intent data;

        public ActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    /**
     * Both hooks are empty by default, so a subclass overrides only the ones it needs.
     */
    protected void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void handleOnResume() {
    }

    /**
     * Package-private dispatcher: the ON_RESUME string runs handleOnResume, an ActivityResult is
     * unpacked into handleOnActivityResult, and any other object, including null, is ignored.
     */
    void handleEvent(Object event) {
        if (ON_RESUME.equals(event)) {
            handleOnResume();
        } else if (event instanceof ActivityResult) {
            ActivityResult result = (ActivityResult) event;
            handleOnActivityResult(result.requestCode, result.resultCode, result.data);
        }
    }
}
