package com.solbevel.youcai.bean;

/**
 * One big-V (weibo verified identity) category; id "-1" stands for all categories.
 */
public class BigVCategory {
    private String id;
    private String title;
    private String img_url;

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
}
