package com.solbevel.youcai.listener;

import com.solbevel.youcai.bean.DingyueTagBean;

/**
 * A tag was taken out of one of the subscription tag lists. adapterName is the simple class name
 * of the adapter it left, so the screen knows which list it has to go to.
 */
public interface OnTagEditListener {
    void onTagEdit(DingyueTagBean bean, String adapterName);
}
