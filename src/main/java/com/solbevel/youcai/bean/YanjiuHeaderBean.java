package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * Header item of the research and home pages: the banners and the headline news, filled in as they
 * load.
 */
public class YanjiuHeaderBean {
    private ArrayList<HomeBanner> banners;
    private ArrayList<News> news;

    public ArrayList<HomeBanner> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<HomeBanner> banners) {
        this.banners = banners;
    }

    public ArrayList<News> getNews() {
        return news;
    }

    public void setNews(ArrayList<News> news) {
        this.news = news;
    }
}
