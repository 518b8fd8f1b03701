/*
 * Groups the header data of one page: a ZhuajiaHeaderMessage and a list of HomeBanner items, each
 * null until set and returned as stored.
 */
package com.solbevel.youcai.bean;

import java.util.ArrayList;

public class ZhuajiaHeaderBean {
    private ZhuajiaHeaderMessage message;
    private ArrayList<HomeBanner> banners;

    public ZhuajiaHeaderMessage getMessage() {
        return message;
    }

    public void setMessage(ZhuajiaHeaderMessage message) {
        this.message = message;
    }

    public ArrayList<HomeBanner> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<HomeBanner> banners) {
        this.banners = banners;
    }
}
