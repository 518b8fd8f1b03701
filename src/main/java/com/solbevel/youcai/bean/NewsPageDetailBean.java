/*
 * Holds a page type code, two status ints and two count ints for a page's favourites and
 * thumb-ups, each with a plain getter and setter.
 */
package com.solbevel.youcai.bean;

public class NewsPageDetailBean {
    private int page_type; //页面类型 1、文章 2、数据 3、产品 4、招标
    /**
     * Each status and its count are independent fields, and no setter updates the other. Any code
     * that changes a status must adjust the matching count itself, and unset values read 0.
     */
    private int favourite_status; //收藏的状态
    private int thumbup_status; //点赞的状态
    private int favourite_count; //收藏总数
    private int thumbup_count; //点赞总数

    public int getPage_type() {
        return page_type;
    }

    public void setPage_type(int page_type) {
        this.page_type = page_type;
    }

    public int getFavourite_status() {
        return favourite_status;
    }

    public void setFavourite_status(int favourite_status) {
        this.favourite_status = favourite_status;
    }

    public int getThumbup_status() {
        return thumbup_status;
    }

    public void setThumbup_status(int thumbup_status) {
        this.thumbup_status = thumbup_status;
    }

    public int getFavourite_count() {
        return favourite_count;
    }

    public void setFavourite_count(int favourite_count) {
        this.favourite_count = favourite_count;
    }

    public int getThumbup_count() {
        return thumbup_count;
    }

    public void setThumbup_count(int thumbup_count) {
        this.thumbup_count = thumbup_count;
    }
}
