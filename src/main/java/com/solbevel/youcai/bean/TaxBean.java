/*
 * Holds a tax number and an invoice title as two plain Strings; both read null until set and are
 * returned exactly as stored.
 */
package com.solbevel.youcai.bean;

public class TaxBean {

    private String tax_number;// 税号
    private String invoice_title;// 发票抬头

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
