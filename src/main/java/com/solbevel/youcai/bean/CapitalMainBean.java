package com.solbevel.youcai.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One capital market category with its sub categories. Serializable because the whole list is passed
 * to CapitalMarketItemActivity.
 */
public class CapitalMainBean implements Serializable {
    private String title;
    private String img_url;
    private String value;
    private ArrayList<Child> ds;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public ArrayList<Child> getDs() {
        return ds;
    }

    public void setDs(ArrayList<Child> ds) {
        this.ds = ds;
    }

    /**
     * One sub category; its content is HTML shown above the item list.
     */
    public static class Child implements Serializable {
        private String id;
        private String title;
        private String img_url;
        private String content;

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

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
