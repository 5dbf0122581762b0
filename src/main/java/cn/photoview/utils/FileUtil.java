package cn.photoview.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

/** Files and reduced pictures for the photo screens. */
public class FileUtil {

    /** Longest sides a reduced picture is read for (getSmallBitmap): 480 x 800. */
    private static final int SMALL_WIDTH = 480;
    private static final int SMALL_HEIGHT = 800;

    /**
     * The app's cache folder: the one on external storage when it is mounted, otherwise the
     * internal one.
     */
    public static File getCachePath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The picture in a file, read reduced to about 480 x 800; null when it holds no picture. */
    public static Bitmap getSmallBitmap(Context context, String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, SMALL_WIDTH, SMALL_HEIGHT);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * The largest power of two to divide the picture's sides by (options hold the sides read
     * with inJustDecodeBounds) that still leaves both at least the requested size; 1 when the
     * picture is no larger than that.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int width = options.outWidth;
        int height = options.outHeight;
        int sample = 1;
        if (width > reqWidth || height > reqHeight) {
            int halfWidth = width / 2;
            int halfHeight = height / 2;
            while (halfWidth / sample >= reqWidth && halfHeight / sample >= reqHeight) {
                sample *= 2;
            }
        }
        return sample;
    }
}
