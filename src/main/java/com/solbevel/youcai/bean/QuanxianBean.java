/*
 * Holds one int, can_filter, that reads 0 until set.
 */
package com.solbevel.youcai.bean;

public class QuanxianBean {
    private int can_filter;

    public int getCan_filter() {
        return can_filter;
    }

    public void setCan_filter(int can_filter) {
        this.can_filter = can_filter;
    }
}
