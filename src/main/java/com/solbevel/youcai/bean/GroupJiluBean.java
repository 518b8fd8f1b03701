package com.solbevel.youcai.bean;

/**
 * One group activity record (someone joined a group), shown in the scrolling switchers.
 */
public class GroupJiluBean {
    private String user_id;
    private String name; // 用户名
    private String group_id;
    private String title; // 群名

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
