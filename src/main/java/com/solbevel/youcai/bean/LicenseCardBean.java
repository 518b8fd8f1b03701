/*
 * Carries four text fields for a company license card: company name, registration code, address
 * and hangye. Each has one getter and setter with no checks, so any field reads null until it is
 * set.
 */
package com.solbevel.youcai.bean;

public class LicenseCardBean {
    private String company_name;
    private String register_code;
    private String address;
    private String hangye;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getRegister_code() {
        return register_code;
    }

    public void setRegister_code(String register_code) {
        this.register_code = register_code;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHangye() {
        return hangye;
    }

    public void setHangye(String hangye) {
        this.hangye = hangye;
    }
}
