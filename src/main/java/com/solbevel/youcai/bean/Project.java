/*
 * Holds one entry of the shared list of enterprise needs, projects and activities. Each entry has
 * ids, numeric stage codes with their display strings, counters, a VIP flag, a checked flag and
 * update data. Codes and their _str texts are set separately, so nothing keeps rzmubiao in step
 * with rzmubiao_str or churanggufen with churanggufen_str. getImg_url is the only accessor that
 * computes anything.
 */
package com.solbevel.youcai.bean;

import android.text.TextUtils;

import com.solbevel.youcai.utils.StringUtil;

import java.io.Serializable;

public class Project implements Serializable{
    private int id;
    /**
     * The numeric code; the meaning of each value is listed on rzmubiao_str.
     */
    private int rzmubiao;
    /**
     * 企业需求，项目，活动状态（1,启用 2，停用）
     */
    private int status;

    private String img_url;
    /**
     * 标题
     */
    private String title;

    /**
     * 点赞
     */
    private int click;
    /**
     * 企业需求，项目，活动2:需求，3：项目，4：活动
     */
    private String type;

    /**
     * 项目的融资状态
     */
    private int rongzi_status;

    /**
     * 项目的融资状态 2：接受随访，3：接受入驻 4：接受活动
     */
    private String rongzi_status_name;

    /**
     * 投资者需求</br>
     * rzmubiao:1，融资需求，2，Pre-A轮，3，A轮，4,B轮，5,C轮，6,天使轮，7,Pre-IPO
     */
    private String rzmubiao_str;

    /**
     * 企业需求，项目，活动描述
     */
    private String zhaiyao;

    /**
     * 投资者需求投资的企业融资阶段</br>
     * 1, 尚未融资，2, 种子轮，3,天使轮，4, Pre-A轮，5,A轮，6,B轮，7,C轮，8,D轮，9,上市前
     */
    private int churanggufen;

    /**
     * Display text for churanggufen, set apart from the code.
     */
    private String churanggufen_str;

    public int getFavourite_count() {
        return favourite_count;
    }

    public void setFavourite_count(int favourite_count) {
        this.favourite_count = favourite_count;
    }

    private int favourite_count;

    public String getYue_time() {
        return yue_time;
    }

    public void setYue_time(String yue_time) {
        this.yue_time = yue_time;
    }

    /**
     * Kept as text and never parsed here.
     */
    private String yue_time;
    public String getChuranggufen_str() {
        return churanggufen_str;
    }

    public void setChuranggufen_str(String churanggufen_str) {
        this.churanggufen_str = churanggufen_str;
    }

    public String getRzmubiao_str() {
        return rzmubiao_str;
    }

    public void setRzmubiao_str(String rzmubiao_str) {
        this.rzmubiao_str = rzmubiao_str;
    }

    //是否需要vip, 0代表不需要 1 代表需要
    private int needVip;

    public int getNeedVip() {
        return needVip;
    }

    public void setNeedVip(int needVip) {
        this.needVip = needVip;
    }

    public int getYue_status() {
        return yue_status;
    }

    public void setYue_status(int yue_status) {
        this.yue_status = yue_status;
    }

    /**
     * 是否约谈
     */
    private int yue_status;

    /**
     * Screen state only; toString does not print it.
     */
    private boolean checked;

    private String fuwu_type;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getFuwu_type() {
        return fuwu_type;
    }

    public void setFuwu_type(String fuwu_type) {
        this.fuwu_type = fuwu_type;
    }

    public int getYue_count() {
        return yue_count;
    }

    public void setYue_count(int yue_count) {
        this.yue_count = yue_count;
    }

    public String  getRongzi_status_name() {
        return rongzi_status_name;
    }

    public void setRongzi_status_name(String rongzi_status_name) {
        this.rongzi_status_name = rongzi_status_name;
    }

    /**
     * Defaults to 0 until set.
     */
    private int yue_count;


    public String getZhaiyao() {
        return zhaiyao;
    }

    public void setZhaiyao(String zhaiyao) {
        this.zhaiyao = zhaiyao;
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
    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    /**
     * Returns null for a null or empty path, since TextUtils.isEmpty covers both. Otherwise it
     * returns the result of StringUtil.addPrestrIf without storing it, so the field keeps the raw
     * path and each call repeats the step.
     */
    public String getImg_url() {
        if (img_url != null && !TextUtils.isEmpty(img_url)){
            return  StringUtil.addPrestrIf(img_url);
        }
        return null;
    }
    public void setRongzi_status(int rongzi_status) {
        this.rongzi_status = rongzi_status;
    }

    public int getRongzi_status() {
        return rongzi_status;
    }
    public void setClick(int click) {
        this.click = click;
    }

    public int getClick() {
        return click;
    }
    public void setRzmubiao(int rzmubiao) {
        this.rzmubiao = rzmubiao;
    }

    public int getRzmubiao() {
        return rzmubiao;
    }
    public void setChuranggufen(int churanggufen) {
        this.churanggufen = churanggufen;
    }

    public int getChuranggufen() {
        return churanggufen;
    }
    /**
     * Defaults to 0; no sorting is done in this class.
     */
    private int sort_id;
    public void setSort_id(int sort_id) {
        this.sort_id = sort_id;
    }

    public int getSort_id() {
        return sort_id;
    }
    /**
     * Kept as text and never parsed here.
     */
    private String update_time;
    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpdate_time() {
        return update_time;
    }
    /**
     * An int flag holding whatever value the caller sets.
     */
    private int is_red;
    public void setIs_red(int is_red) {
        this.is_red = is_red;
    }

    public int getIs_red() {
        return is_red;
    }

    @Override
    public String toString() {
        // Reads the img_url field directly, so it prints the raw path rather than the result of
        // getImg_url. It omits zhaiyao, rongzi_status_name, both _str texts, the yue fields,
        // needVip, checked, fuwu_type and favourite_count.
        return "Project [id=" + id + ", title=" + title + ", status=" + status
                + ", type=" + type + ", img_url=" + img_url
                + ", rongzi_status=" + rongzi_status + ", click=" + click
                + ", rzmubiao=" + rzmubiao + ", churanggufen=" + churanggufen
                + ", sort_id=" + sort_id + ", update_time=" + update_time
                + ", is_red=" + is_red + "]";
    }



}
