package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * A second-level topic category with its child categories (ds).
 */
public class ZhuanTiTwoBean {
    private String id;
    private String title;
    private ArrayList<CateGory> ds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<CateGory> getDs() {
        return ds;
    }

    public void setDs(ArrayList<CateGory> ds) {
        this.ds = ds;
    }
}
