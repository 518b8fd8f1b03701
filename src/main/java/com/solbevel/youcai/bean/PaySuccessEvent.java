package com.solbevel.youcai.bean;

public class PaySuccessEvent {
    private int resultCode;

    public PaySuccessEvent(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
