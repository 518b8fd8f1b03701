package com.solbevel.youcai.bean;

import java.io.Serializable;

public class MyZhuanTiItemBean implements Serializable {
    private String id;
    private String title;
    private String img_url;
    private String c_add_time;
    private int c_status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getC_add_time() {
        return c_add_time;
    }

    public void setC_add_time(String c_add_time) {
        this.c_add_time = c_add_time;
    }

    public int getC_status() {
        return c_status;
    }

    public void setC_status(int c_status) {
        this.c_status = c_status;
    }
}
