package com.solbevel.youcai.bean;

/**
 * Contact tips shown on service pages: tip text, phone, e-mail and WeChat (id or QR image).
 */
public class TipsBean {
    private String info;
    private String tel;
    private String email;
    private String weixin;
    private String link_url;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}
