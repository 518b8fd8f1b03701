/*
 * Holds one demand record as a plain mutable bean. It has private fields and a getter and setter
 * for each, and no other logic. Callers fill it through the setters and read it back through the
 * getters. Serializable lets whole instances be passed or stored as one object.
 */
package com.hyphenate.easeui.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes it, and previously serialized instances would then fail to deserialize.
 */
public class EaseSquareDemandBean implements Serializable {
    /**
     * Each int field reads as 0 until its setter is called, so a demand_id of 0 cannot be told
     * apart from an unset one.
     */
    private int demand_id;
    /**
     * Each String field stays null until it is set, and its getter returns that null unchanged.
     */
    private String leibie_str;
    private String demand_title;
    private String hangye_str;
    private String yingyong;
    private String demand_desc;
    private String add_time_str;
    private int click;
    private int access_num;
    private int handle_status;
    private String company_name;
    private String company_logo;
    /**
     * Held as an int rather than a boolean, so the setter accepts any int value with no range
     * check.
     */
    private int is_daifa;
    private int listType;
    /**
     * Defaults to false when never set.
     */
    private boolean ifShowSendDemandBtn;

    public boolean isIfShowSendDemandBtn() {
        return ifShowSendDemandBtn;
    }

    public void setIfShowSendDemandBtn(boolean ifShowSendDemandBtn) {
        this.ifShowSendDemandBtn = ifShowSendDemandBtn;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public int getDemand_id() {
        return demand_id;
    }

    public void setDemand_id(int demand_id) {
        this.demand_id = demand_id;
    }

    public String getLeibie_str() {
        return leibie_str;
    }

    public void setLeibie_str(String leibie_str) {
        this.leibie_str = leibie_str;
    }

    public String getDemand_title() {
        return demand_title;
    }

    public void setDemand_title(String demand_title) {
        this.demand_title = demand_title;
    }

    public String getHangye_str() {
        return hangye_str;
    }

    public void setHangye_str(String hangye_str) {
        this.hangye_str = hangye_str;
    }

    public String getYingyong() {
        return yingyong;
    }

    public void setYingyong(String yingyong) {
        this.yingyong = yingyong;
    }

    public String getDemand_desc() {
        return demand_desc;
    }

    public void setDemand_desc(String demand_desc) {
        this.demand_desc = demand_desc;
    }

    public String getAdd_time_str() {
        return add_time_str;
    }

    public void setAdd_time_str(String add_time_str) {
        this.add_time_str = add_time_str;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public int getAccess_num() {
        return access_num;
    }

    public void setAccess_num(int access_num) {
        this.access_num = access_num;
    }

    public int getHandle_status() {
        return handle_status;
    }

    public void setHandle_status(int handle_status) {
        this.handle_status = handle_status;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_logo() {
        return company_logo;
    }

    public void setCompany_logo(String company_logo) {
        this.company_logo = company_logo;
    }

    public int getIs_daifa() {
        return is_daifa;
    }

    /**
     * Stores the value directly, with no validation, like every setter here.
     */
    public void setIs_daifa(int is_daifa) {
        this.is_daifa = is_daifa;
    }
}
