package com.solbevel.youcai.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Detail of an industrial park (产业园). Serializable, so it can be passed to the edit form.
 */
public class IndustryParkDetail implements Serializable {
    private String id;
    private String title;
    private String dizhi; // 地址
    private String tel;
    private String fax;
    private String email;
    private String wangzhi; // 网址
    private String yuanqujieshao; // 园区介绍, HTML
    private String touzizhinan; // 投资指南, HTML
    private ArrayList<Image> list;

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

    public String getDizhi() {
        return dizhi;
    }

    public void setDizhi(String dizhi) {
        this.dizhi = dizhi;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWangzhi() {
        return wangzhi;
    }

    public void setWangzhi(String wangzhi) {
        this.wangzhi = wangzhi;
    }

    public String getYuanqujieshao() {
        return yuanqujieshao;
    }

    public void setYuanqujieshao(String yuanqujieshao) {
        this.yuanqujieshao = yuanqujieshao;
    }

    public String getTouzizhinan() {
        return touzizhinan;
    }

    public void setTouzizhinan(String touzizhinan) {
        this.touzizhinan = touzizhinan;
    }

    public ArrayList<Image> getList() {
        return list;
    }

    public void setList(ArrayList<Image> list) {
        this.list = list;
    }
}
