/*
 * Holds one research entry as plain Serializable state: a String id, title, img_url, hangye,
 * yb_yema, an int yb_price_type beside the text yb_price_str, and an int click count. Each
 * accessor only reads or writes its field; getImg_url returns the path as stored, without the
 * server prefix some sibling beans add.
 */
package com.solbevel.youcai.bean;

import java.io.Serializable;

public class IndustryResearch implements Serializable {
    /**
     * Kept as a String here, while IndustryResearchDetail keeps its id as an int, so matching the
     * two needs a conversion.
     */
    private String id;
    private String title;
    private String img_url;
    private String hangye;
    private String yb_yema;//页码
    private int yb_price_type;
    private String yb_price_str;
    private int click;//浏览量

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

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getHangye() {
        return hangye;
    }

    public void setHangye(String hangye) {
        this.hangye = hangye;
    }

    public String getYb_yema() {
        return yb_yema;
    }

    public void setYb_yema(String yb_yema) {
        this.yb_yema = yb_yema;
    }

    public int getYb_price_type() {
        return yb_price_type;
    }

    public void setYb_price_type(int yb_price_type) {
        this.yb_price_type = yb_price_type;
    }

    public String getYb_price_str() {
        return yb_price_str;
    }

    public void setYb_price_str(String yb_price_str) {
        this.yb_price_str = yb_price_str;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }
}
