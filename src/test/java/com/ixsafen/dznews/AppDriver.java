/*
 * Static helpers that drive the app under Robolectric the way a user would, so the tests read as
 * taps and screen changes. They find views by exact visible text, click the nearest ancestor with
 * a click listener, read the Intent an activity asked to start with next, and build that Intent
 * into a live activity with open. Activities built by open or recreate are remembered in
 * CONTROLLERS, so resume, recreate and close work only on those. Every waiting helper polls
 * against a 10-second wall clock, advancing the paused main looper 50 ms per pass, and fails the
 * test when time runs out.
 */
package com.ixsafen.dznews;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsafen.dznews.activity.AdviertActivity;
import com.ixsafen.dznews.activity.MainActivity;
import com.ixsafen.dznews.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Map;
import java.util.WeakHashMap;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app in tests as a user would: starts it, taps the footer, the left menu, the 新闻 strip and its editor, follows the screens they open. */
public final class AppDriver {
    /**
     * Maps each activity built by open or recreate to the controller that owns its lifecycle. Weak
     * keys let destroyed activities be collected. An activity built any other way has no entry, so
     * resume, recreate and close would get null for it and throw.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new WeakHashMap<>();

    private AppDriver() {
    }

    /** 启动页初始化应用数据、打开主界面;首页标签的数据带来弹窗广告,先收下它 */
    public static MainActivity startApp() throws Exception {
        // setup() runs the splash through create, start and resume. next then idles the looper
        // until the splash asks to start its next screen, which must be MainActivity.
        Intent main = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = (MainActivity) open(main);
        // The main screen starts AdviertActivity on its own, and next removes that Intent from the
        // queue. If it stayed there, the next call to next(main) would return this ad instead of
        // the screen a later tap opened.
        assertEquals(AdviertActivity.class.getName(), next(activity).getComponent().getClassName());
        return activity;
    }

    /** 点底部的标签,返回主界面显示的栏目模板 */
    public static View tab(MainActivity main, String title) {
        // find returns the footer TextView carrying the title, and click climbs from it to the tab
        // item that listens for clicks.
        click(find(main.findViewById(R.id.main_footer), title));
        ViewGroup content = (ViewGroup) main.findViewById(R.id.main_content);
        // The first visible child of main_content is taken as the template the tab switched to. If
        // no child is visible, an AssertionError carrying the title is thrown.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
                return content.getChildAt(i);
            }
        }
        throw new AssertionError(title);
    }

    /** 新闻标签,收下它的首页数据带来的弹窗广告 */
    public static View newsTab(MainActivity main) throws Exception {
        View news = tab(main, "新闻");
        // The news tab's first data load starts another AdviertActivity, and it is consumed here
        // for the same reason as in startApp.
        assertEquals(AdviertActivity.class.getName(), next(main).getComponent().getClassName());
        return news;
    }

    /** 拉开左侧菜单点一项,返回它打开的页面 */
    public static Activity menu(MainActivity main, String title) throws Exception {
        ((DrawerLayout) main.findViewById(R.id.main_drawer)).openDrawer(GravityCompat.START, false);
        ListView menu = (ListView) main.findViewById(R.id.main_left_menu);
        // The drawer's items may appear only after loading, so this waits for them. The item's own
        // adapter position is passed to performItemClick, and the started Intent goes through open
        // so the new screen gets a controller.
        View item = waitFor(menu, title);
        menu.performItemClick(item, menu.getPositionForView(item), 0);
        return open(next(main));
    }

    /** 新闻标签推荐条最后的MORE打开栏目编辑 */
    public static Activity editor(MainActivity main) throws Exception {
        RecyclerView strip = (RecyclerView) main.findViewById(R.id.news_b_recommend_list);
        // RecyclerView only lays out rows near the viewport. Scrolling to the last position gives
        // the trailing MORE item a view, so find can reach it.
        strip.scrollToPosition(strip.getAdapter().getItemCount() - 1);
        return follow(main, "MORE");
    }

    /** 栏目编辑里在"更多"中点它订阅,再在已订阅中点它打开 */
    public static Activity fromEditor(MainActivity main, String title) throws Exception {
        Activity editor = editor(main);
        View nineGrid = editor.findViewById(R.id.navEditor_nineGrid);
        // Order matters. The first tap in the to-be-used grid subscribes the column and moves its
        // cell into the in-use grid, and the second tap there opens the column.
        tapCell((AdapterView<?>) nineGrid.findViewById(R.id.tab_editor_tobeuse_grid), title);
        tapCell((AdapterView<?>) nineGrid.findViewById(R.id.tab_editor_on_using_grid), title);
        return open(next(editor));
    }

    /** 点网格里写着这个文字的格子 */
    public static void tapCell(AdapterView<?> grid, String title) throws Exception {
        View cell = waitFor(grid, title);
        // waitFor returns the TextView, which may sit inside the cell's layout. Climbing until the
        // parent is the grid itself hands performItemClick the cell view, which the grid treats as
        // the item.
        while (cell.getParent() != grid) {
            cell = (View) cell.getParent();
        }
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
    }

    /** 点文字,返回它打开的页面 */
    public static Activity follow(Activity from, String text) throws Exception {
        click(waitFor(from, text));
        return open(next(from));
    }

    public static Activity open(Intent intent) throws Exception {
        // The activity class is loaded from the Intent's component, so the Intent must be
        // explicit. setup() takes the new activity through create, start and resume with the same
        // Intent it was started with.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** 页面被打开的页面盖住后又回到前台 */
    public static void resume(Activity activity) {
        // Pausing and then resuming runs onPause and onResume again, the way a screen does when it
        // comes back after being covered.
        CONTROLLERS.get(activity).pause().resume();
    }

    /** 页面被系统重建(如旋转屏幕),返回新的页面 */
    public static Activity recreate(Activity activity) {
        // recreate returns the controller of the new instance, and it is registered so later calls
        // on the returned activity find it. The old key stays until it is garbage-collected.
        ActivityController<? extends Activity> controller = CONTROLLERS.get(activity).recreate();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    /** 离开页面(返回键关掉它) */
    public static void close(Activity activity) {
        // pause, stop and destroy run in the order a real back-press ends the screen.
        CONTROLLERS.get(activity).pause().stop().destroy();
    }

    public static Intent next(Activity activity) throws Exception {
        // Each pass advances the main looper by 50 ms of virtual time and then sleeps 50 ms of
        // real time, so work on other threads can post its result. For example, a reply arriving
        // after 300 ms is seen on about the seventh pass.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
        }
        // fail throws an AssertionError, so the return below it only satisfies the compiler.
        fail("no activity started by " + activity);
        return null;
    }

    public static View waitFor(Activity activity, String text) throws Exception {
        // Searching from the decor view covers every view in the window, including the toolbar and
        // drawers.
        return waitFor(activity.getWindow().getDecorView(), text);
    }

    public static View waitFor(View root, String text) throws Exception {
        // Uses the same 50 ms polling as next and retries the full tree search on each pass,
        // because text often appears only after data has loaded.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View view = find(root, text);
            if (view != null) {
                return view;
            }
        }
        fail("\"" + text + "\" not shown in " + root);
        return null;
    }

    public static View find(View view, String text) {
        // isShown is false when the view or any ancestor is hidden or detached, so a hidden
        // subtree is skipped whole.
        if (!view.isShown()) {
            return null;
        }
        // The match is an exact, case-sensitive comparison of the whole text, and the search runs
        // depth-first, pre-order. The first match in child order wins.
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
        // Rows usually put the click listener on a container, not on the text. If no ancestor has
        // a listener, the climb runs off the view tree and throws.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** waits, running the main looper, until the condition holds */
    public static void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // The condition is checked before each idle, so a condition that is already true returns
        // without advancing the looper. The timeout is tested only after a false result.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(50)) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** 让已发出的请求答复:主线程跑一秒 */
    public static void settle() throws Exception {
        // Twenty passes of a 50 ms sleep plus a 50 ms idle give about one second of real time and
        // one second of looper time. Replies to requests already sent can arrive in that time.
        // Nothing is asserted.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    public static void pullDown(View list) {
        // The gesture is a finger going down at (50, 20), moving to y 80 and then y 400, and
        // lifting at y 400, with event times 0 to 30 ms. Coordinates are in the list's own frame,
        // giving a 380 px downward pull.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 80, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 50, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    public static void scrollToBottom(RecyclerView list) {
        // The offset is far larger than any content, so the layout manager stops at the end. The
        // 50 ms idle lets scroll-triggered work, such as loading the next page, post.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** long-presses a cell of a DragGridView and drops it on another */
    public static void drag(ViewGroup grid, int from, int to) {
        // from and to index on-screen children, not adapter positions.
        View a = grid.getChildAt(from), b = grid.getChildAt(to);
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, a.getLeft() + 10, a.getTop() + 10, 0));
        // The finger stays down, 10 px inside cell a, past the tap timeout plus the long-press
        // timeout plus 100 ms. That lets the grid's long-press callback fire before the move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        // Moving to 10 px inside cell b and lifting there drops the dragged cell on b. The final
        // 100 ms idle lets the grid apply the swap.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, b.getLeft() + 10, b.getTop() + 10, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, b.getLeft() + 10, b.getTop() + 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
