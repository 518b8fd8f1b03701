package com.solbevel.youcai.bean;

import java.io.Serializable;

/**
 * Detail of the user's own supply or demand entry. Serializable, so it can be passed to the edit form.
 */
public class GongxuBeanDetail implements Serializable {
    private int category_id; // 12 供应
    private String title;
    private String content;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
