package com.solbevel.youcai.bean;

/**
 * One recent member of a group, shown in the scrolling switcher.
 */
public class GroupRecoderBean {
    private String user_id;
    private String name;
    private String company;
    private String zhiwei;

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

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }
}
