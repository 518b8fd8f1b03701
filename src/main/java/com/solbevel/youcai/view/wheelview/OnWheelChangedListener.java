package com.solbevel.youcai.view.wheelview;

/**
 * Told whenever the wheel's current item changes, while it scrolls and on setCurrentItem.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
