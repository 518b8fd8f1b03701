/*
 * Wraps a single MingluData. getMingluData returns null until setMingluData has been called.
 */
package com.solbevel.youcai.bean;

public class MingluHeaderBean {
    private MingluData mingluData;

    public void setMingluData(MingluData mingluData) {
        this.mingluData = mingluData;
    }
    public MingluData getMingluData() {
        return mingluData;
    }
}
