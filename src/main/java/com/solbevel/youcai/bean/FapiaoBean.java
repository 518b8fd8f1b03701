/*
 * Holds an invoice request: its int category and type, the title, the company's tax and bank
 * details, a remark, and the recipient's name, phone and address. Every String getter except
 * getInvoice_title passes its field through StringUtil.nullStrToEmpty before returning it. The
 * setters store values unchanged, so the fields themselves may still hold null. All fields are
 * Strings or ints, so the Serializable bean serializes as it stands.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.utils.StringUtil;

import java.io.Serializable;

/**
 * 发票内容
 */
public class FapiaoBean implements Serializable{
    private int invoice_category;// 发票种类
    private int invoice_type;// 发票内容
    private String invoice_title;// 发票抬头
    private String tax_number;// 纳税识别号

    private String bank;// 开户银行
    private String bank_account;// 银行账户
    private String company_address;// 公司地址
    private String company_tel;// 公司电话

    private String invoice_remark;
    private String accept_name;// 收货人名称
    private String mobile;// 收货人手机号
    private String province;// 收货人 所在省
    private String city;// 收货人 所在市
    private String district;// 收货人 所在区
    private String address;// 收货人 详细地址



    /**
     * invoice_category and invoice_type are plain ints and read 0 until set.
     */
    public int getInvoice_category() {
        return invoice_category;
    }

    public void setInvoice_category(int invoice_category) {
        this.invoice_category = invoice_category;
    }

    public int getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(int invoice_type) {
        this.invoice_type = invoice_type;
    }

    /**
     * Unlike the other String getters, this one returns the stored value without going through
     * StringUtil.nullStrToEmpty, so callers get null when no title was set.
     */
    public String getInvoice_title() {
        return invoice_title;
    }

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    /**
     * Normalisation happens on each read, not on write, so a bean filled with nulls goes through
     * StringUtil.nullStrToEmpty again on every call.
     */
    public String getTax_number() {
        return StringUtil.nullStrToEmpty(tax_number);// 纳税识别号
    }

    /**
     * Stores the value as given, null included; only the getter normalises it.
     */
    public void setTax_number(String tax_number) {
        this.tax_number = tax_number;
    }

    public String getBank() {
        return StringUtil.nullStrToEmpty(bank);
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBank_account() {
        return StringUtil.nullStrToEmpty(bank_account);
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    public String getCompany_address() {
        return StringUtil.nullStrToEmpty(company_address);
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getCompany_tel() {
        return StringUtil.nullStrToEmpty(company_tel);
    }

    public void setCompany_tel(String company_tel) {
        this.company_tel = company_tel;
    }

    public String getInvoice_remark() {
        return StringUtil.nullStrToEmpty(invoice_remark);
    }

    public void setInvoice_remark(String invoice_remark) {
        this.invoice_remark = invoice_remark;
    }

    public String getAccept_name() {
        return StringUtil.nullStrToEmpty(accept_name);
    }

    public void setAccept_name(String accept_name) {
        this.accept_name = accept_name;
    }

    public String getMobile() {
        return StringUtil.nullStrToEmpty(mobile);
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvince() {
        return StringUtil.nullStrToEmpty(province);
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return StringUtil.nullStrToEmpty(city);
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return StringUtil.nullStrToEmpty(district);
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    /**
     * Uses the same read-time normalisation as the other address parts. province, city, district
     * and address are kept as separate fields.
     */
    public String getAddress() {
        return StringUtil.nullStrToEmpty(address);
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
