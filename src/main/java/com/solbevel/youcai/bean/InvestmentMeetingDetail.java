/*
 * Carries the detail view of one meeting as Serializable mutable fields, mostly strings, with int
 * click, is_red, category_id and live_type. Each accessor reads or writes one field, except
 * getImg_url, which adds the server prefix from the application singleton to a relative image path
 * and keeps the prefixed form in the field. toString gives a text dump of part of the state.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;

import java.io.Serializable;

public class InvestmentMeetingDetail implements Serializable {
    private int id;
    private String title;
    private String img_url;
    private String bm_status;
    private String time;
    /**
     * Kept as a separate string beside time; nothing here parses, compares or orders the two.
     */
    private String end_time;
    private String location;
    private String update_time;
    private String source;
    private int click;
    private String content;
    private int is_red;
    private int category_id;
    private String category_name;
    /**
     * Stored and returned as given; no server prefix is applied to it, unlike img_url.
     */
    private String link_url;
    private int live_type;

    public int getLive_type() {
        return live_type;
    }

    public void setLive_type(int live_type) {
        this.live_type = live_type;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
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

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_url() {
        // A null field skips the test and null is returned; for a stored "m/1.jpg" and prefix P,
        // the first call stores and returns P + "m/1.jpg", and a value starting with "http" is
        // returned unchanged.
        if (img_url != null && !img_url.startsWith("http"))
            img_url = NewMaterialApplication.getInstance().getServerPre() + img_url;
        return img_url;
    }

    public void setBm_status(String bm_status) {
        this.bm_status = bm_status;
    }

    public String getBm_status() {
        return bm_status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public int getClick() {
        return click;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setIs_red(int is_red) {
        this.is_red = is_red;
    }

    public int getIs_red() {
        return is_red;
    }

    /**
     * Leaves out end_time, category_id, category_name, link_url and live_type, and prints content
     * whole, so the text grows with the content length.
     */
    @Override
    public String toString() {
        return "InvestmentMeetingDetail [id=" + id + ", title=" + title + ", img_url=" + img_url + ", bm_status="
                + bm_status + ", time=" + time + ", location=" + location + ", update_time=" + update_time + ", source="
                + source + ", click=" + click + ", content=" + content + ", is_red=" + is_red + "]";
    }

}
