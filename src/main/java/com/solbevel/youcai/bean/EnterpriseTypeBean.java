/*
 * Wraps a single int, free_page, which reads 0 until it is set.
 */
package com.solbevel.youcai.bean;

public class EnterpriseTypeBean {

    private int free_page;

    public int getFree_page() {
        return free_page;
    }

    public void setFree_page(int free_page) {
        this.free_page = free_page;
    }
}
