package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * One category of the business school page with its videos.
 */
public class XueyuanBean {
    private int category_id;
    private String category_title;
    private ArrayList<XueyuanVideoBean> bussiness;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory_title() {
        return category_title;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }

    public ArrayList<XueyuanVideoBean> getBussiness() {
        return bussiness;
    }

    public void setBussiness(ArrayList<XueyuanVideoBean> bussiness) {
        this.bussiness = bussiness;
    }
}
