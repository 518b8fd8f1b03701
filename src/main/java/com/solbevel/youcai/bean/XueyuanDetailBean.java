/*
 * Collects the data for the course detail page: the course info, its videos, two lists of
 * XueyuanVideoBean items (guess_like and recormend), and a list of IndustryResearch reports. Each
 * getter returns the stored object or list itself, and every field is null until its setter runs.
 */
package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * 云大学详情页的数据实体类
 */
public class XueyuanDetailBean {
    private CourseInfo course_info;
    private ArrayList<CourseVideo> course_videos;
    private ArrayList<XueyuanVideoBean> guess_like;
    private ArrayList<XueyuanVideoBean> recormend;
    /**
     * Holds IndustryResearch items, the same type that YanbaoContainer wraps.
     */
    private ArrayList<IndustryResearch> yanbao;

    public CourseInfo getCourse_info() {
        return course_info;
    }

    public void setCourse_info(CourseInfo course_info) {
        this.course_info = course_info;
    }

    public ArrayList<CourseVideo> getCourse_videos() {
        return course_videos;
    }

    public void setCourse_videos(ArrayList<CourseVideo> course_videos) {
        this.course_videos = course_videos;
    }

    public ArrayList<XueyuanVideoBean> getGuess_like() {
        return guess_like;
    }

    public void setGuess_like(ArrayList<XueyuanVideoBean> guess_like) {
        this.guess_like = guess_like;
    }

    public ArrayList<XueyuanVideoBean> getRecormend() {
        return recormend;
    }

    public void setRecormend(ArrayList<XueyuanVideoBean> recormend) {
        this.recormend = recormend;
    }

    public ArrayList<IndustryResearch> getYanbao() {
        return yanbao;
    }

    public void setYanbao(ArrayList<IndustryResearch> yanbao) {
        this.yanbao = yanbao;
    }
}
