package com.solbevel.youcai.bean;

public class QiyeMessage {
    private int company_id;  // 0 表示暂无记录
    private String company_name;
    private String company_type;
    private String main_pic;
    private String tpl_type_img;
    private int tpl_type;
    private String tel;
    private String address;
    private String dec;

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_type() {
        return company_type;
    }

    public void setCompany_type(String company_type) {
        this.company_type = company_type;
    }

    public String getMain_pic() {
        return main_pic;
    }

    public void setMain_pic(String main_pic) {
        this.main_pic = main_pic;
    }

    public String getTpl_type_img() {
        return tpl_type_img;
    }

    public void setTpl_type_img(String tpl_type_img) {
        this.tpl_type_img = tpl_type_img;
    }

    public int getTpl_type() {
        return tpl_type;
    }

    public void setTpl_type(int tpl_type) {
        this.tpl_type = tpl_type;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDec() {
        return dec;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }
}
