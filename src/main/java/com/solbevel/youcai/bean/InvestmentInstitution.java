/*
 * Holds one institution record as mutable fields with plain getters and setters; unlike most
 * sibling beans it is not Serializable. getImg_url turns a relative image path into a full one
 * with the server prefix from the application singleton and stores the result back, and toString
 * builds a bracketed text of most fields.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;

public class InvestmentInstitution {
    private int id;
    private String title;
    private int status;
    private String img_url;
    private String wangzhi;
    private String zhaiyao;
    private int sort_id;
    private String update_time;
    private String guanzhu_tags;

    public String getGuanzhu_tags() {
        return guanzhu_tags;
    }

    public void setGuanzhu_tags(String guanzhu_tags) {
        this.guanzhu_tags = guanzhu_tags;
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

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_url() {
        // Expects img_url to be non-null, since it is dereferenced without a check. Repeat calls
        // leave the stored value unchanged as long as the prefix from getServerPre starts with
        // "http", because the test runs on the already-prefixed field.
        if (!img_url.startsWith("http"))
            img_url = NewMaterialApplication.getInstance().getServerPre() + img_url;
        return img_url;
    }

    public void setWangzhi(String wangzhi) {
        this.wangzhi = wangzhi;
    }

    public String getWangzhi() {
        return wangzhi;
    }

    public void setZhaiyao(String zhaiyao) {
        this.zhaiyao = zhaiyao;
    }

    public String getZhaiyao() {
        return zhaiyao;
    }

    public void setSort_id(int sort_id) {
        this.sort_id = sort_id;
    }

    public int getSort_id() {
        return sort_id;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    /**
     * Leaves out guanzhu_tags and reads img_url directly, so it shows the prefixed form only after
     * getImg_url has run.
     */
    @Override
    public String toString() {
        return "InvestmentInstitution [id=" + id + ", title=" + title + ", status=" + status + ", img_url=" + img_url
                + ", wangzhi=" + wangzhi + ", zhaiyao=" + zhaiyao + ", sort_id=" + sort_id + ", update_time="
                + update_time + "]";
    }

}
