package com.solbevel.youcai.bean;

import java.math.BigDecimal;

/**
 * One listed company quote of the capital market list.
 */
public class CapitalMarket {
    private String id;
    private String title;
    private String sc_code; // 股票代码
    private BigDecimal nowpri; // 最新价
    private BigDecimal increase; // 涨跌额
    private BigDecimal increPer; // 涨跌幅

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

    public String getSc_code() {
        return sc_code;
    }

    public void setSc_code(String sc_code) {
        this.sc_code = sc_code;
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
}
