package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * One field (领域) of the company directory with its member count and sub fields.
 */
public class LingyuBean {
    private String id;
    private String title;
    private int member_count;
    private ArrayList<LingyuBean> children;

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

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    public ArrayList<LingyuBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<LingyuBean> children) {
        this.children = children;
    }
}
