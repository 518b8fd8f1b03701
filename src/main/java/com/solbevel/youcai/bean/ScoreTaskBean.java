/*
 * Describes one task with two counters and a HomeBanner held in jumpDic; only getImg_url does more
 * than return its field.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.utils.StringUtil;

public class ScoreTaskBean {

    private String id;
    private String title;
    private String img_url;
    private String point;
    /**
     * total_count and complete_count are independent ints; nothing here keeps complete_count at or
     * below total_count.
     */
    private int total_count;
    private int complete_count;
    private HomeBanner jumpDic;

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
     * Prefixes getServerPre() only when img_url is non-empty by StringUtil.isEmpty and does not
     * already start with "http", then writes the result back into the field, so the stored value
     * changes on the first read. For example, "icon/a.png" becomes getServerPre() + "icon/a.png",
     * while a value starting with "http" is returned unchanged.
     */
    public String getImg_url() {
        if(!StringUtil.isEmpty(img_url) && (! img_url.startsWith("http"))){
            img_url = NewMaterialApplication.getInstance().getServerPre() + this.img_url;
        }
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getPoint() {//获得的积分数
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getComplete_count() {
        return complete_count;
    }

    public void setComplete_count(int complete_count) {
        this.complete_count = complete_count;
    }

    public HomeBanner getJumpDic() {
        return jumpDic;
    }

    public void setJumpDic(HomeBanner jumpDic) {
        this.jumpDic = jumpDic;
    }
}
