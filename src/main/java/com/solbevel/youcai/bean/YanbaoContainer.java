/*
 * Wraps a list of IndustryResearch items in one object; the constructor stores the list it is
 * given, and getList returns that same list.
 */
package com.solbevel.youcai.bean;

import java.util.ArrayList;

public class YanbaoContainer {

    private ArrayList<IndustryResearch> list;

    public YanbaoContainer(ArrayList<IndustryResearch> list) {
        this.list = list;
    }

    public ArrayList<IndustryResearch> getList() {
        return list;
    }

    public void setList(ArrayList<IndustryResearch> list) {
        this.list = list;
    }
}
