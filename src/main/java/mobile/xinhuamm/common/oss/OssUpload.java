/*
 * Uploads a local file to object storage with a single HTTP PUT on a new thread for each call. The
 * upload URL is oss_url, then the bucket, then "/", then the object key. Progress is reported
 * after each written chunk. onProcess and onSuccess run on the upload thread, and onFailed is
 * posted to the main thread. init must run before getInstance returns an object.
 */
package mobile.xinhuamm.common.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixsafen.dznews.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 上传文件到OSS：在自己的线程里以 HTTP PUT 把文件发到 oss_url + bucket + "/" + objectKey。
 * onProcess、onSuccess 在上传线程回调；onFailed 在主线程回调（调用方要更新界面）。
 */
public class OssUpload {
    /**
     * Set only by init; until then getInstance returns null.
     */
    private static OssUpload instance;

    private final String mOssUrl;

    public interface Callback {
        void onProcess(String objectKey, long byteCount, long totalSize);

        void onSuccess(String objectKey);

        void onFailed(String objectKey);
    }

    private OssUpload(Context context) {
        mOssUrl = context.getString(R.string.oss_url);
    }

    /**
     * accessKeyId / accessKeySecret 是OSS的凭证；本机的OSS端点不校验签名，故不使用
     */
    public static synchronized void init(Context context, String accessKeyId, String accessKeySecret) {
        // The application context is used only to read oss_url; neither credential is stored or
        // sent.
        instance = new OssUpload(context.getApplicationContext());
    }

    public static synchronized OssUpload getInstance() {
        return instance;
    }

    public void uploadFile(final String bucket, final String objectKey, final String localPath, final Callback callback) {
        // Each call starts its own thread, so several uploads can run at once, and the callback
        // must cope with calls from any of them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // No separator is added between oss_url and the bucket, so oss_url must supply its
                // own.
                if (put(mOssUrl + bucket + "/" + objectKey, objectKey, new File(localPath), callback)) {
                    callback.onSuccess(objectKey);
                } else {
                    // Only failure is moved to the main looper; success and progress callbacks
                    // that touch views must post to the main thread themselves.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(objectKey);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Returns true only for a 2xx response. Any exception, including a missing file, is logged and
     * returns false. The file stream is closed by try-with-resources, and the connection is
     * disconnected in finally.
     */
    private boolean put(String url, String objectKey, File file, Callback callback) {
        HttpURLConnection connection = null;
        try (InputStream in = new FileInputStream(file)) {
            long totalSize = file.length();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            // Fixed-length streaming sends the body as it is written, without buffering the whole
            // file. The length is taken from file.length(), so the file must not change during the
            // upload.
            connection.setFixedLengthStreamingMode(totalSize);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            byte[] buffer = new byte[8192];
            long byteCount = 0;
            OutputStream out = connection.getOutputStream();
            // Progress is reported after each chunk of up to 8192 bytes; a 20000-byte file reports
            // 8192, 16384 and then 20000.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                byteCount += n;
                callback.onProcess(objectKey, byteCount, totalSize);
            }
            out.close();
            int code = connection.getResponseCode();
            // Any status from 200 to 299 counts as success.
            return code >= 200 && code < 300;
        } catch (Exception e) {
            Log.e("OssUpload", "upload failed: " + objectKey, e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
