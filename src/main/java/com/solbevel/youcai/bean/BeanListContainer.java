package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * Wraps one list of items shown together in a single row.
 */
public class BeanListContainer<T> {
    private ArrayList<T> list;

    public ArrayList<T> getList() {
        return list;
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
    }
}
