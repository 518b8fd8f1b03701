/*
 * Holds six int counters for a name card's statistics, each with a plain getter and setter.
 * Because the counters are primitive ints, an unset counter reads 0, so a missing value cannot be
 * told apart from a real zero.
 */
package com.solbevel.youcai.bean;

public class MingpianDataBean {
    /**
     * 名片浏览量
     */
    private int visit_count;

    /**
     * 分享数量
     */
    private int share_count;

    /**
     * 点赞数量
     */
    private int thumbup_count;

    /**
     * 收藏数量
     */
    private int favourite_count;

    /**
     * 产品浏览
     */
    private int product_visit_count;

    /**
     * 电话数量
     */
    private int phone_count;

    /**
     * None of the setters below checks its argument, so negative values are stored exactly as
     * given.
     */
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
