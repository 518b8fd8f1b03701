package com.solbevel.youcai.base;

import android.widget.Button;

/**
 * Clicks on the segment control of BaseActivity's navigation bar.
 */
public interface OnSegmentButtonListener {
    void onLeftButtonClick(Button button);

    void onCenterButtonClick(Button button);

    void onRightButtonClick(Button button);
}
