package com.solbevel.youcai.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * ImageSpan drawn centered on the text line instead of sitting on the baseline. The drawable's
 * bounds must be set by the caller.
 */
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        android.graphics.Rect rect = d.getBounds();
        if (fm != null) {
            // Grows the line, evenly above and below the text's center, when the image is taller.
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int imageHeight = rect.bottom - rect.top;
            if (imageHeight > fontHeight) {
                int center = pfm.ascent + fontHeight / 2;
                fm.ascent = center - imageHeight / 2;
                fm.top = fm.ascent;
                fm.descent = center + imageHeight / 2;
                fm.bottom = fm.descent;
            } else {
                fm.ascent = pfm.ascent;
                fm.top = pfm.top;
                fm.descent = pfm.descent;
                fm.bottom = pfm.bottom;
            }
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centers the image on the middle of the glyphs around baseline y.
        int transY = y + (fm.descent + fm.ascent) / 2 - (d.getBounds().bottom - d.getBounds().top) / 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
