// Stand-in for BGAQRCode-Android's ZXing scanner (cn.bingoogolapple.qrcode.zxing), written for this project: the scanner view used in layouts, without camera or decoder.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * The ZXing flavour of {@link QRCodeView}; with no decoder it behaves exactly like it.
 */
public class ZXingView extends QRCodeView {

    public ZXingView(Context context) {
        super(context);
    }

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
