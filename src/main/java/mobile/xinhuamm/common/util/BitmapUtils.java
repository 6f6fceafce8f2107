/*
 * Loads an image scaled down by a power-of-two sample size based on screen width, and writes a
 * bitmap as JPEG. One shared instance is used.
 */
package mobile.xinhuamm.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    private static final BitmapUtils instance = new BitmapUtils();

    public static BitmapUtils getInstance() {
        return instance;
    }

    /**
     * 读取图片，按屏幕宽度缩小（2的幂次采样）
     */
    public Bitmap scaleBitmap(String imagePath, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the image size without allocating pixels, so a sample size
        // can be chosen first.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int screenWidth = (int) UiUtils.getWidth(context);
        int sampleSize = 1;
        // The sample size doubles only while the halved width stays at least the screen width. A
        // 4000 px image on a 1080 px screen gets sample size 2, and so is decoded 2000 px wide.
        // Images narrower than twice the screen width are decoded at full size.
        while (options.outWidth / (sampleSize * 2) >= screenWidth) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(imagePath, options);
    }

    /**
     * 压缩成JPEG保存到 outPath（目录不存在时创建）
     */
    public boolean resetBitmapQuality(Bitmap bitmap, String outPath) {
        File file = new File(outPath);
        // Missing parent directories are created before the stream is opened.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The image is compressed at JPEG quality 80; the result is compress()'s success flag,
            // and an IOException returns false.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return false;
        }
    }
}
