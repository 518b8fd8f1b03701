package com.solbevel.youcai.bean;

/**
 * Customer counts of a period: total, not contacted (count0), following (count1), closed (count2).
 */
public class KehuDataSummaryBean {
    private int total;
    private int count0; // 未联系
    private int count1; // 跟进中
    private int count2; // 已成交

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCount0() {
        return count0;
    }

    public void setCount0(int count0) {
        this.count0 = count0;
    }

    public int getCount1() {
        return count1;
    }

    public void setCount1(int count1) {
        this.count1 = count1;
    }

    public int getCount2() {
        return count2;
    }

    public void setCount2(int count2) {
        this.count2 = count2;
    }
}
