// Stand-in for BGAQRCode-Android (cn.bingoogolapple.qrcode), written for this project: a QR code scanner view without a camera.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The scanner's view: a black area with the scan box over it. This build has no camera
 * preview or decoder: startCamera() tells the delegate onScanQRCodeOpenCameraError(), and no
 * scan is ever reported by itself.
 */
public abstract class QRCodeView extends RelativeLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final ScanBoxView mScanBoxView;
    private Delegate mDelegate;
    private boolean mSpotting;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        mScanBoxView = new ScanBoxView(context);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public ScanBoxView getScanBoxView() {
        return mScanBoxView;
    }

    /**
     * Would open the camera preview; there is no camera here, so the delegate is told
     * onScanQRCodeOpenCameraError().
     */
    public void startCamera() {
        if (mDelegate != null) {
            mDelegate.onScanQRCodeOpenCameraError();
        }
    }

    public void stopCamera() {
        stopSpotAndHiddenRect();
    }

    /**
     * Starts looking for codes (none is ever found here).
     */
    public void startSpot() {
        mSpotting = true;
    }

    public void stopSpot() {
        mSpotting = false;
    }

    /**
     * Starts looking for codes and shows the scan box.
     */
    public void startSpotAndShowRect() {
        startSpot();
        mScanBoxView.setShowBox(true);
    }

    private void stopSpotAndHiddenRect() {
        stopSpot();
        mScanBoxView.setShowBox(false);
    }

    /**
     * The scanner is no longer needed: stops and forgets the delegate.
     */
    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }
}
