package com.solbevel.youcai.bean;

/**
 * One purchaser or supplier who left messages, with message counters.
 */
public class CaigouGongyingShangBean {
    private int id;
    private String avatar;
    private String name;
    private String mobile;
    private String zhiwei;
    private String company_name;
    private String add_time_str;
    private int new_message_count;
    private int message_count;
    private String buy_amount_str;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getAdd_time_str() {
        return add_time_str;
    }

    public void setAdd_time_str(String add_time_str) {
        this.add_time_str = add_time_str;
    }

    public int getNew_message_count() {
        return new_message_count;
    }

    public void setNew_message_count(int new_message_count) {
        this.new_message_count = new_message_count;
    }

    public int getMessage_count() {
        return message_count;
    }

    public void setMessage_count(int message_count) {
        this.message_count = message_count;
    }

    public String getBuy_amount_str() {
        return buy_amount_str;
    }

    public void setBuy_amount_str(String buy_amount_str) {
        this.buy_amount_str = buy_amount_str;
    }
}
