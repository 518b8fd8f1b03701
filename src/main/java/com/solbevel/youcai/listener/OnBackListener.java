package com.solbevel.youcai.listener;

/**
 * Lets a tab fragment hand its own back button to the hosting activity, which decides whether to
 * return to the home tab or close.
 */
public interface OnBackListener {
    void back();
}
