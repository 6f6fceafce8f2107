/*
 * Robolectric test of one pick through the Boxing picker. Host starts it with request code 1025
 * and records what Boxing.getResult returns. Images stands in for the media store and returns two
 * images in two albums for every query. The test waits for the grid, switches to the Pictures
 * album, taps its only image, and passes the picker's result back to the host. It then checks that
 * a cancelled result leaves the host's picked list null. waitForChildren advances the main looper
 * until a RecyclerView shows the expected row count.
 */
package com.dravator.xinhuasdk.bilibili.boxing;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.dravator.xinhuasdk.bilibili.boxing.model.config.BoxingConfig;
import com.dravator.xinhuasdk.bilibili.boxing.model.entity.BaseMedia;
import com.dravator.xinhuasdk.bilibili.boxing_impl.ui.BoxingActivity;
import com.ixsafen.dznews.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BoxingTest {

    public static class Host extends Activity {
        /**
         * Set only for request code 1025, to whatever Boxing.getResult returns for that intent.
         * The last assertion expects null for a cancel with no data.
         */
        ArrayList<BaseMedia> picked;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == 1025) {
                picked = Boxing.getResult(data);
            }
        }
    }

    /** 设备媒体库：两个相册各一张图 */
    public static class Images extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Each query gets the same two rows, whatever the uri or selection. Values are placed
            // by column position, so they line up only if the picker's projection puts the path
            // column before the album-name column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/a.jpg", "Camera"});
            cursor.addRow(new Object[]{"/sdcard/Pictures/b.jpg", "Pictures"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static void waitForChildren(RecyclerView list, int count) {
        // Waits up to 5 seconds of wall time, advancing the looper 20 ms at a time. The final
        // assertEquals reports the actual count if the wait runs out.
        long end = System.currentTimeMillis() + 5000;
        while (list.getChildCount() != count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(count, list.getChildCount());
    }

    @Test
    public void pickedImageComesBackToTheActivityThatStartedThePicker() {
        // The provider is registered under the media store authority and read permission is
        // granted before the picker starts, so its media query is answered by Images.
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Single-image mode with no preselected media. Request code 1025 must match the check in
        // Host.
        Boxing.of(new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)).withIntent(host, BoxingActivity.class, Color.RED,
                new ArrayList<BaseMedia>()).start(host, 1025);
        // Robolectric records the start instead of launching it, so the picker is built by hand
        // from the captured intent.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        BoxingActivity picker = Robolectric.buildActivity(BoxingActivity.class, started.intent).setup().get();
        RecyclerView grid = (RecyclerView) picker.findViewById(R.id.boxing_media_grid);
        // Both images show before any album is chosen.
        waitForChildren(grid, 2);

        // 换到 Pictures 相册，只剩它的一张
        picker.findViewById(R.id.boxing_folder_name).performClick();
        RecyclerView folders = (RecyclerView) picker.findViewById(R.id.boxing_folder_list);
        // Expects three folder rows for the two albums and taps the third. Later asserts confirm
        // it holds only b.jpg.
        waitForChildren(folders, 3);
        folders.getChildAt(2).performClick();
        waitForChildren(grid, 1);
        // In single-image mode this tap is expected to finish the picker with a result.
        grid.getChildAt(0).performClick();

        assertTrue(picker.isFinishing());
        // The result code and intent are passed to the host manually, using the picker's own
        // values.
        shadowOf(host).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(1, host.picked.size());
        assertEquals("/sdcard/Pictures/b.jpg", host.picked.get(0).getPath());

        // A cancel with null data runs Host's handler again, and picked is expected to become
        // null.
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertNull(host.picked);
    }
}
