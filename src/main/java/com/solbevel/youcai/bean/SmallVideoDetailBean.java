package com.solbevel.youcai.bean;

import java.io.Serializable;

public class SmallVideoDetailBean implements Serializable {
    private int id;
    private String title;
    private String content;
    private String img_url;
    private String video_path;
    private String tags;
    private int goods_id;  // 0 表示没有关联商品
    private int play_count;
    private int thumbup_status;  // 0 未点赞, 1 已点赞
    private int thumbup_count;
    private int favourite_status;  // 0 未收藏, 1 已收藏
    private int favourite_count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public int getThumbup_status() {
        return thumbup_status;
    }

    public void setThumbup_status(int thumbup_status) {
        this.thumbup_status = thumbup_status;
    }

    public int getThumbup_count() {
        return thumbup_count;
    }

    public void setThumbup_count(int thumbup_count) {
        this.thumbup_count = thumbup_count;
    }

    public int getFavourite_status() {
        return favourite_status;
    }

    public void setFavourite_status(int favourite_status) {
        this.favourite_status = favourite_status;
    }

    public int getFavourite_count() {
        return favourite_count;
    }

    public void setFavourite_count(int favourite_count) {
        this.favourite_count = favourite_count;
    }
}
