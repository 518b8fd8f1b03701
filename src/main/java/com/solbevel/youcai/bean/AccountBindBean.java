package com.solbevel.youcai.bean;

/**
 * One withdrawal account bound to the user (e.g. a WeChat account), as listed by the bind query.
 */
public class AccountBindBean {
    private String id;
    private String name;
    private String img_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
