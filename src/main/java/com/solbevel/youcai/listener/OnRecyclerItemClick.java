package com.solbevel.youcai.listener;

import com.solbevel.youcai.bean.SortItem;

/**
 * Click on one entry of a pop-up menu list; position is the row in its adapter.
 */
public interface OnRecyclerItemClick {
    void onItemClick(int position, SortItem item);
}
