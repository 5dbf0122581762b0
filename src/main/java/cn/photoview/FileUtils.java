package cn.photoview;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The folder of the reduced copies of the pictures chosen for a post
 * (&lt;external storage&gt;/airysgj/photo/).
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "airysgj/photo");
    }

    /**
     * Saves a picture in the folder as &lt;name&gt;.jpg (JPEG, quality 90), replacing a file of
     * that name. A copy that can't be written is logged and skipped.
     */
    public static void saveBitmap(Bitmap bitmap, String name) {
        File dir = folder();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w(TAG, "Can't create " + dir);
            return;
        }
        File file = new File(dir, name + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            Log.w(TAG, "Can't save " + file, e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // already reported or written
                }
            }
        }
    }

    /** Deletes the saved copies (the files in the folder). */
    public static void deleteDir() {
        File[] files = folder().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && !file.delete()) {
                Log.w(TAG, "Can't delete " + file);
            }
        }
    }
}
