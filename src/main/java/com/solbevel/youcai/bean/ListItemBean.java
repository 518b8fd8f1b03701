package com.solbevel.youcai.bean;

/**
 * One row of a simple icon-and-title list.
 */
public class ListItemBean {
    private int drawableId;
    private String title;

    public ListItemBean(int drawableId, String title) {
        this.drawableId = drawableId;
        this.title = title;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
