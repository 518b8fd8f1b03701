package com.solbevel.youcai.bean;

public class QiyeBean {
    private String id;
    private String title;
    private String img_url;
    private String product;
    private String company_tags;
    private String qiyehao_type_img;
    private String renzheng_img;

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

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getCompany_tags() {
        return company_tags;
    }

    public void setCompany_tags(String company_tags) {
        this.company_tags = company_tags;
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
