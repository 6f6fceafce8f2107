/*
 * Checks, under Robolectric, that uploading a file that does not exist reports exactly one failure
 * to the callback, and reports it on the main thread. Before each test, CmsServer is started on
 * port 8090 and OssUpload is initialised; the server is stopped afterwards. upload() turns every
 * callback into a string in events, then pumps the main looper until a success or failure string
 * appears or five seconds pass.
 */
package mobile.xinhuamm.common.oss;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cms.CmsServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OssUploadTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The polling loop in upload() reads this list while callbacks append to it, possibly from
     * another thread (onFailed checks for that), so it is copy-on-write.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        CmsServer.start(8090, CmsServer.DEFAULT_DATA);
        OssUpload.init(context, "standin", "standin");
    }

    @After
    public void tearDown() {
        CmsServer.stop();
    }

    private void upload(String key, String path) throws InterruptedException {
        OssUpload.getInstance().uploadFile("dznews", key, path, new OssUpload.Callback() {
            @Override
            public void onProcess(String objectKey, long byteCount, long totalSize) {
                events.add("process " + byteCount + "/" + totalSize);
            }

            @Override
            public void onSuccess(String objectKey) {
                events.add("success " + objectKey);
            }

            @Override
            public void onFailed(String objectKey) {
                // A failure reported off the main thread gets a suffix, so the exact-list
                // assertion fails instead of passing.
                events.add("failed " + objectKey + (Looper.getMainLooper().isCurrentThread() ? "" : " off the main thread"));
            }
        });
        long end = System.currentTimeMillis() + 5000;
        // Matches against the list's text, e.g. "[process 10/20, failed dznews/none.jpg]". Idling
        // each turn lets work posted to the main looper run. After 5000 ms the loop gives up
        // without failing and leaves the assertion to catch it.
        while (!events.toString().matches(".*(success|failed).*") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void aMissingFileFailsOnTheMainThread() throws Exception {
        upload("dznews/none.jpg", new File(context.getCacheDir(), "none.jpg").getPath());
        // Expects no progress events at all, only the one failure and no off-thread suffix.
        assertEquals(Arrays.asList("failed dznews/none.jpg"), events);
    }
}
