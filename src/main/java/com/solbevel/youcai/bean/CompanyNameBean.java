/*
 * Serializable holder for an invoice title and tax number, plus a company flag that starts as
 * true. The no-arg constructor keeps that default, while the one-argument constructor sets the
 * flag from the outset.
 */
package com.solbevel.youcai.bean;

import java.io.Serializable;

public class CompanyNameBean implements Serializable {

    private boolean isCompany = true;
    private String invoice_title;
    private String tax_number;

    public CompanyNameBean() {
    }

    public CompanyNameBean(boolean isCompany) {
        this.isCompany = isCompany;
    }

    public boolean isCompany() {
        return isCompany;
    }

    public void setCompany(boolean company) {
        isCompany = company;
    }

    public String getInvoice_title() {
        return invoice_title;
    }

    public void setInvoice_title(String invoice_title) {
        this.invoice_title = invoice_title;
    }

    public String getTax_number() {
        return tax_number;
    }

    public void setTax_number(String tax_number) {
        this.tax_number = tax_number;
    }
}
