package com.solbevel.youcai.bean;

/**
 * Result of checking an exchange code (兑换码).
 */
public class DuihuanmaResult {
    private int status; // 0校验成功 1无效 2已使用
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
