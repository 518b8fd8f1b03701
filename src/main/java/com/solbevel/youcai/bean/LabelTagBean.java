package com.solbevel.youcai.bean;

/**
 * One impression label (印象标签) with the number of people who chose it.
 */
public class LabelTagBean {
    private String id;
    private String title;
    private int num;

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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
