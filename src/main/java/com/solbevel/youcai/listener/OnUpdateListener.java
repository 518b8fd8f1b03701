package com.solbevel.youcai.listener;

/**
 * Passes a changed value from a fragment up to its host; what value is meant depends on the
 * fragment (a visitor count, a YixiangStateBean, ...).
 */
public interface OnUpdateListener {
    void update(Object value);
}
