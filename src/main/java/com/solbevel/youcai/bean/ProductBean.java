package com.solbevel.youcai.bean;

public class ProductBean {
    private String id;
    private String title;
    private String img_url;
    private String price;
    private String origin_price;
    private int need_invite_count;
    private int jump_type;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public int getNeed_invite_count() {
        return need_invite_count;
    }

    public void setNeed_invite_count(int need_invite_count) {
        this.need_invite_count = need_invite_count;
    }

    public int getJump_type() {
        return jump_type;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }
}
