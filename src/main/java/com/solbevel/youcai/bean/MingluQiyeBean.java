package com.solbevel.youcai.bean;

public class MingluQiyeBean {
    private String id;
    private String group_id;
    private String title;
    private String img_url;
    private String product;
    private String group_title;
    private String qiyehao_type_img;
    private String renzheng_img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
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

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getGroup_title() {
        return group_title;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    public String getQiyehao_type_img() {
        return qiyehao_type_img;
    }

    public void setQiyehao_type_img(String qiyehao_type_img) {
        this.qiyehao_type_img = qiyehao_type_img;
    }

    public String getRenzheng_img() {
        return renzheng_img;
    }

    public void setRenzheng_img(String renzheng_img) {
        this.renzheng_img = renzheng_img;
    }
}
