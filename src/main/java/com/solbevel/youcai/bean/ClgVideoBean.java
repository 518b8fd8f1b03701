/*
 * Holds an image URL string and a video path string with get/set pairs; neither one is checked or
 * given a server prefix here.
 */
package com.solbevel.youcai.bean;

public class ClgVideoBean {
    private String img_url;
    private String video_path;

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
}
