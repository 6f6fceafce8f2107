package com.ixsafen.dznews;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsafen.dznews.activity.MainActivity;
import com.ixsafen.dznews.activity.SplashActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mobile.xinhuamm.datamanager.DataManager;
import mobile.xinhuamm.datamanager.GlobalCache;
import mobile.xinhuamm.model.CarouselNews;
import mobile.xinhuamm.model.wrapper.NavigationItemWrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app in tests as a user would: starts it, follows the screens it opens, finds and taps texts. */
public final class AppDriver {
    private AppDriver() {
    }

    /** 启动页初始化应用数据、打开主界面;返回的页面像主界面那样打开各栏目 */
    public static Activity startApp() throws Exception {
        Intent main = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** 底部栏目或导航栏目 */
    public static CarouselNews column(Activity activity, String title) {
        GlobalCache cache = DataManager.getInstance(activity).getGlobalCache();
        List<CarouselNews> columns = new ArrayList<>(cache.Footers);
        List<NavigationItemWrapper> navigation = new ArrayList<>(cache.getCurrentLocalAppData().getUIData().getSubscribedNavigation());
        navigation.addAll(cache.getCurrentLocalAppData().getUIData().getUnSubscribedNavigation());
        for (NavigationItemWrapper item : navigation) {
            columns.add(item.getData());
        }
        for (CarouselNews column : columns) {
            if (title.equals(column.Title)) {
                return column;
            }
        }
        throw new AssertionError(title);
    }

    public static Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    public static Intent next(Activity activity) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
        }
        fail("no activity started by " + activity);
        return null;
    }

    public static View waitFor(Activity activity, String text) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View view = find(activity.getWindow().getDecorView(), text);
            if (view != null) {
                return view;
            }
        }
        fail("\"" + text + "\" not shown in " + activity);
        return null;
    }

    public static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** 点到文字所在的条目(有点击监听的最近一层) */
    public static void click(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** waits, running the main looper, until the condition holds */
    public static void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    public static void pullDown(View list) {
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 80, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    public static void scrollToBottom(RecyclerView list) {
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** long-presses a cell of a DragGridView and drops it on another */
    public static void drag(ViewGroup grid, int from, int to) {
        View a = grid.getChildAt(from), b = grid.getChildAt(to);
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, a.getLeft() + 10, a.getTop() + 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, b.getLeft() + 10, b.getTop() + 10, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, b.getLeft() + 10, b.getTop() + 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
