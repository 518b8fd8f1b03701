/*
 * Pairs a visitor's mobile number with an int used value; both are stored and returned exactly as
 * set.
 */
package com.solbevel.youcai.bean;

/**
 * vip游客的使用手机号bean
 */
public class VipVisitorBean {

    private String mobile;
    private int used;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getUsed() {
        return used;
    }

    public void setUsed(int used) {
        this.used = used;
    }
}
