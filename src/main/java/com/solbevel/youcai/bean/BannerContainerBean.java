/*
 * Holds a list of HomeBanner items that stays null until it is set or add is first called.
 */
package com.solbevel.youcai.bean;

import java.util.ArrayList;
import java.util.List;

public class BannerContainerBean {

    private List<HomeBanner> bannerBeans;

    public BannerContainerBean() {
    }

    public BannerContainerBean(List<HomeBanner> bannerBeans) {
        this.bannerBeans = bannerBeans;
    }

    public List<HomeBanner> getBannerBeans() {
        return bannerBeans;
    }

    public void setBannerBeans(List<HomeBanner> bannerBeans) {
        this.bannerBeans = bannerBeans;
    }

    /**
     * Unlike AutoBannerBean, null banners are added as entries here; the list is created lazily on
     * the first call.
     */
    public void add(HomeBanner banner) {
        if (bannerBeans == null) {
            bannerBeans = new ArrayList<>();
        }
        bannerBeans.add(banner);
    }
}
