package com.solbevel.youcai.bean;

/**
 * Posted on EventBus after a sign-in prize was exchanged; carries the result status.
 */
public class ExchangeSignPrizeEventBean {
    private int status;

    public ExchangeSignPrizeEventBean(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
