package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * One section of the video home page: a category title with its videos, or the banner.
 */
public class VideoPageBean {
    private int is_banner;  // 1 轮播
    private String category_id;
    private String category_title;
    private ArrayList<VideoBean> video_list;

    public int getIs_banner() {
        return is_banner;
    }

    public void setIs_banner(int is_banner) {
        this.is_banner = is_banner;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_title() {
        return category_title;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }

    public ArrayList<VideoBean> getVideo_list() {
        return video_list;
    }

    public void setVideo_list(ArrayList<VideoBean> video_list) {
        this.video_list = video_list;
    }
}
