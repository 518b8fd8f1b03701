/*
 * Collects the fields of a company form as plain values with getters and setters, and does no
 * checking or formatting. company_id is an int that reads 0 until set. Every other field is a
 * String that reads null until set, so an unset field can be told apart from an empty one.
 * main_pic and business_card_positive are kept exactly as set, with no server prefix added, unlike
 * the image getters of TagBean or TalentInfo.
 */
package com.solbevel.youcai.bean;

public class SubmitCompanyBean {

    /**
     * An int defaulting to 0, so a bean whose id was never set reads as company 0.
     */
    private int company_id; // 企业id
    private String company_name;// 公司名称
    private String business_license;// 营业执照
    /**
     * Kept as a String, as is company_tel, so leading zeros and symbols are preserved exactly as
     * entered.
     */
    private String register_code;// 注册号
    private String main_pic;// 公司封面主图
    private String business_card_positive;// 领导人名片正面
    private String dec;// 公司简介
    private String product;// 主营业务

    private String company_guimo;// 公司规模
    private String address;// 公司地址
    private String company_tel;// 公司电话
    private String real_name;// 领导姓名
    private String zhiwei;// 领导职位
    private String hangye;// 行业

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

    public String getBusiness_license() {
        return business_license;
    }

    public void setBusiness_license(String business_license) {
        this.business_license = business_license;
    }

    public String getRegister_code() {
        return register_code;
    }

    public void setRegister_code(String register_code) {
        this.register_code = register_code;
    }

    public String getMain_pic() {
        return main_pic;
    }

    public void setMain_pic(String main_pic) {
        this.main_pic = main_pic;
    }

    public String getBusiness_card_positive() {
        return business_card_positive;
    }

    public void setBusiness_card_positive(String business_card_positive) {
        this.business_card_positive = business_card_positive;
    }

    public String getDec() {
        return dec;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getCompany_guimo() {
        return company_guimo;
    }

    public void setCompany_guimo(String company_guimo) {
        this.company_guimo = company_guimo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany_tel() {
        return company_tel;
    }

    public void setCompany_tel(String company_tel) {
        this.company_tel = company_tel;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    public String getHangye() {
        return hangye;
    }

    public void setHangye(String hangye) {
        this.hangye = hangye;
    }
}
