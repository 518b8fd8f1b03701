/*
 * Holds a list of VideoBean items through a getter and setter only; the no-argument constructor
 * leaves the list null.
 */
package com.solbevel.youcai.bean;

import java.util.List;

public class BannerVideoContainerBean {

    private List<VideoBean> bannerBeans;

    public BannerVideoContainerBean() {
    }

    public BannerVideoContainerBean(List<VideoBean> bannerBeans) {
        this.bannerBeans = bannerBeans;
    }

    public List<VideoBean> getBannerBeans() {
        return bannerBeans;
    }

    public void setBannerBeans(List<VideoBean> bannerBeans) {
        this.bannerBeans = bannerBeans;
    }
}
