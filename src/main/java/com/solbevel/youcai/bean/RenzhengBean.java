/*
 * Serializable holder for a company name and three money-related values, each kept exactly as set.
 */
package com.solbevel.youcai.bean;

import java.io.Serializable;

public class RenzhengBean implements Serializable{

    private String company_name;
    /**
     * left_money is stored as text while get_money is a double, so comparing or summing them needs
     * a conversion first; neither accessor performs one.
     */
    private String left_money;
    private double get_money;
    private int has_get_count;

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getLeft_money() {
        return left_money;
    }

    public void setLeft_money(String left_money) {
        this.left_money = left_money;
    }

    public double getGet_money() {
        return get_money;
    }

    public void setGet_money(double get_money) {
        this.get_money = get_money;
    }

    public int getHas_get_count() {
        return has_get_count;
    }

    public void setHas_get_count(int has_get_count) {
        this.has_get_count = has_get_count;
    }
}
