package com.solbevel.youcai.bean;

/**
 * Posted on RxBus when the login state or the stored user info changes: status 1 logged in or user info
 * updated, 0 logged out.
 */
public class LoginStatusEvent {
    private int status;

    public LoginStatusEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
