/*
 * Carries one detail record keyed by activity_id and feedback_id as plain fields with matching
 * getters and setters, and has no logic of its own. Every int reads 0 and every String or list
 * reads null until its setter is called. The fields list holds SortItem entries and ad_list holds
 * HomeBanner entries. Any label or image-path resolution for those entries comes from SortItem's
 * own getters, not from this class.
 */
package com.solbevel.youcai.bean;

import java.util.ArrayList;

public class SignDetailBean {

    /**
     * Both ids read 0 until set, so from this class alone an unset id can't be told apart from a
     * real 0.
     */
    private int activity_id;
    private int feedback_id;

    private String title;
    private String time;
    private String location;
    private String site_plan;
    /**
     * canhui_price and canhui_price_str are stored separately. Neither is derived from the other
     * here, and neither setter updates the other.
     */
    private String canhui_price;
    private String canhui_price_str;

    /**
     * These flags are plain ints with no constants or range checks, so any int value is accepted
     * and stored unchanged.
     */
    private int has_questionaire;
    private int has_tickects;
    private int sign_in_status;

    private String start_time;
    private String end_time;
    private int page_type;
    private String share_text;
    private String result_text;
    private String tips_text;
    /**
     * Stored and returned exactly as set. No server prefix is added, unlike the image getters of
     * SortItem.
     */
    private String sign_qrcode;

    /**
     * Kept by reference, so adding to or clearing the list returned by getFields changes this
     * bean. After setFields(null), getFields returns null rather than an empty list, unlike
     * SortItem.getChildren.
     */
    private ArrayList<SortItem> fields;

    /**
     * expire_time_str : 已过期
     * questionaire_reduction : 1
     */
    private String expire_time_str;
    /**
     * Set independently of has_questionaire; neither setter touches the other field.
     */
    private int questionaire_reduction;
    /**
     * Held by reference like fields, and null until setAd_list is called.
     */
    private ArrayList<HomeBanner> ad_list;

    public ArrayList<HomeBanner> getAd_list() {
        return ad_list;
    }

    public void setAd_list(ArrayList<HomeBanner> ad_list) {
        this.ad_list = ad_list;
    }

    public int getQuestionaire_reduction() {
        return questionaire_reduction;
    }

    public void setQuestionaire_reduction(int questionaire_reduction) {
        this.questionaire_reduction = questionaire_reduction;
    }

    public String getExpire_time_str() {
        return expire_time_str;
    }

    public void setExpire_time_str(String expire_time_str) {
        this.expire_time_str = expire_time_str;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public int getFeedback_id() {
        return feedback_id;
    }

    public void setFeedback_id(int feedback_id) {
        this.feedback_id = feedback_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCanhui_price() {
        return canhui_price;
    }

    public void setCanhui_price(String canhui_price) {
        this.canhui_price = canhui_price;
    }

    public String getCanhui_price_str() {
        return canhui_price_str;
    }

    public void setCanhui_price_str(String canhui_price_str) {
        this.canhui_price_str = canhui_price_str;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int getPage_type() {
        return page_type;
    }

    public void setPage_type(int page_type) {
        this.page_type = page_type;
    }

    public int getHas_questionaire() {
        return has_questionaire;
    }

    public void setHas_questionaire(int has_questionaire) {
        this.has_questionaire = has_questionaire;
    }

    public int getHas_tickects() {
        return has_tickects;
    }

    public void setHas_tickects(int has_tickects) {
        this.has_tickects = has_tickects;
    }

    public String getResult_text() {
        return result_text;
    }

    public void setResult_text(String result_text) {
        this.result_text = result_text;
    }

    public String getShare_text() {
        return share_text;
    }

    public void setShare_text(String share_text) {
        this.share_text = share_text;
    }

    public String getTips_text() {
        return tips_text;
    }

    public void setTips_text(String tips_text) {
        this.tips_text = tips_text;
    }

    public int getSign_in_status() {
        return sign_in_status;
    }

    public void setSign_in_status(int sign_in_status) {
        this.sign_in_status = sign_in_status;
    }

    public String getSign_qrcode() {
        return sign_qrcode;
    }

    public void setSign_qrcode(String sign_qrcode) {
        this.sign_qrcode = sign_qrcode;
    }

    public String getSite_plan() {
        return site_plan;
    }

    public void setSite_plan(String site_plan) {
        this.site_plan = site_plan;
    }

    public ArrayList<SortItem> getFields() {
        return fields;
    }

    /**
     * Replaces the reference without copying, so later changes the caller makes to the passed list
     * show through this bean.
     */
    public void setFields(ArrayList<SortItem> fields) {
        this.fields = fields;
    }

}
