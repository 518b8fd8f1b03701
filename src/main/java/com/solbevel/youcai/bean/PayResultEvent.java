package com.solbevel.youcai.bean;

/**
 * Posted with RxBus when the WeChat payment screen returns; errCode is the WeChat result code.
 */
public class PayResultEvent {
    private int errCode;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }
}
