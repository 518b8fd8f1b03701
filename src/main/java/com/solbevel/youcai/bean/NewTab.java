package com.solbevel.youcai.bean;

public class NewTab {
    private int id;
    private String title;
    private int list_type;
    private int is_default;
    private int news_type;
    private int news_ad_type;
    private String link_url;
    private int is_fixed;
    private int ding_status;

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

    public int getList_type() {
        return list_type;
    }

    public void setList_type(int list_type) {
        this.list_type = list_type;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public int getNews_type() {
        return news_type;
    }

    public void setNews_type(int news_type) {
        this.news_type = news_type;
    }

    public int getNews_ad_type() {
        return news_ad_type;
    }

    public void setNews_ad_type(int news_ad_type) {
        this.news_ad_type = news_ad_type;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public int getIs_fixed() {
        return is_fixed;
    }

    public void setIs_fixed(int is_fixed) {
        this.is_fixed = is_fixed;
    }

    public int getDing_status() {
        return ding_status;
    }

    public void setDing_status(int ding_status) {
        this.ding_status = ding_status;
    }
}
