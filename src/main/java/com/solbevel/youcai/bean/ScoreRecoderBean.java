package com.solbevel.youcai.bean;

public class ScoreRecoderBean {
    private String remark;
    private String add_time_show;
    private int value;  // 正数为赚取，负数为扣除

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAdd_time_show() {
        return add_time_show;
    }

    public void setAdd_time_show(String add_time_show) {
        this.add_time_show = add_time_show;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
