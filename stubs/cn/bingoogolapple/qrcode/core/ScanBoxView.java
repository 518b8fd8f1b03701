// Stand-in for BGAQRCode-Android (cn.bingoogolapple.qrcode), written for this project: draws the scan box and the tip text of a QR code scanner.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;

/**
 * Dims the area around a centred square box, marks its corners, and writes the tip text under
 * it. The box is drawn only while QRCodeView shows it (startSpotAndShowRect()).
 */
public class ScanBoxView extends View {

    private static final int CORNER_COLOR = 0xFF2DC76D;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBox = new Rect();
    private final float mDensity;
    private String mTipText = "将二维码放入框内，即可自动扫描";
    private boolean mShowBox;

    public ScanBoxView(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTipPaint.setColor(Color.WHITE);
        mTipPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    public String getTipText() {
        return mTipText;
    }

    public void setTipText(String tipText) {
        mTipText = tipText == null ? "" : tipText;
        invalidate();
    }

    void setShowBox(boolean showBox) {
        mShowBox = showBox;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mShowBox || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int size = Math.round(Math.min(getWidth(), getHeight()) * 0.65f);
        int left = (getWidth() - size) / 2;
        int top = Math.max(0, (getHeight() - size) / 2 - Math.round(40 * mDensity));
        mBox.set(left, top, left + size, top + size);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x66000000);
        canvas.drawRect(0, 0, getWidth(), mBox.top, mPaint);
        canvas.drawRect(0, mBox.top, mBox.left, mBox.bottom, mPaint);
        canvas.drawRect(mBox.right, mBox.top, getWidth(), mBox.bottom, mPaint);
        canvas.drawRect(0, mBox.bottom, getWidth(), getHeight(), mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStrokeWidth(mDensity);
        canvas.drawRect(mBox, mPaint);

        mPaint.setColor(CORNER_COLOR);
        mPaint.setStrokeWidth(3 * mDensity);
        float corner = 20 * mDensity;
        drawCorner(canvas, mBox.left, mBox.top, corner, corner);
        drawCorner(canvas, mBox.right, mBox.top, -corner, corner);
        drawCorner(canvas, mBox.left, mBox.bottom, corner, -corner);
        drawCorner(canvas, mBox.right, mBox.bottom, -corner, -corner);

        StaticLayout tip = new StaticLayout(mTipText, mTipPaint, getWidth(),
                Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        canvas.save();
        canvas.translate(0, mBox.bottom + 16 * mDensity);
        tip.draw(canvas);
        canvas.restore();
    }

    private void drawCorner(Canvas canvas, float x, float y, float dx, float dy) {
        canvas.drawLine(x, y, x + dx, y, mPaint);
        canvas.drawLine(x, y, x, y + dy, mPaint);
    }
}
