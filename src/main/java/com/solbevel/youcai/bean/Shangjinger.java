package com.solbevel.youcai.bean;

/**
 * One entry of the reward earners' list: who (masked mobile) earned how much.
 */
public class Shangjinger {
    private String mobile;
    private String amount;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
