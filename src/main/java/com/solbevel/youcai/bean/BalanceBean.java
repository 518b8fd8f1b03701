package com.solbevel.youcai.bean;

/**
 * One entry of the balance record: positive values are income, negative ones spending.
 */
public class BalanceBean {
    private String remark;
    private String add_time;
    private double value;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
