// Stand-in for the barcode scanner library's BaseCaptureActivity. In the real library it drives
// the device camera and decodes its preview frames; the camera is a device part not driven here.
// Instead a frame is handed to decodeFrame (a Bitmap, or a zxing LuminanceSource such as a
// PlanarYUVLuminanceSource made from a camera's NV21 preview bytes). It is decoded with the zxing
// core library (MultiFormatReader, all formats, try-harder) and a code found goes to the
// subclass's dealDecode on the main thread. The subclass gives the preview surface (kept awake
// while the screen shows) and gets the CameraManager the scanner frame needs (cameraManager, set
// in onResume). playBeepSoundAndVibrate gives the feedback for a result: a short beep tone and,
// when the app holds the VIBRATE permission, a short vibration.
package com.google.zxing.client.android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public abstract class BaseCaptureActivity extends Activity {

    private static final int BEEP_MS = 150;
    private static final long VIBRATE_MS = 200L;

    protected CameraManager cameraManager;

    private final MultiFormatReader reader = new MultiFormatReader();

    public BaseCaptureActivity() {
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    /** The view the camera preview would show in. */
    public abstract SurfaceView getSurfaceView();

    /** A code was found in a frame: the result, the frame it was found in, and its scale. */
    public abstract void dealDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    @Override
    protected void onResume() {
        super.onResume();
        cameraManager = new CameraManager(getApplication());
        SurfaceView preview = getSurfaceView();
        if (preview != null) {
            preview.setKeepScreenOn(true);
        }
    }

    @Override
    protected void onPause() {
        SurfaceView preview = getSurfaceView();
        if (preview != null) {
            preview.setKeepScreenOn(false);
        }
        super.onPause();
    }

    /**
     * Decodes one frame. Returns the result, which also went to dealDecode (posted to the main
     * thread when called from another thread), or null when the frame holds no readable code.
     */
    public Result decodeFrame(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        return decodeFrame(new RGBLuminanceSource(width, height, pixels), frame, 1f);
    }

    /** As decodeFrame(Bitmap), for a frame given as luminance, with the picture to hand on. */
    public Result decodeFrame(LuminanceSource source, final Bitmap barcode, final float scaleFactor) {
        final Result result;
        synchronized (reader) {
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException notFound) {
                return null;
            } finally {
                reader.reset();
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dealDecode(result, barcode, scaleFactor);
            }
        });
        return result;
    }

    protected void playBeepSoundAndVibrate(boolean playBeep, boolean vibrate) {
        if (playBeep) {
            try {
                final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2);
                tone.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_MS);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tone.release();
                    }
                }, BEEP_MS * 2);
            } catch (RuntimeException noAudio) {
                // No audio output available: the result is shown without the beep.
            }
        }
        if (vibrate && checkCallingOrSelfPermission(Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(VIBRATE_MS);
            }
        }
    }
}
