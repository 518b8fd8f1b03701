/*
 * Pairs a list_date string with an ArrayList of News2 items. The list is stored and returned by
 * reference, and both fields read null until they are set.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.dao.impl.News2;

import java.util.ArrayList;

public class NewsTemp {
    private String list_date;
    private ArrayList<News2> list;

    public String getList_date() {
        return list_date;
    }

    public void setList_date(String list_date) {
        this.list_date = list_date;
    }

    public ArrayList<News2> getList() {
        return list;
    }

    public void setList(ArrayList<News2> list) {
        this.list = list;
    }
}
