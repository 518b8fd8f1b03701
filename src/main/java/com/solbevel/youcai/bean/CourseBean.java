package com.solbevel.youcai.bean;

/**
 * One growth camp (成长营) course with its enrolment state.
 */
public class CourseBean {
    private int id;
    private String title;
    private String img_url;
    private String teacher;
    private String time;
    private String bm_status_str;
    private int bm_status_int; // 0未开始 1可以学习 2已结束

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

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBm_status_str() {
        return bm_status_str;
    }

    public void setBm_status_str(String bm_status_str) {
        this.bm_status_str = bm_status_str;
    }

    public int getBm_status_int() {
        return bm_status_int;
    }

    public void setBm_status_int(int bm_status_int) {
        this.bm_status_int = bm_status_int;
    }
}
