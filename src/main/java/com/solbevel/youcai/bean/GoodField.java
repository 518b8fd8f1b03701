package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * One specification (规格) group of a goods item with its values.
 */
public class GoodField {
    private String id;
    private String title;
    private ArrayList<GoodFieldChild> values;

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

    public ArrayList<GoodFieldChild> getValues() {
        return values;
    }

    public void setValues(ArrayList<GoodFieldChild> values) {
        this.values = values;
    }
}
