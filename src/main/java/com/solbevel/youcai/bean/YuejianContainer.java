package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * Wraps the recommended professors as one item of the home page's delegate adapter.
 */
public class YuejianContainer {
    private ArrayList<Professor> list;

    public YuejianContainer(ArrayList<Professor> list) {
        this.list = list;
    }

    public ArrayList<Professor> getList() {
        return list;
    }

    public void setList(ArrayList<Professor> list) {
        this.list = list;
    }
}
