/*
 * Reports a tap or long press on a list item by its position.
 */
package com.solbevel.youcai.utils;

public interface OnRecyclerViewItemClickListener {

    void onItemClick(int position);

    boolean onItemLongClick(int position);
}
