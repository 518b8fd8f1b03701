package com.solbevel.youcai.listener;

/**
 * Told by the cart adapters after the quantity or choice of a good has changed, so the screen can
 * price the order again.
 */
public interface OnGoodsChangeListener {
    void goodsChange();
}
