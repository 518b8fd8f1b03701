package com.solbevel.youcai.bean;

/**
 * One topic (专题) of the material university.
 */
public class CailiaoDaxueZhuantiBean {
    private int id;
    private String title;
    private String img_url;
    private String img_url2;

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

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_url2() {
        return img_url2;
    }

    public void setImg_url2(String img_url2) {
        this.img_url2 = img_url2;
    }
}
