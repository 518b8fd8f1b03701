/*
 * Holds one investor record as Serializable mutable fields: int counters and flags such as click,
 * yue_count and yue_status, and strings such as qiye, zhiwei, guanzhu_tags and yue_time. Most
 * accessors are plain reads and writes; getImg_url alone adds the server prefix from the
 * application singleton to a relative image path and stores the result back in the field.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;

import java.io.Serializable;

public class Investor implements Serializable {
    private int id;
    private String title;
    private String img_url;
    private String qiye;
    private String zhiwei;
    private String guanzhu_tags;
    private int is_red;
    private String update_time;
    private int sort_id;
    private int click;
    private int yue_count;
    /**
     * yue_status and yue_count are independent ints that default to 0; setting one never changes
     * the other or yue_time.
     */
    private int yue_status;
    private String touzijieduan;
    private String yue_time;

    public String getYue_time() {
        return yue_time;
    }

    public void setYue_time(String yue_time) {
        this.yue_time = yue_time;
    }

    public String getTouzijieduan() {
        return touzijieduan;
    }

    public void setTouzijieduan(String touzijieduan) {
        this.touzijieduan = touzijieduan;
    }

    public int getYue_status() {
        return yue_status;
    }

    public void setYue_status(int yue_status) {
        this.yue_status = yue_status;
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
        // Expects img_url to be non-null, since it is dereferenced without a check. The test is
        // contains, not startsWith, so any path with "http" anywhere, such as "a/http.png", is
        // returned unprefixed, while "a/b.png" becomes the server prefix plus "a/b.png" and stays
        // so on later calls if that prefix contains "http".
        if (!img_url.contains("http"))
            img_url = NewMaterialApplication.getInstance().getServerPre() + img_url;
        return img_url;
    }

    public void setQiye(String qiye) {
        this.qiye = qiye;
    }

    public String getQiye() {
        return qiye;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setGuanzhu_tags(String guanzhu_tags) {
        this.guanzhu_tags = guanzhu_tags;
    }

    public String getGuanzhu_tags() {
        return guanzhu_tags;
    }

    public void setIs_red(int is_red) {
        this.is_red = is_red;
    }

    public int getIs_red() {
        return is_red;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setSort_id(int sort_id) {
        this.sort_id = sort_id;
    }

    public int getSort_id() {
        return sort_id;
    }

    /**
     * Omits click, yue_count, yue_status, touzijieduan and yue_time, and prints img_url raw or
     * prefixed depending on whether getImg_url has run.
     */
    @Override
    public String toString() {
        return "Investor [id=" + id + ", title=" + title + ", img_url=" + img_url + ", qiye=" + qiye + ", zhiwei="
                + zhiwei + ", guanzhu_tags=" + guanzhu_tags + ", is_red=" + is_red + ", update_time=" + update_time
                + ", sort_id=" + sort_id + "]";
    }

}
