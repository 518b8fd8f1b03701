package com.solbevel.youcai.bean;

/**
 * One category tab of the country events screen.
 */
public class CountryCateGoryBean {
    private String id;
    private String title;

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
}
