package com.solbevel.youcai.bean;

/**
 * Another user's card details as seen from the card circle (名片圈), with the friend state between the two users.
 */
public class ContactMemberDetailBean {
    private String id;
    private String nick_name;
    private String avatar;
    private String weibo_name;
    private String zhiwei;
    private String company_name;
    private String mobile;
    private String province;
    private String city;
    private String friend_source; // 好友来源
    private int switch_status; // 0/3 未加好友, 1 对方申请加我, 2 已是好友
    private int switch_type; // 2 需要审核
    private int card_renzheng_status;
    private String mingpian_vip_img;
    private String renzheng_img;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getWeibo_name() {
        return weibo_name;
    }

    public void setWeibo_name(String weibo_name) {
        this.weibo_name = weibo_name;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFriend_source() {
        return friend_source;
    }

    public void setFriend_source(String friend_source) {
        this.friend_source = friend_source;
    }

    public int getSwitch_status() {
        return switch_status;
    }

    public void setSwitch_status(int switch_status) {
        this.switch_status = switch_status;
    }

    public int getSwitch_type() {
        return switch_type;
    }

    public void setSwitch_type(int switch_type) {
        this.switch_type = switch_type;
    }

    public int getCard_renzheng_status() {
        return card_renzheng_status;
    }

    public void setCard_renzheng_status(int card_renzheng_status) {
        this.card_renzheng_status = card_renzheng_status;
    }

    public String getMingpian_vip_img() {
        return mingpian_vip_img;
    }

    public void setMingpian_vip_img(String mingpian_vip_img) {
        this.mingpian_vip_img = mingpian_vip_img;
    }

    public String getRenzheng_img() {
        return renzheng_img;
    }

    public void setRenzheng_img(String renzheng_img) {
        this.renzheng_img = renzheng_img;
    }
}
