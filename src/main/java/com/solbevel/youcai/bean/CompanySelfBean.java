/*
 * Serializable record of a company entry as plain get/set pairs with no logic of its own. Numeric
 * codes are ints, so any field the data never sets reads as 0 and the String fields read as null.
 * isCompany alone starts as true.
 */
package com.solbevel.youcai.bean;

import java.io.Serializable;

public class CompanySelfBean implements Serializable {

    /**
     * Starts true and changes only through setCompany; nothing in this class derives it from the
     * other fields.
     */
    private boolean isCompany = true;
    private int company_id;
    private String company_name;
    private String main_pic;
    /**
     * ruzhu_type and ruzhu_type_str are stored independently, so code that changes one must set
     * the other itself if the two are meant to agree.
     */
    private int ruzhu_type;
    private String ruzhu_type_str;
    private String company_type;
    /**
     * is_recommend and is_renzheng are held as ints rather than booleans, so an unset value reads
     * as 0.
     */
    private int is_recommend;
    private int is_renzheng;
    private int create_user_id;
    private int can_manage;
    private int check_status;
    /**
     * ruzhu_type_image, renzheng_img and main_pic are returned exactly as stored. Unlike the image
     * getters of the member and group beans, these add no server prefix.
     */
    private String ruzhu_type_image;
    private String renzheng_img;
    /**
     * member_count is a plain stored int and is not computed from any list in this class.
     */
    private int member_count;

    public boolean isCompany() {
        return isCompany;
    }

    public void setCompany(boolean company) {
        isCompany = company;
    }

    public int getCan_manage() {
        return can_manage;
    }

    public void setCan_manage(int can_manage) {
        this.can_manage = can_manage;
    }

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getMain_pic() {
        return main_pic;
    }

    public void setMain_pic(String main_pic) {
        this.main_pic = main_pic;
    }

    public int getRuzhu_type() {
        return ruzhu_type;
    }

    public void setRuzhu_type(int ruzhu_type) {
        this.ruzhu_type = ruzhu_type;
    }

    public String getRuzhu_type_str() {
        return ruzhu_type_str;
    }

    public void setRuzhu_type_str(String ruzhu_type_str) {
        this.ruzhu_type_str = ruzhu_type_str;
    }

    public String getCompany_type() {
        return company_type;
    }

    public void setCompany_type(String company_type) {
        this.company_type = company_type;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public int getIs_renzheng() {
        return is_renzheng;
    }

    public void setIs_renzheng(int is_renzheng) {
        this.is_renzheng = is_renzheng;
    }

    public int getCreate_user_id() {
        return create_user_id;
    }

    public void setCreate_user_id(int create_user_id) {
        this.create_user_id = create_user_id;
    }

    public int getCheck_status() {
        return check_status;
    }

    public void setCheck_status(int check_status) {
        this.check_status = check_status;
    }

    public String getRuzhu_type_image() {
        return ruzhu_type_image;
    }

    public void setRuzhu_type_image(String ruzhu_type_image) {
        this.ruzhu_type_image = ruzhu_type_image;
    }

    public String getRenzheng_img() {
        return renzheng_img;
    }

    public void setRenzheng_img(String renzheng_img) {
        this.renzheng_img = renzheng_img;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }
}
