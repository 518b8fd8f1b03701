package com.solbevel.youcai.bean;

/**
 * The red packet (红包) offered on a meeting page: its amount, the group it belongs to and how often
 * it may pop up.
 */
public class HongbaoInfoBean {
    private double amount; // 元
    private int group_id; // 0 没有群
    private int pop_time; // 弹出间隔, 秒

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getPop_time() {
        return pop_time;
    }

    public void setPop_time(int pop_time) {
        this.pop_time = pop_time;
    }
}
