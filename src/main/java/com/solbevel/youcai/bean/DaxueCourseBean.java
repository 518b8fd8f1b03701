/*
 * Holds one course entry as plain get/set pairs with no logic. Numeric fields read 0 when unset
 * and String fields read null.
 */
package com.solbevel.youcai.bean;

public class DaxueCourseBean {
    private int id;
    private String title;
    private String img_url;
    private int total_learn;
    private String tags;
    private String btn_str;
    private int has_free;
    private int learn_status;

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

    /**
     * Returns img_url exactly as stored. Unlike the group and member beans, this getter adds no
     * server prefix to a relative path.
     */
    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public int getTotal_learn() {
        return total_learn;
    }

    public void setTotal_learn(int total_learn) {
        this.total_learn = total_learn;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getBtn_str() {
        return btn_str;
    }

    public void setBtn_str(String btn_str) {
        this.btn_str = btn_str;
    }

    /**
     * has_free and learn_status are ints rather than booleans or enums, so any int is accepted and
     * an unset value reads as 0.
     */
    public int getHas_free() {
        return has_free;
    }

    public void setHas_free(int has_free) {
        this.has_free = has_free;
    }

    public int getLearn_status() {
        return learn_status;
    }

    public void setLearn_status(int learn_status) {
        this.learn_status = learn_status;
    }
}
