package com.solbevel.youcai.bean;

public class RenzhengStatuBean {
    private String img_url;
    private String company_name;
    private String create_user_name;
    private int has_get_count;
    private int renzheng_status;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCreate_user_name() {
        return create_user_name;
    }

    public void setCreate_user_name(String create_user_name) {
        this.create_user_name = create_user_name;
    }

    public int getHas_get_count() {
        return has_get_count;
    }

    public void setHas_get_count(int has_get_count) {
        this.has_get_count = has_get_count;
    }

    public int getRenzheng_status() {
        return renzheng_status;
    }

    public void setRenzheng_status(int renzheng_status) {
        this.renzheng_status = renzheng_status;
    }
}
