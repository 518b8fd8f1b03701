package com.solbevel.youcai.bean;

public class ShareYoucaiBean {
    private String title;
    private String zhaiyao;
    private String img;
    private String link_url;
    private String wxapp_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getZhaiyao() {
        return zhaiyao;
    }

    public void setZhaiyao(String zhaiyao) {
        this.zhaiyao = zhaiyao;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getWxapp_url() {
        return wxapp_url;
    }

    public void setWxapp_url(String wxapp_url) {
        this.wxapp_url = wxapp_url;
    }
}
