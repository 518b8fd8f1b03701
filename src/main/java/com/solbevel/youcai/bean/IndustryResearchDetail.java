/*
 * Holds the full record for one research entry as plain Serializable fields: int id, hasbuy and
 * canDown beside text fields such as content, yb_price, down_num and file_path. Each accessor only
 * reads or writes its own field, with no prefixing, parsing or checks, so values leave exactly as
 * they were set.
 */
package com.solbevel.youcai.bean;

import java.io.Serializable;

public class IndustryResearchDetail implements Serializable {
    /**
     * An int here, while IndustryResearch stores its id as a String, so code linking a list entry
     * to its detail must convert one side.
     */
    private int id;
    private String title;
    private String img_url;
    private String content;
    private String hangye;
    private String yb_leixing;
    private String yb_xingzhi;
    private String yb_yema;
    private String yb_price;
    private String update_time;
    /**
     * hasbuy and canDown are plain ints that default to 0; this class attaches no meaning to any
     * particular value.
     */
    private int hasbuy;
    /**
     * Kept as a String, so any arithmetic on it needs parsing by the caller.
     */
    private String down_num;
    private String file_path;
    private int canDown;

    public int getCanDown() {
        return canDown;
    }

    public void setCanDown(int canDown) {
        this.canDown = canDown;
    }

    /**
     * Returned as stored, with no server prefix added, unlike getImg_url in IndustrialPark and the
     * meeting beans.
     */
    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getHasbuy() {
        return hasbuy;
    }

    public void setHasbuy(int hasbuy) {
        this.hasbuy = hasbuy;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setHangye(String hangye) {
        this.hangye = hangye;
    }

    public String getHangye() {
        return hangye;
    }

    public void setYb_leixing(String yb_leixing) {
        this.yb_leixing = yb_leixing;
    }

    public String getYb_leixing() {
        return yb_leixing;
    }

    public void setYb_xingzhi(String yb_xingzhi) {
        this.yb_xingzhi = yb_xingzhi;
    }

    public String getYb_xingzhi() {
        return yb_xingzhi;
    }

    public void setYb_yema(String yb_yema) {
        this.yb_yema = yb_yema;
    }

    public String getYb_yema() {
        return yb_yema;
    }

    public void setYb_price(String yb_price) {
        this.yb_price = yb_price;
    }

    public String getYb_price() {
        return yb_price;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setDown_num(String down_num) {
        this.down_num = down_num;
    }

    public String getDown_num() {
        return down_num;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getFile_path() {
        return file_path;
    }
}
