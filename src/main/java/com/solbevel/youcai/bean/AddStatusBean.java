package com.solbevel.youcai.bean;

/**
 * Result of a friend request: success 0 means it was refused, and is_vip then tells which dialog explains why.
 */
public class AddStatusBean {
    private int success; // 0 加好友不成功
    private int is_vip; // 1 会员

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }
}
