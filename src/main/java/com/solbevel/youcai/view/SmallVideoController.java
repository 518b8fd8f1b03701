/*
 * A video controller built on the dueeeke player's base class that returns 0 as its layout id and
 * false from showNetWarning, with no views or behavior of its own.
 */
package com.solbevel.youcai.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class SmallVideoController extends BaseVideoController {
    public SmallVideoController(Context context) {
        super(context);
    }

    public SmallVideoController(Context context,
                                AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallVideoController(Context context,
                                AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public boolean showNetWarning() {
        return false;
    }
}
