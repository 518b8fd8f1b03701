package com.solbevel.youcai.bean;

/**
 * One visit of a visitor; entries of the same add_date are grouped under one date header.
 */
public class FangkeItemBean {
    private String add_time;
    private String add_date;
    private String add_time_str;
    private String tips1;
    private String tips2; // highlighted part of the visit text

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getAdd_time_str() {
        return add_time_str;
    }

    public void setAdd_time_str(String add_time_str) {
        this.add_time_str = add_time_str;
    }

    public String getTips1() {
        return tips1;
    }

    public void setTips1(String tips1) {
        this.tips1 = tips1;
    }

    public String getTips2() {
        return tips2;
    }

    public void setTips2(String tips2) {
        this.tips2 = tips2;
    }
}
