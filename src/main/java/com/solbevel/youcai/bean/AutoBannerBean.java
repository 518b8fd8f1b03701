/*
 * Wraps a list of HomeBanner items, starting from either an empty list or a given one.
 */
package com.solbevel.youcai.bean;

import java.util.ArrayList;

public class AutoBannerBean {

    private ArrayList<HomeBanner> banner;

    public AutoBannerBean() {
        banner = new ArrayList<>();
    }

    public AutoBannerBean(ArrayList<HomeBanner> banner) {
        this.banner = banner;
    }

    public ArrayList<HomeBanner> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<HomeBanner> banner) {
        this.banner = banner;
    }

    /**
     * Recreates the list if null was passed in or set, and skips null banners, so this method
     * never adds null entries.
     */
    public void addBanner(HomeBanner banner) {
        if (this.banner == null) {
            this.banner = new ArrayList<>();
        }
        if (banner != null) {
            this.banner.add(banner);
        }
    }
}
