package com.solbevel.youcai.bean;

/**
 * One article of the material application big data (材料应用大数据) list.
 */
public class BigDataArticleBean {
    private String id;
    private String title;
    private String img_url;
    private String yingyong; // 应用标签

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

    public String getYingyong() {
        return yingyong;
    }

    public void setYingyong(String yingyong) {
        this.yingyong = yingyong;
    }
}
