package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * One encyclopedia section with its articles.
 */
public class EncycloediaFourBean {
    private String id;
    private String title;
    private ArrayList<EncyBean> articles;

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

    public ArrayList<EncyBean> getArticles() {
        return articles;
    }

    public void setArticles(ArrayList<EncyBean> articles) {
        this.articles = articles;
    }
}
