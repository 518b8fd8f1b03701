/*
 * Holds one entry of a demand list: company display strings, the demand's texts, status-like ints
 * and counters, a listType, an optional HomeBanner and a flag for showing the send-demand button.
 * It is Serializable, so every non-null field must be serializable as well. With a banner set,
 * writing the object needs HomeBanner to be Serializable, or Java serialization throws
 * NotSerializableException. Ints read 0 and the flag reads false until set.
 */
package com.solbevel.youcai.bean;

import java.io.Serializable;

/**
 * 供需
 *
 */
public class SquareDemandBean implements Serializable {

    private String company_logo;
    private String company_name;
    private String add_time_str;
    private String demand_title;
    private String yingyong;
    private String hangye_str;
    private String demand_desc;

    /**
     * Accepted as any int; the class defines no constants or range checks for these values.
     */
    private int is_daifa;
    private int handle_status;
    private int demand_id;// 需求信息id
    /**
     * Separate counters; neither setter changes the other.
     */
    private int click;
    private int access_num;
    /**
     * listType and banner are set independently, and nothing here ties a listType value to whether
     * banner is present.
     */
    private int listType;

    /**
     * Null until setBanner is called; stored and returned by reference.
     */
    private HomeBanner banner;// banner

    public HomeBanner getBanner() {
        return banner;
    }

    public void setBanner(HomeBanner banner) {
        this.banner = banner;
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

    /**
     * Declared between the methods rather than with the other fields. Its position has no effect
     * on behaviour or defaults.
     */
    private String leibie_str;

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

    public void setIs_daifa(int is_daifa) {
        this.is_daifa = is_daifa;
    }

    /**
     * 是否显示发布供需按钮
     */
    private boolean ifShowSendDemandBtn;

    /**
     * Reads false until set to true. Under the JavaBeans boolean convention, the is-prefixed
     * getter makes the property name ifShowSendDemandBtn.
     */
    public boolean isIfShowSendDemandBtn() {
        return ifShowSendDemandBtn;
    }

    public void setIfShowSendDemandBtn(boolean ifShowSendDemandBtn) {
        this.ifShowSendDemandBtn = ifShowSendDemandBtn;
    }
}
