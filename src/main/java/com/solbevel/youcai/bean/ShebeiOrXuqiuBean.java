/*
 * Holds one listing record whose int itemType code tells entries of different kinds apart. Every
 * field exists on every instance whatever its itemType, so fields that do not apply to a kind
 * simply stay null or 0. It implements Serializable so an instance can be passed in a Bundle or
 * Intent extra. Only getImg_url does work beyond returning its field: it prefixes the server
 * address on demand and stores the result back.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.utils.StringUtil;

import java.io.Serializable;

public class ShebeiOrXuqiuBean implements Serializable{
    private String id;
    private String title;
    private String img_url;
    /**
     * status is an int while demand_status is a String; the two are set independently and nothing
     * here keeps them consistent.
     */
    private int status;
    private String remark;
    private String price;
    private String add_time;
    private String ce_address;
    /**
     * Kept as raw text; no date parsing or formatting happens in this class.
     */
    private String ce_time;
    private String category;
    private String demand_status;
    private String user_id;
    private String special_demand; //特别要求demand
    /**
     * Nothing restricts itemType to the listed codes; an unset itemType reads 0, which matches
     * none of them.
     */
    private int itemType;  //1:设备敷料商品 2：采购需求 3:测试采购需求
    /**
     * is_renzheng is an int code, separate from the renzheng String below; setting one does not
     * change the other.
     */
    private int is_renzheng;
    //测试设备敷料
    private String anli; //案例
    private String company;
    //检测服务，检测时间要取ce_time
    private String test_sample;//检测样品
    private String renzheng;//认证
    private String content;//描述

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRenzheng() {
        return renzheng;
    }

    public void setRenzheng(String renzheng) {
        this.renzheng = renzheng;
    }

    public String getTest_sample() {
        return test_sample;
    }

    public void setTest_sample(String test_sample) {
        this.test_sample = test_sample;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getIs_renzheng() {
        return is_renzheng;
    }

    public void setIs_renzheng(int is_renzheng) {
        this.is_renzheng = is_renzheng;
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
     * Same rule as ScoreTaskBean.getImg_url: a non-empty img_url that does not start with "http"
     * gets getServerPre() prepended, and the result is saved into the field. So "pic/1.jpg"
     * becomes getServerPre() + "pic/1.jpg" on the first read, and a value StringUtil.isEmpty
     * reports as empty is returned as is. Because the field is overwritten, a later setImg_url
     * call is needed to bring back a relative path.
     */
    public String getImg_url() {
        if(!StringUtil.isEmpty(img_url) && (! img_url.startsWith("http"))){
            img_url = NewMaterialApplication.getInstance().getServerPre() + this.img_url;
        }
        return img_url;
    }

    public void setImg_url(String img_url) {
        // Stores the raw value; prefixing waits until getImg_url is called.
        this.img_url = img_url;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getCe_address() {
        return ce_address;
    }

    public void setCe_address(String ce_address) {
        this.ce_address = ce_address;
    }

    public String getCe_time() {
        return ce_time;
    }

    public void setCe_time(String ce_time) {
        this.ce_time = ce_time;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDemand_status() {
        return demand_status;
    }

    public void setDemand_status(String demand_status) {
        this.demand_status = demand_status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getSpecial_demand() {
        return special_demand;
    }

    public void setSpecial_demand(String special_demand) {
        this.special_demand = special_demand;
    }

    public String getAnli() {
        return anli;
    }

    public void setAnli(String anli) {
        this.anli = anli;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }
}
