package com.solbevel.youcai.bean;

/**
 * A MyZhuanTiBean that also records which kind of topic list it came from.
 */
public class MyZhuanTiBeanExtener extends MyZhuanTiBean {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
