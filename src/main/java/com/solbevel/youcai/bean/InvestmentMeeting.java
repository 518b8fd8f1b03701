/*
 * Carries one meeting entry as Serializable mutable fields: ids, flags and counts as ints, and
 * titles, times, prices, colors and texts as strings, with a plain getter and setter for most. The
 * image path has two readers: getImg_url adds the server prefix from the application singleton to
 * a relative path and writes it back into the field, while getActrulImg_url returns the field as
 * it stands, so the order of calls decides what the second one sees. toString reports only part of
 * the state.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;

import java.io.Serializable;

public class InvestmentMeeting implements Serializable {
    private int id;
    private String title;
    private String img_url;
    /**
     * bm_status as a String and i_bm_status as an int are separate fields with separate accessors;
     * setting one never updates the other.
     */
    private String bm_status;
    private String time;
    private String location;
    private String zhaiyao;
    private int click;
    private String update_time;
    private int sort_id;
    private int is_red;
    private int category_id;
    private String category_name;
    /**
     * Unlike is_red, is_sys and is_top, which are ints, is_my is a String, so checks against it
     * must use string equality rather than int comparison.
     */
    private String is_my;
    private String template_color;
    /**
     * The int flags such as hasPay, has_tickets and can_exchange default to 0 when never set; the
     * class gives no value a meaning of its own.
     */
    private int hasPay;
    private int is_sys;
    private int has_tickets;
    /**
     * canhui_price and canhui_price_str are independent strings; nothing in this class derives one
     * from the other.
     */
    private String canhui_price;
    private int live_type;
    private String canhui_price_str;//参会价格
    private String link_url;
    private int is_top;
    private int i_bm_status;
    private String remark;
    private int status;
    private String left_text;
    private String left_text_color;
    private int questionaire_reduction;
    private int right_btn_type;
    private int can_exchange;

    public int getCan_exchange() {
        return can_exchange;
    }

    public void setCan_exchange(int can_exchange) {
        this.can_exchange = can_exchange;
    }

    public int getQuestionaire_reduction() {
        return questionaire_reduction;
    }

    public void setQuestionaire_reduction(int questionaire_reduction) {
        this.questionaire_reduction = questionaire_reduction;
    }

    public String getLeft_text_color() {
        return left_text_color;
    }

    public void setLeft_text_color(String left_text_color) {
        this.left_text_color = left_text_color;
    }

    public String getLeft_text() {
        return left_text;
    }

    public void setLeft_text(String left_text) {
        this.left_text = left_text;
    }

    public int getRight_btn_type() {
        return right_btn_type;
    }

    public void setRight_btn_type(int right_btn_type) {
        this.right_btn_type = right_btn_type;
    }

    public int getHasPay() {
        return hasPay;
    }

    public void setHasPay(int hasPay) {
        this.hasPay = hasPay;
    }

    public int getIs_sys() {
        return is_sys;
    }

    public void setIs_sys(int is_sys) {
        this.is_sys = is_sys;
    }

    public String getCanhui_price_str() {
        return canhui_price_str;
    }

    public void setCanhui_price_str(String canhui_price_str) {
        this.canhui_price_str = canhui_price_str;
    }

    public int getHas_tickets() {
        return has_tickets;
    }

    public void setHas_tickets(int has_tickets) {
        this.has_tickets = has_tickets;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getI_bm_status() {
        return i_bm_status;
    }

    public void setI_bm_status(int i_bm_status) {
        this.i_bm_status = i_bm_status;
    }

    public int getLive_type() {
        return live_type;
    }

    public void setLive_type(int live_type) {
        this.live_type = live_type;
    }

    public String getCanhui_price() {
        return canhui_price;
    }

    public void setCanhui_price(String canhui_price) {
        this.canhui_price = canhui_price;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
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

    /**
     * Replaces whatever getImg_url may have written back, restoring a raw path that the next
     * getImg_url call prefixes again.
     */
    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_url() {
        if (img_url != null && !img_url.startsWith("http"))
            img_url = NewMaterialApplication.getInstance().getServerPre() + img_url;
        return img_url;
    }

    /**
     * Returns the field as it stands, so it yields the unprefixed path only until getImg_url first
     * runs; after that the field already holds the prefixed value and this returns it too.
     */
    public String getActrulImg_url() {
        return img_url;
    }

    public void setBm_status(String bm_status) {
        this.bm_status = bm_status;
    }

    public String getBm_status() {
        return bm_status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setZhaiyao(String zhaiyao) {
        this.zhaiyao = zhaiyao;
    }

    public String getZhaiyao() {
        return zhaiyao;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public int getClick() {
        return click;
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

    public void setIs_red(int is_red) {
        this.is_red = is_red;
    }

    public int getIs_red() {
        return is_red;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getIs_my() {
        return is_my;
    }

    public void setIs_my(String is_my) {
        this.is_my = is_my;
    }

    public String getTemplate_color() {
        return template_color;
    }

    public void setTemplate_color(String template_color) {
        this.template_color = template_color;
    }

    /**
     * Lists only the thirteen fields from id through category_name, leaving out every field
     * declared after them, and prints img_url raw or prefixed depending on whether getImg_url has
     * run.
     */
    @Override
    public String toString() {
        return "InvestmentMeeting [id=" + id + ", title=" + title + ", img_url=" + img_url + ", bm_status=" + bm_status
                + ", time=" + time + ", location=" + location + ", zhaiyao=" + zhaiyao + ", click=" + click
                + ", update_time=" + update_time + ", sort_id=" + sort_id + ", is_red=" + is_red + ", category_id="
                + category_id + ", category_name=" + category_name + "]";
    }

}
