/*
 * Holds one market quote: string identity and metadata, BigDecimal price and volume figures, and
 * four image strings. There is no computation here. The change and change-percent values are
 * stored as given and are never derived from the current price and the previous close.
 */
package com.solbevel.youcai.bean;

import java.math.BigDecimal;

/**
 * 资本市场  详情bean
 */
public class CapitalMarketDetail {


    private String id;
    private String title;
    private String zjs;

    private String sc_code;//	市场编号
    /**
     * Because this is a String, test it with "1".equals(is_top); == compares object identity and
     * can fail for equal text.
     */
    private String is_top;//	是否固定 1 固定 2 不固定
    /**
     * Stored as text and never parsed, so comparing times needs conversion first.
     */
    private String update_time;//	更新时间


    /**
     * BigDecimal keeps decimal digits exactly, so 0.1 stays 0.1. Compare these with compareTo
     * rather than equals, because equals treats 1.0 and 1.00 as different.
     */
    private BigDecimal nowpri;
    private BigDecimal increase;
    private BigDecimal increPer;
    /**
     * These fields start with a capital letter, so their setters can assign them without this.;
     * the setter parameters start in lowercase.
     */
    private BigDecimal TodayOpen;
    private BigDecimal High;
    private BigDecimal Low;

    private BigDecimal YesterdayClose;//	昨日收盘价
    private BigDecimal VolAmount;//	总成交量
    private BigDecimal VolMoney;//	总成交额
    private BigDecimal Buy;//	买一价
    private BigDecimal Sell;//	卖一价


    /**
     * Four image strings; each stays null until it is set.
     */
    private String img1;
    private String img2;
    private String img3;
    private String img4;

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getImg3() {
        return img3;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public String getImg4() {
        return img4;
    }

    public void setImg4(String img4) {
        this.img4 = img4;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getZjs() {
        return zjs;
    }

    public void setZjs(String zjs) {
        this.zjs = zjs;
    }

    public String getSc_code() {
        return sc_code;
    }

    public void setSc_code(String sc_code) {
        this.sc_code = sc_code;
    }

    public String getIs_top() {
        return is_top;
    }

    public void setIs_top(String is_top) {
        this.is_top = is_top;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public BigDecimal getNowpri() {
        return nowpri;
    }

    public void setNowpri(BigDecimal nowpri) {
        this.nowpri = nowpri;
    }

    public BigDecimal getIncrease() {
        return increase;
    }

    public void setIncrease(BigDecimal increase) {
        this.increase = increase;
    }

    public BigDecimal getIncrePer() {
        return increPer;
    }

    public void setIncrePer(BigDecimal increPer) {
        this.increPer = increPer;
    }

    public BigDecimal getTodayOpen() {
        return TodayOpen;
    }

    /**
     * This assignment works only because the parameter and field differ in case. If the parameter
     * were named TodayOpen, the line would assign the parameter to itself and leave the field
     * unchanged.
     */
    public void setTodayOpen(BigDecimal todayOpen) {
        TodayOpen = todayOpen;
    }

    public BigDecimal getHigh() {
        return High;
    }

    public void setHigh(BigDecimal high) {
        High = high;
    }

    public BigDecimal getLow() {
        return Low;
    }

    public void setLow(BigDecimal low) {
        Low = low;
    }

    public BigDecimal getYesterdayClose() {
        return YesterdayClose;
    }

    public void setYesterdayClose(BigDecimal yesterdayClose) {
        YesterdayClose = yesterdayClose;
    }

    public BigDecimal getVolAmount() {
        return VolAmount;
    }

    public void setVolAmount(BigDecimal volAmount) {
        VolAmount = volAmount;
    }

    public BigDecimal getVolMoney() {
        return VolMoney;
    }

    public void setVolMoney(BigDecimal volMoney) {
        VolMoney = volMoney;
    }

    public BigDecimal getBuy() {
        return Buy;
    }

    public void setBuy(BigDecimal buy) {
        Buy = buy;
    }

    public BigDecimal getSell() {
        return Sell;
    }

    public void setSell(BigDecimal sell) {
        Sell = sell;
    }
}
