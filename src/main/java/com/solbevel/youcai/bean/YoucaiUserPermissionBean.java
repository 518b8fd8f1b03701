/*
 * Records which privileges are switched on for the current user, with one boolean per feature. It
 * also holds an int company_status and a list of string entries for a visitor's questions of the
 * day. Every value is stored and returned exactly as set.
 */
package com.solbevel.youcai.bean;

import java.util.List;

/**
 * 各权益的开启状态
 */
public class YoucaiUserPermissionBean {
    /**
     * A plain int whose values are not checked or interpreted here.
     */
    private int company_status;
    //名片权益
    private boolean card_permission;
    //活课大师权益
    private boolean huokedashi;
    //采购管家权益
    private boolean caigouguanjia;
    //研发助手权益
    private boolean yanfazhushou;
    //大数据权益
    private boolean bigdata;
    //云大学权益
    private boolean university;
    //游客的当日提问编号
    private List<String> list_limit;

    public int getCompany_status() {
        return company_status;
    }

    public void setCompany_status(int company_status) {
        this.company_status = company_status;
    }

    /**
     * Each privilege flag defaults to false, so a feature reads as off until its setter runs.
     */
    public boolean isCard_permission() {
        return card_permission;
    }

    public void setCard_permission(boolean card_permission) {
        this.card_permission = card_permission;
    }

    public boolean isHuokedashi() {
        return huokedashi;
    }

    public void setHuokedashi(boolean huokedashi) {
        this.huokedashi = huokedashi;
    }

    public boolean isCaigouguanjia() {
        return caigouguanjia;
    }

    public void setCaigouguanjia(boolean caigouguanjia) {
        this.caigouguanjia = caigouguanjia;
    }

    public boolean isYanfazhushou() {
        return yanfazhushou;
    }

    public void setYanfazhushou(boolean yanfazhushou) {
        this.yanfazhushou = yanfazhushou;
    }

    public boolean isBigdata() {
        return bigdata;
    }

    public void setBigdata(boolean bigdata) {
        this.bigdata = bigdata;
    }

    public boolean isUniversity() {
        return university;
    }

    public void setUniversity(boolean university) {
        this.university = university;
    }

    /**
     * Returns the stored list itself; it is null until set, so callers must check before reading
     * it.
     */
    public List<String> getList_limit() {
        return list_limit;
    }

    public void setList_limit(List<String> list_limit) {
        this.list_limit = list_limit;
    }
}
