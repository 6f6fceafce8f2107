/*
 * Path helpers for external storage and simple file checks, deletes and directory creation.
 */
package mobile.xinhuamm.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * 外部存储根目录，末尾不带 "/"
     */
    public static String getSDCardPath() {
        // A trailing "/" is absent here, so callers add it, as getAppSDRoot does.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 应用在外部存储上的目录：SD卡根目录/包名
     */
    public static String getAppSDRoot(Context context, boolean create) {
        // When create is false, the returned path may not exist yet.
        String path = getSDCardPath() + "/" + context.getPackageName();
        if (create) {
            createDirectory(path);
        }
        return path;
    }

    public static boolean createDirectory(String path) {
        File dir = new File(path);
        // Returns true if the directory already exists or was created. Returns false if the path
        // is taken by a regular file or creation failed.
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean isFileExists(String path) {
        // A null path counts as not existing instead of throwing.
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        // A null path returns false; java.io.File also refuses to delete a directory that is not
        // empty.
        return path != null && new File(path).delete();
    }
}
