/*
 * Pairs a banner list with one ChuangyeMessage of counters. Both fields are null until their
 * setters run, and getBanners returns the stored list itself, not a copy.
 */
package com.solbevel.youcai.bean;

import java.util.ArrayList;

public class ChuangyeMainHeaderBean {
    private ArrayList<HomeBanner> banners;

    private ChuangyeMessage message;

    public ChuangyeMessage getMessage() {
        return message;
    }

    public void setMessage(ChuangyeMessage message) {
        this.message = message;
    }

    public ArrayList<HomeBanner> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<HomeBanner> banners) {
        this.banners = banners;
    }
}
