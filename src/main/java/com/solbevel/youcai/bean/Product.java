package com.solbevel.youcai.bean;

import com.solbevel.youcai.utils.StringUtil;

import java.io.Serializable;

public class Product implements Serializable {
    private int id;
    private String title;
    private int status;
    private String img_url;
    private String update_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Returns the image path with the server prefix added when it is relative.
     */
    public String getImg_url() {
        return StringUtil.addPrestrIf(img_url);
    }
}
