package com.solbevel.youcai.bean;

import java.util.ArrayList;

public class QiyeContainerBean {
    private int max_page;
    private int pagesize;
    private ArrayList<QiyeBean> ds;

    public int getMax_page() {
        return max_page;
    }

    public void setMax_page(int max_page) {
        this.max_page = max_page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public ArrayList<QiyeBean> getDs() {
        return ds;
    }

    public void setDs(ArrayList<QiyeBean> ds) {
        this.ds = ds;
    }
}
