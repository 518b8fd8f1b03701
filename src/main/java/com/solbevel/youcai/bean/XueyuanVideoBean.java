package com.solbevel.youcai.bean;

public class XueyuanVideoBean {
    private int id;
    private String title;
    private String cover_img;
    private String speaker;
    private String speaker_job_title;
    private String tag;
    private String total_duration;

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

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public String getSpeaker() {
        return speaker;
    }

    public void setSpeaker(String speaker) {
        this.speaker = speaker;
    }

    public String getSpeaker_job_title() {
        return speaker_job_title;
    }

    public void setSpeaker_job_title(String speaker_job_title) {
        this.speaker_job_title = speaker_job_title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTotal_duration() {
        return total_duration;
    }

    public void setTotal_duration(String total_duration) {
        this.total_duration = total_duration;
    }
}
