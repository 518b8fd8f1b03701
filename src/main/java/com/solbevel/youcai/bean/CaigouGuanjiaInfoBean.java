/*
 * Plain data holder for one Caigou Guanjia info record. It holds an int id, a title, zhaiyao and
 * display strings, category and demand status codes with their text forms, counters, an image URL,
 * two double prices, expire_time and two int amounts. Getters return stored values unchanged, and
 * setters overwrite them without checks.
 */
package com.solbevel.youcai.bean;

public class CaigouGuanjiaInfoBean {

    /**
     * id is an int here, whereas CaigouDetailBean and CaigouXinxiBean hold id as a String.
     */
    private int id;
    private String title;
    private String zhaiyao;
    private String add_time_str;
    private int category;
    private String category_str;
    private String location;
    /**
     * demand_status and demand_status_str are set separately and are not kept in step.
     */
    private int demand_status;
    private String demand_status_str;
    /**
     * These counters and status ints default to 0 and change only through their setters.
     */
    private int click;
    private int feedback_count;
    private int feedback_status;
    private String img_url;
    /**
     * price and origin_price are doubles here but Strings in CaigouXinxiBean. Both default to 0.0,
     * and this class computes no discount or difference between them.
     */
    private double price;
    private double origin_price;
    /**
     * Unlike in CaigouDetailBean, expire_time has no _str partner in this class.
     */
    private String expire_time;
    /**
     * need_amount and has_get_amount are independent: nothing caps has_get_amount at need_amount
     * or derives a percentage, so need 10 with has 12 is stored as given.
     */
    private int need_amount;
    private int has_get_amount;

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

    public String getZhaiyao() {
        return zhaiyao;
    }

    public void setZhaiyao(String zhaiyao) {
        this.zhaiyao = zhaiyao;
    }

    public String getAdd_time_str() {
        return add_time_str;
    }

    public void setAdd_time_str(String add_time_str) {
        this.add_time_str = add_time_str;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getCategory_str() {
        return category_str;
    }

    public void setCategory_str(String category_str) {
        this.category_str = category_str;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getDemand_status() {
        return demand_status;
    }

    public void setDemand_status(int demand_status) {
        this.demand_status = demand_status;
    }

    public String getDemand_status_str() {
        return demand_status_str;
    }

    public void setDemand_status_str(String demand_status_str) {
        this.demand_status_str = demand_status_str;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public int getFeedback_count() {
        return feedback_count;
    }

    public void setFeedback_count(int feedback_count) {
        this.feedback_count = feedback_count;
    }

    public int getFeedback_status() {
        return feedback_status;
    }

    public void setFeedback_status(int feedback_status) {
        this.feedback_status = feedback_status;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(double origin_price) {
        this.origin_price = origin_price;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public int getNeed_amount() {
        return need_amount;
    }

    public void setNeed_amount(int need_amount) {
        this.need_amount = need_amount;
    }

    public int getHas_get_amount() {
        return has_get_amount;
    }

    public void setHas_get_amount(int has_get_amount) {
        this.has_get_amount = has_get_amount;
    }
}
