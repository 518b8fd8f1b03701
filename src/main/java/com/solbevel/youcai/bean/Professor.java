/*
 * Holds a professor summary: identity, image path, location, research field, company, position,
 * and several counters and status values. Every accessor reads or writes its field directly.
 * Unlike the other beans with image paths, getImg_url adds no server prefix here, so callers get
 * the path exactly as stored.
 */
package com.solbevel.youcai.bean;

import java.io.Serializable;

public class Professor implements Serializable {
    private String id;
    private String title;
    /**
     * 头像的图片url
     */
    private String img_url;
    /**
     * 省份
     */
    private String province;
    /**
     * 市区
     */
    private String shiqu;
    /**
     * 研究领域title2
     */
    private String yanjiu_lingyu;
    /**
     * 企业title3
     */
    private String qiye;
    /**
     * 职位title4
     */
    private String zhiwei;
    /**
     * 点击量点赞量title6
     */

    private int click;

    /**
     * yue_count, yue_status and yue_time are stored as given; yue_time is text that is never
     * parsed, and no list of yue_status values is defined in this class.
     */
    private int yue_count;

    private int yue_status;

    private String yue_time;

    /**
     * A counter separate from click; nothing here updates one from the other.
     */
    private int favourite_count;

    public int getFavourite_count() {
        return favourite_count;
    }

    public void setFavourite_count(int favourite_count) {
        this.favourite_count = favourite_count;
    }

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

    /**
     * Returns img_url as set, which may be a relative path or null, since no prefix step runs
     * here.
     */
    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getShiqu() {
        return shiqu;
    }

    public void setShiqu(String shiqu) {
        this.shiqu = shiqu;
    }

    public String getYanjiu_lingyu() {
        return yanjiu_lingyu;
    }

    public void setYanjiu_lingyu(String yanjiu_lingyu) {
        this.yanjiu_lingyu = yanjiu_lingyu;
    }

    public String getQiye() {
        return qiye;
    }

    public void setQiye(String qiye) {
        this.qiye = qiye;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public int getYue_count() {
        return yue_count;
    }

    public void setYue_count(int yue_count) {
        this.yue_count = yue_count;
    }

    public int getYue_status() {
        return yue_status;
    }

    public void setYue_status(int yue_status) {
        this.yue_status = yue_status;
    }

    public String getYue_time() {
        return yue_time;
    }

    public void setYue_time(String yue_time) {
        this.yue_time = yue_time;
    }
}
