package com.solbevel.youcai.bean;

/**
 * A member of the user's enterprise (joined, or waiting for approval).
 */
public class YuangongBean {
    private String id;
    private String real_name;
    private String avatar;
    private String mobile;
    private String zhiwei;
    private String company_name;
    private String business_card_positive;  // 名片正面图片
    private int is_admin;  // 1 管理员

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getBusiness_card_positive() {
        return business_card_positive;
    }

    public void setBusiness_card_positive(String business_card_positive) {
        this.business_card_positive = business_card_positive;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }
}
