package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * Wraps the recommended project list as one item of the home page's delegate adapter.
 */
public class ProjectContainer {
    private ArrayList<Project> list;

    public ProjectContainer(ArrayList<Project> list) {
        this.list = list;
    }

    public ArrayList<Project> getList() {
        return list;
    }

    public void setList(ArrayList<Project> list) {
        this.list = list;
    }
}
