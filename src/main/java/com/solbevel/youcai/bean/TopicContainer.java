/*
 * Wraps a list of TopicGroupArticleBean so it can travel as one object; the constructor and setter
 * keep the given reference, null included.
 */
package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * 话题详细界面用的
 */

public class TopicContainer {

    private ArrayList<TopicGroupArticleBean> list;

    public TopicContainer(ArrayList<TopicGroupArticleBean> list) {
        this.list = list;
    }

    public ArrayList<TopicGroupArticleBean> getList() {
        return list;
    }

    public void setList(ArrayList<TopicGroupArticleBean> list) {
        this.list = list;
    }
}
