package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * One topic of the 13th five-year plan (十三五) section with its news.
 */
public class FiveYearPlanCategory {
    private int id;
    private String title;
    private String img_url;
    private ArrayList<News> ds;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public ArrayList<News> getDs() {
        return ds;
    }

    public void setDs(ArrayList<News> ds) {
        this.ds = ds;
    }
}
