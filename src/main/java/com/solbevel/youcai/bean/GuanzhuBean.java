package com.solbevel.youcai.bean;

/**
 * One article of the followed subscription accounts (关注) feed. An entry with a homeBanner stands for
 * an advertisement inserted into the feed.
 */
public class GuanzhuBean {
    private int id;
    private String title;
    private String img_url;
    private int click;
    private String update_time_str;
    private int category_id; // 订阅号 id
    private String category_title;
    private String category_img;
    private int hasding; // 1 已订阅
    private HomeBanner homeBanner;

    /**
     * Returns this, so an advertisement entry can be made and tagged in one expression.
     */
    public GuanzhuBean setHomeBanner(HomeBanner homeBanner) {
        this.homeBanner = homeBanner;
        return this;
    }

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

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public String getUpdate_time_str() {
        return update_time_str;
    }

    public void setUpdate_time_str(String update_time_str) {
        this.update_time_str = update_time_str;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory_title() {
        return category_title;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }

    public String getCategory_img() {
        return category_img;
    }

    public void setCategory_img(String category_img) {
        this.category_img = category_img;
    }

    public int getHasding() {
        return hasding;
    }

    public void setHasding(int hasding) {
        this.hasding = hasding;
    }

    public HomeBanner getHomeBanner() {
        return homeBanner;
    }
}
