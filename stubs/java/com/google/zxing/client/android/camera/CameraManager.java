// Stand-in for the barcode scanner library's CameraManager. In the real library it opens the
// device camera and streams preview frames; the camera is a device part not driven here (frames
// reach BaseCaptureActivity.decodeFrame instead). What is left is the one thing the scanner frame
// (AutoScannerView) asks of it: where the scan box lies, a centred square 5/8 of the shorter side
// of the area it is drawn in.
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Rect;

public final class CameraManager {

    public CameraManager(Context context) {
    }

    /** The scan box inside an area of the given size (in that area's coordinates). */
    public Rect getFramingRect(int width, int height) {
        int side = Math.min(width, height) * 5 / 8;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }
}
