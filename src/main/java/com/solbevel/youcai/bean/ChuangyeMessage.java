/*
 * Carries three int counters with get/set pairs and no logic. An unset counter reads 0, which
 * looks the same as a real count of zero.
 */
package com.solbevel.youcai.bean;

public class ChuangyeMessage {
    private int new_xm_count;
    private int new_tzr_count;
    private int yue_count;

    public int getNew_xm_count() {
        return new_xm_count;
    }

    public void setNew_xm_count(int new_xm_count) {
        this.new_xm_count = new_xm_count;
    }

    public int getNew_tzr_count() {
        return new_tzr_count;
    }

    public void setNew_tzr_count(int new_tzr_count) {
        this.new_tzr_count = new_tzr_count;
    }

    public int getYue_count() {
        return yue_count;
    }

    public void setYue_count(int yue_count) {
        this.yue_count = yue_count;
    }
}
