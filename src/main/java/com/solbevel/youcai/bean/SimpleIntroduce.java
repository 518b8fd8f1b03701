/*
 * Holds a short introduction item made of title, image path, zhaiyao, time and sort_id, and turns
 * the stored image path into a full address when it is read. All other fields are returned exactly
 * as set.
 */
package com.solbevel.youcai.bean;

import android.text.TextUtils;

import com.solbevel.youcai.base.NewMaterialApplication;

import java.io.Serializable;

/**
 * 简要介绍
 *
 */
public class SimpleIntroduce implements Serializable {
    private String title;
    private String img_url;
    private String zhaiyao;
    private String time;
    private String sort_id;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Builds the address on every call by putting the application's server prefix before the
     * stored value, and leaves the field unchanged. A null or empty path returns null. The prefix
     * is added to any non-empty value, with no check for an existing "http" start.
     */
    public String getImg_url() {
        if (img_url != null && !TextUtils.isEmpty(img_url)) {
            return NewMaterialApplication.getInstance().getServerPre() + img_url;
        } else {
            return null;
        }
    }

    public void setZhaiyao(String zhaiyao) {
        this.zhaiyao = zhaiyao;
    }

    public String getZhaiyao() {
        return zhaiyao;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public String getSort_id() {
        return sort_id;
    }

    @Override
    public String toString() {
        // Prints the raw stored img_url, not the prefixed form that getImg_url returns.
        return "BusinessInfo [title=" + title + ", img_url=" + img_url + ", zhaiyao=" + zhaiyao + ", time=" + time
                + ", sort_id=" + sort_id + "]";
    }

}
