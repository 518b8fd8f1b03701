package com.solbevel.youcai.bean;

/**
 * How many friends the user can still add, and the total of candidates.
 */
public class CanAddFriendBean {
    private int count;
    private int total;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
