/*
 * Holds a mobile String and a qr_img String with plain accessors; unlike getImg_url elsewhere,
 * qr_img gets no server prefix.
 */
package com.solbevel.youcai.bean;

public class QiyehaoKefuBean {
    private String mobile;
    private String qr_img;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQr_img() {
        return qr_img;
    }

    public void setQr_img(String qr_img) {
        this.qr_img = qr_img;
    }
}
