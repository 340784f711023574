// Stand-in for BGAQRCode-Android (cn.bingoogolapple.qrcode), a camera scanner not rebuilt here: written for this project from its calls; it is not the library.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A camera scanner view. The camera preview and decoder are not rebuilt here, so opening the
 * camera always fails and is reported to the delegate; the scan frame is drawn when shown.
 */
public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();

        void onCameraAmbientBrightnessChanged(boolean isDark);
    }

    private static final int CAMERA_FACING_BACK = 0;

    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Delegate mDelegate;
    private boolean mScanRectShown;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        startCamera(CAMERA_FACING_BACK);
    }

    /** No camera preview is rebuilt here: the delegate is told that the camera did not open. */
    public void startCamera(int cameraFacing) {
        if (mDelegate != null) {
            mDelegate.onScanQRCodeOpenCameraError();
        }
    }

    /** Nothing was opened, so there is nothing to close. */
    public void stopCamera() {
    }

    public void showScanRect() {
        mScanRectShown = true;
        invalidate();
    }

    /** Starts decoding preview frames; with no camera open there are none to decode. */
    public void startSpot() {
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mScanRectShown) {
            return;
        }
        float side = Math.min(getWidth(), getHeight()) * 0.65f;
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        canvas.drawRect(left, top, left + side, top + side, mFramePaint);
    }
}
