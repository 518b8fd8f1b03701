/*
 * Groups a titled list of XChildBean entries with a single flag. The class does not enforce single
 * choice itself, so any code that reads isSingle must apply the rule to the list.
 */
package com.solbevel.youcai.bean;

import java.util.ArrayList;

//参展商，参观商
public class MeetingXuqiuBean {
    private String title;
    private ArrayList<XChildBean> list;
    private boolean single; //单选

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<XChildBean> getList() {
        return list;
    }

    public void setList(ArrayList<XChildBean> list) {
        this.list = list;
    }

    public boolean isSingle() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }
}
