/*
 * Plain data holder for one Caigou detail record: a String id, int type and category codes,
 * is_public and show_mobile flags, and text for title, content, expire time, location and albums.
 * It also holds display strings, counters and status values. Several values appear twice, as an
 * int or raw string and as a ready _str string, and the class keeps no link between the two.
 * Accessors store and return values unchanged.
 */
package com.solbevel.youcai.bean;

public class CaigouDetailBean {

    /**
     * id is held as a String here but as an int in CaigouGuanjiaInfoBean, so code that moves ids
     * between the two must convert them.
     */
    private String id;
    private int type;
    /**
     * is_public and show_mobile are plain ints with no enforced range, and both default to 0 when
     * unset.
     */
    private int is_public;
    private int show_mobile;
    private int category;
    private String title;
    private String content;
    /**
     * expire_time and expire_time_str are stored separately, and setting one leaves the other
     * unchanged.
     */
    private String expire_time;
    private String location;
    private String albums;

    private String add_time_str;
    private String category_str;
    private String expire_time_str;
    /**
     * Like category and category_str, demand_status and demand_status_str are separate values, so
     * updating the int code does not refresh its text.
     */
    private int demand_status;
    private String demand_status_str;
    /**
     * click, feedback_count, feedback_status and favourite_status start at 0 and are never
     * incremented or toggled here; only their setters change them.
     */
    private int click;
    private int feedback_count;
    private int feedback_status;
    private int favourite_status;
    /**
     * unit is an int in this class but a String in CaigouXinxiBean, and unit_str is the text form
     * in both.
     */
    private int unit;
    private String unit_str;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIs_public() {
        return is_public;
    }

    public void setIs_public(int is_public) {
        this.is_public = is_public;
    }

    public int getShow_mobile() {
        return show_mobile;
    }

    public void setShow_mobile(int show_mobile) {
        this.show_mobile = show_mobile;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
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

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAlbums() {
        return albums;
    }

    public void setAlbums(String albums) {
        this.albums = albums;
    }

    public String getAdd_time_str() {
        return add_time_str;
    }

    public void setAdd_time_str(String add_time_str) {
        this.add_time_str = add_time_str;
    }

    public String getCategory_str() {
        return category_str;
    }

    public void setCategory_str(String category_str) {
        this.category_str = category_str;
    }

    public String getExpire_time_str() {
        return expire_time_str;
    }

    public void setExpire_time_str(String expire_time_str) {
        this.expire_time_str = expire_time_str;
    }

    public int getDemand_status() {
        return demand_status;
    }

    public void setDemand_status(int demand_status) {
        this.demand_status = demand_status;
    }

    public String getDemand_status_str() {
        return demand_status_str;
    }

    public void setDemand_status_str(String demand_status_str) {
        this.demand_status_str = demand_status_str;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public int getFeedback_count() {
        return feedback_count;
    }

    public void setFeedback_count(int feedback_count) {
        this.feedback_count = feedback_count;
    }

    public int getFeedback_status() {
        return feedback_status;
    }

    public void setFeedback_status(int feedback_status) {
        this.feedback_status = feedback_status;
    }

    public int getFavourite_status() {
        return favourite_status;
    }

    public void setFavourite_status(int favourite_status) {
        this.favourite_status = favourite_status;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public String getUnit_str() {
        return unit_str;
    }

    public void setUnit_str(String unit_str) {
        this.unit_str = unit_str;
    }
}
