/* Stand-in for BGAQRCode-Android (cn.bingoogolapple.qrcode): the scanner view without a decoder. */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Scanner view: opens and releases the back camera (when the device has one), draws the scan
 * frame and holds the "spotting" switch. Decoding is left to subclasses, which hand a result to
 * {@link #onScanned(String)}.
 */
public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Delegate delegate;
    private Camera camera;
    private volatile boolean spotting;
    private boolean scanRectShown;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Opens the back camera if there is one and none is open; a failure goes to the delegate. */
    public void startCamera() {
        if (camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                try {
                    // The library also starts a camera preview that feeds its decoder. This stub
                    // only opens the camera, never decodes frames, and receives results only
                    // through onScanned.
                    camera = Camera.open(id);
                } catch (RuntimeException e) {
                    if (delegate != null) {
                        delegate.onScanQRCodeOpenCameraError();
                    }
                }
                return;
            }
        }
    }

    /** Stops spotting, hides the frame, drops undelivered results and releases the camera. */
    public void stopCamera() {
        spotting = false;
        mainHandler.removeCallbacksAndMessages(null);
        scanRectShown = false;
        invalidate();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void showScanRect() {
        scanRectShown = true;
        invalidate();
    }

    /** Arms one detection: the next decoded code goes to the delegate, then spotting stops. */
    public void startSpot() {
        spotting = true;
        startCamera();
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    public void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String mode) {
        if (camera != null
                && getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /** The open camera, or null when none is open. */
    public Camera getCamera() {
        return camera;
    }

    /**
     * Takes a decoded result: if spotting is armed, disarms it and posts the text to the delegate
     * on the main thread. Returns whether the result was taken.
     */
    protected boolean onScanned(final String result) {
        if (!spotting) {
            return false;
        }
        spotting = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.onScanQRCodeSuccess(result);
                }
            }
        });
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scanRectShown) {
            float side = Math.min(getWidth(), getHeight()) * 0.6f;
            float left = (getWidth() - side) / 2f;
            float top = (getHeight() - side) / 2f;
            // This draws a plain rectangle, unlike the library's scan box, which has corner marks
            // and a moving scan line.
            canvas.drawRect(left, top, left + side, top + side, framePaint);
        }
    }
}
