package com.solbevel.youcai.bean;

/**
 * Customers coming from one source, with their number and share.
 */
public class KehuDataSourceBean {
    private String customer_source;
    private int total;
    private String rate; // 百分比

    public String getCustomer_source() {
        return customer_source;
    }

    public void setCustomer_source(String customer_source) {
        this.customer_source = customer_source;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
