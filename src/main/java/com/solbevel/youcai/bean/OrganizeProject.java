package com.solbevel.youcai.bean;

public class OrganizeProject {
    private String title;
    private String price;
    private String ce_time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCe_time() {
        return ce_time;
    }

    public void setCe_time(String ce_time) {
        this.ce_time = ce_time;
    }
}
