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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cms.CmsServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OssUploadTest {
    private final Context context = RuntimeEnvironment.getApplication();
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
                events.add("failed " + objectKey + (Looper.getMainLooper().isCurrentThread() ? "" : " off the main thread"));
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (!events.toString().matches(".*(success|failed).*") && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void theFileArrivesAtTheOssUrl() throws Exception {
        byte[] photo = new byte[20000];
        Arrays.fill(photo, (byte) 7);
        File file = new File(context.getCacheDir(), "photo1.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(photo);
        }
        String key = "dznews/ClientUpload/2026/12/10/2026121001.jpg";
        upload(key, file.getPath());
        assertEquals("process 20000/20000", events.get(events.size() - 2));
        assertEquals("success " + key, events.get(events.size() - 1));

        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        try (InputStream in = new URL("http://127.0.0.1:8090/oss/dznews/" + key).openStream()) {
            for (int b; (b = in.read()) != -1; ) {
                stored.write(b);
            }
        }
        assertArrayEquals(photo, stored.toByteArray());
    }

    @Test
    public void aMissingFileFailsOnTheMainThread() throws Exception {
        upload("dznews/none.jpg", new File(context.getCacheDir(), "none.jpg").getPath());
        assertEquals(Arrays.asList("failed dznews/none.jpg"), events);
    }
}
