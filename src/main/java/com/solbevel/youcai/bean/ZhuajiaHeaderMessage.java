/*
 * Holds three int counts with plain getters and setters; each field keeps its snake_case name, and
 * any count never set reads as 0, the Java default for int fields.
 */
package com.solbevel.youcai.bean;

public class ZhuajiaHeaderMessage {

    private int new_count;
    private int total_count;
    private int yue_count;

    public int getNew_count() {
        return new_count;
    }

    public void setNew_count(int new_count) {
        this.new_count = new_count;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getYue_count() {
        return yue_count;
    }

    public void setYue_count(int yue_count) {
        this.yue_count = yue_count;
    }
}
