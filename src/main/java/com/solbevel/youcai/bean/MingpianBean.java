package com.solbevel.youcai.bean;

public class MingpianBean {
    private String id;
    private String avatar;
    private String nick_name;
    private String zhiwei;
    private String mobile;
    private String company_name;
    private int switch_status;
    private int switch_type;
    private int has_card;
    private boolean checked;
    private int leftBtnType;  // 本地：左按钮的动作类型
    private int rightBtnType;  // 本地：右按钮的动作类型

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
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

    public int getHas_card() {
        return has_card;
    }

    public void setHas_card(int has_card) {
        this.has_card = has_card;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getLeftBtnType() {
        return leftBtnType;
    }

    public int getRightBtnType() {
        return rightBtnType;
    }

    /**
     * Returns this bean, so the adapter can record the button type and hand the bean to the
     * click handler in one expression.
     */
    public MingpianBean setLeftBtnType(int leftBtnType) {
        this.leftBtnType = leftBtnType;
        return this;
    }

    /**
     * Returns this bean, like setLeftBtnType.
     */
    public MingpianBean setRightBtnType(int rightBtnType) {
        this.rightBtnType = rightBtnType;
        return this;
    }
}
