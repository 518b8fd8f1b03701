package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * Header data of a material university (材料大学) course category: the category and its banner ads.
 */
public class CailiaoDaxueCategoryBean {
    private CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory category_info;
    private ArrayList<HomeBanner> ad_list;

    public CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory getCategory_info() {
        return category_info;
    }

    public void setCategory_info(CailiaoDaxueHomePageDataBean.CailiaoDaxueCategory category_info) {
        this.category_info = category_info;
    }

    public ArrayList<HomeBanner> getAd_list() {
        return ad_list;
    }

    public void setAd_list(ArrayList<HomeBanner> ad_list) {
        this.ad_list = ad_list;
    }
}
