/*
 * Carries one poster record: its counters, a time string, an id, a title and two image paths. Both
 * image getters turn a relative path into a full URL by putting the application's server prefix in
 * front, and they keep the result in the field.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.utils.StringUtil;

import java.io.Serializable;

public class PosterBean implements Serializable {

    private int visit_count;//观看量

    /**
     * Kept as ready-made text; no date parsing happens in this class.
     */
    private String add_time_str;//时间

    private int click;//点击量

    private int share_point;//分享钱

    private String id;//主键id

    private String title;

    private String img_url;

    private String img_url_thumb;

    public int getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(int visit_count) {
        this.visit_count = visit_count;
    }

    public String getAdd_time_str() {
        return add_time_str;
    }

    public void setAdd_time_str(String add_time_str) {
        this.add_time_str = add_time_str;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public int getShare_point() {
        return share_point;
    }

    public void setShare_point(int share_point) {
        this.share_point = share_point;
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
     * A path that is not empty and does not begin with "http" gets the prefix and is written back,
     * so the field changes on read and the next call tests the prefixed string. For example,
     * "upload/a.jpg" becomes the server prefix followed by "upload/a.jpg". Values that already
     * start with "http" come back unchanged.
     */
    public String getImg_url() {
        if (!StringUtil.isEmpty(img_url) && !img_url.startsWith("http")) {
            img_url = NewMaterialApplication.getInstance().getServerPre()
                    + img_url;
        }
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Applies the same rule as getImg_url to the thumbnail path in its own field.
     */
    public String getImg_url_thumb() {
        if (!StringUtil.isEmpty(img_url_thumb) && !img_url_thumb.startsWith("http")) {
            img_url_thumb = NewMaterialApplication.getInstance().getServerPre()
                    + img_url_thumb;
        }
        return img_url_thumb;
    }

    public void setImg_url_thumb(String img_url_thumb) {
        this.img_url_thumb = img_url_thumb;
    }
}
