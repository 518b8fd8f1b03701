/*
 * Carries one industrial-park record as mutable fields with plain getters and setters, plus a list
 * of Image entries. Only getImg_url has logic: it prefixes a relative image path with the server
 * prefix from the application singleton and writes the result back into the field. As the class is
 * Serializable, a serialized copy holds whichever form img_url had at that moment.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;

import java.io.Serializable;
import java.util.ArrayList;

public class IndustrialPark implements Serializable {
    private String zan_num;
    private int id;
    private String title;
    private int status;
    private String zhaiyao;
    private String img_url;
    private String cyy_zdcy;
    private String chanpin;
    private String dizhi;
    private int sort_id;
    private String update_time;
    private String area;
    private String province;
    private String jibie;
    private String cyy_vip_img;

    /**
     * Returned exactly as stored; no server prefix is added here, so a relative path stays
     * relative, unlike getImg_url.
     */
    public String getCyy_vip_img() {
        return cyy_vip_img;
    }

    public void setCyy_vip_img(String cyy_vip_img) {
        this.cyy_vip_img = cyy_vip_img;
    }

    /**
     * Rewrites the stored field in place, so later calls and serialization see the prefixed URL; a
     * relative "a.png" becomes server prefix plus "a.png" once only; null passes through.
     */
    public String getImg_url() {
        if (img_url != null && !img_url.startsWith("http"))
            img_url = NewMaterialApplication.getInstance().getServerPre() + img_url;
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getCyy_zdcy() {
        return cyy_zdcy;
    }

    public void setCyy_zdcy(String cyy_zdcy) {
        this.cyy_zdcy = cyy_zdcy;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getJibie() {
        return jibie;
    }

    public void setJibie(String jibie) {
        this.jibie = jibie;
    }

    public void setZan_num(String zan_num) {
        this.zan_num = zan_num;
    }

    public String getZan_num() {
        return zan_num;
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

    public void setZhaiyao(String zhaiyao) {
        this.zhaiyao = zhaiyao;
    }

    public String getZhaiyao() {
        return zhaiyao;
    }

    public void setChanpin(String chanpin) {
        this.chanpin = chanpin;
    }

    public String getChanpin() {
        return chanpin;
    }

    public void setDizhi(String dizhi) {
        this.dizhi = dizhi;
    }

    public String getDizhi() {
        return dizhi;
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
     * Writing this object with Java serialization also writes each list element, so each Image
     * must be Serializable for that to succeed.
     */
    private ArrayList<Image> List;

    /**
     * Hands back the stored list itself, null until setList runs, so changes made by the caller
     * show up in this object.
     */
    public ArrayList<Image> getList() {
        return List;
    }

    public void setList(ArrayList<Image> List) {
        this.List = List;
    }
}
