package com.solbevel.youcai.bean;

/**
 * One contact read from the phone book: display name and phone number. Lists of them are sent to
 * the server as JSON.
 */
public class MobileContactBean {
    private String name;
    private String mobile;

    public MobileContactBean(String name, String mobile) {
        this.name = name;
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
