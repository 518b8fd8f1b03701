/*
 * Holds six int counters as get/set pairs with no logic; each reads 0 until set.
 */
package com.solbevel.youcai.bean;

public class DianziWenkuDataBean {
    private int visit_count;
    private int share_count;
    /**
     * thumbup_count and favourite_count are independent fields with no bounds check, so a negative
     * value passed in is kept.
     */
    private int thumbup_count;
    private int favourite_count;
    /**
     * product_visit_count is stored separately from visit_count, and this class does not add or
     * compare them.
     */
    private int product_visit_count;
    /**
     * phone_count is a stored int like the others. No method here increments any counter, so
     * values change only through the setters.
     */
    private int phone_count;

    public int getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(int visit_count) {
        this.visit_count = visit_count;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public int getThumbup_count() {
        return thumbup_count;
    }

    public void setThumbup_count(int thumbup_count) {
        this.thumbup_count = thumbup_count;
    }

    public int getFavourite_count() {
        return favourite_count;
    }

    public void setFavourite_count(int favourite_count) {
        this.favourite_count = favourite_count;
    }

    public int getProduct_visit_count() {
        return product_visit_count;
    }

    public void setProduct_visit_count(int product_visit_count) {
        this.product_visit_count = product_visit_count;
    }

    public int getPhone_count() {
        return phone_count;
    }

    public void setPhone_count(int phone_count) {
        this.phone_count = phone_count;
    }
}
