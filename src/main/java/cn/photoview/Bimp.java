package cn.photoview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pictures chosen for a post, shared by the posting screens and the picture picker
 * (TestPicActivity). drr holds the chosen files' paths, in order; bmp the reduced pictures made
 * from them so far; max how many paths already have their picture in bmp. The picker and the
 * camera add paths; the posting screen turns paths from max on into pictures, and clears all
 * three when it closes.
 */
public class Bimp {

    /** Longest side, in pixels, of a picture made by revitionImageSize. */
    private static final int MAX_SIDE = 1000;

    public static List<Bitmap> bmp = Collections.synchronizedList(new ArrayList<Bitmap>());
    public static List<String> drr = Collections.synchronizedList(new ArrayList<String>());
    public static volatile int max = 0;

    /**
     * Reads the picture in a file, reduced (by halving) until neither side is longer than 1000
     * pixels. Throws IOException when the file can't be read or holds no picture.
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = new BufferedInputStream(new FileInputStream(path));
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not a picture: " + path);
        }
        int sample = 1;
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        in = new BufferedInputStream(new FileInputStream(path));
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("Not a picture: " + path);
        }
        return bitmap;
    }
}
