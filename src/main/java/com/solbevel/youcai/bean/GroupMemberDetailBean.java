package com.solbevel.youcai.bean;

import com.solbevel.youcai.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A group member's card inside a group, with the friend state and the group's custom fields.
 * Serializable, so it can be passed to the card editing screens.
 */
public class GroupMemberDetailBean implements Serializable {
    private String id;
    private String user_id;
    private String name;
    private String mobile;
    private String email;
    private String zhiwei;
    private String company;
    private String hangye;
    private String weixin;
    private String city;
    private String img_url;
    private int show_mobile; // 0 不显示手机号码
    private int switch_status; // 2 已交换名片
    private int pop_vip; // 1 需要开通会员
    private ArrayList<SortItem> fields; // 群自定义字段

    /**
     * The avatar address with the server prefix added when the stored path is relative.
     */
    public String getImg_url() {
        return StringUtil.addPrestrIf(img_url);
    }

    /**
     * The avatar path exactly as stored, without the server prefix.
     */
    public String getRealImg_Url() {
        return img_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getHangye() {
        return hangye;
    }

    public void setHangye(String hangye) {
        this.hangye = hangye;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getShow_mobile() {
        return show_mobile;
    }

    public void setShow_mobile(int show_mobile) {
        this.show_mobile = show_mobile;
    }

    public int getSwitch_status() {
        return switch_status;
    }

    public void setSwitch_status(int switch_status) {
        this.switch_status = switch_status;
    }

    public int getPop_vip() {
        return pop_vip;
    }

    public void setPop_vip(int pop_vip) {
        this.pop_vip = pop_vip;
    }

    public ArrayList<SortItem> getFields() {
        return fields;
    }

    public void setFields(ArrayList<SortItem> fields) {
        this.fields = fields;
    }
}
