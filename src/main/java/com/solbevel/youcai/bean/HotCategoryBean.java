/*
 * Wraps one list of CapitalMainBean.
 */
package com.solbevel.youcai.bean;

import java.util.ArrayList;

public class HotCategoryBean {
    private ArrayList<CapitalMainBean> list;

    public ArrayList<CapitalMainBean> getList() {
        return list;
    }

    /**
     * Returns this after storing the list, so a call to it can be chained.
     */
    public HotCategoryBean setList(ArrayList<CapitalMainBean> list) {
        this.list = list;
        return this;
    }
}
