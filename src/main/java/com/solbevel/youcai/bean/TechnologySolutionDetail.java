package com.solbevel.youcai.bean;

import java.io.Serializable;

public class TechnologySolutionDetail implements Serializable {
    private int id;
    private int status;
    private String title;
    private String img_url;
    private String number;
    private String syal;
    private String jishujieduan;
    private String hzfs;
    private String lingyu;
    private String cgxs;
    private String feiyong;
    private String province;
    private String zhuanli_status;
    private String jishuyoushi;
    private String contact;
    private String email;
    private String tel;
    private String source;
    private String add_time;
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSyal() {
        return syal;
    }

    public void setSyal(String syal) {
        this.syal = syal;
    }

    public String getJishujieduan() {
        return jishujieduan;
    }

    public void setJishujieduan(String jishujieduan) {
        this.jishujieduan = jishujieduan;
    }

    public String getHzfs() {
        return hzfs;
    }

    public void setHzfs(String hzfs) {
        this.hzfs = hzfs;
    }

    public String getLingyu() {
        return lingyu;
    }

    public void setLingyu(String lingyu) {
        this.lingyu = lingyu;
    }

    public String getCgxs() {
        return cgxs;
    }

    public void setCgxs(String cgxs) {
        this.cgxs = cgxs;
    }

    public String getFeiyong() {
        return feiyong;
    }

    public void setFeiyong(String feiyong) {
        this.feiyong = feiyong;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getZhuanli_status() {
        return zhuanli_status;
    }

    public void setZhuanli_status(String zhuanli_status) {
        this.zhuanli_status = zhuanli_status;
    }

    public String getJishuyoushi() {
        return jishuyoushi;
    }

    public void setJishuyoushi(String jishuyoushi) {
        this.jishuyoushi = jishuyoushi;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
