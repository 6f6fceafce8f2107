/*
 * Boots the app under Robolectric with native graphics, follows the splash to the first screen it
 * starts, opens each DrawerLayout's start drawer, prints the visible texts and writes a 1080×1920
 * PNG of the window. main runs this single test through JUnitCore, first starting CmsServer on
 * port 8090 when nothing accepts a connection there, and exits with 0 on success or 1 on failure.
 */
package com.ixsafen.dznews;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsafen.dznews.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.net.Socket;
import java.time.Duration;

import cms.CmsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would (DZApp, then the launcher activity), follows it to the screen it opens,
 * prints that screen's visible texts and saves a screenshot to target/launcher.png.
 * Run: mvn -q test-compile exec:exec  (starts the CMS stand-in first if nothing answers on its port)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    public static void main(String[] args) throws Exception {
        try {
            // Any failure to connect, such as a refused connection, means no server is listening,
            // so one is started with the optional first argument as its data file.
            new Socket("127.0.0.1", 8090).close();
        } catch (Exception e) {
            CmsServer.start(8090, args.length > 0 ? args[0] : CmsServer.DEFAULT_DATA);
        }
        Result r = JUnitCore.runClasses(Launcher.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This returns null after 10 seconds without a started activity, and then the splash
        // itself is shown and captured.
        Intent next = waitForNextActivity(activity);
        if (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Three seconds of polling give the opened screen time to load its data before it is
            // captured.
            idle(3000);
        }
        View root = activity.getWindow().getDecorView();
        openDrawers(root);
        idle(1000);
        // The tree is measured and laid out at exactly the bitmap's size after the drawer change.
        // Drawing then fills the whole 1080×1920 image.
        layout(root);
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("shown: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"\n" + texts);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the stream throws and the run fails.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/launcher.png");
    }

    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static Intent waitForNextActivity(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Unlike AppDriver.next, each pass runs every task already due on the looper, and a
            // timeout returns null instead of failing.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Each pass advances the looper 50 ms and sleeps 50 ms until the wall-clock budget is
        // spent, so idle(3000) makes about 30 passes.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** a side menu is shown open in the screenshot */
    private static void openDrawers(View view) {
        // Each branch stops at the first DrawerLayout it meets, and that layout's own children are
        // not searched.
        if (view instanceof DrawerLayout) {
            ((DrawerLayout) view).openDrawer(GravityCompat.START, false);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                openDrawers(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        // Only non-empty texts of shown TextViews are printed, indented two spaces, in depth-first
        // order. The order of the printout follows the view tree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
