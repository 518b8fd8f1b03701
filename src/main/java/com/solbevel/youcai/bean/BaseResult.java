/*
 * Generic holder for one server response: status and msg, paging numbers, several popup and reward
 * values, an optional org.json object and five payload slots typed by T. Which slot carries data
 * depends on the response the caller expects, and the others stay null. All fields are protected,
 * so subclasses can read them directly without the getters.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.http.EData;

import org.json.JSONObject;

/**
 * 服务器返回的数据格式
 */

public class BaseResult<T> {
    protected int status;
    protected int total;// 总条数
    protected int vip_pop_place;
    protected String msg;
    protected int get_point;
    protected String content;
    /**
     * max_page and pagesize are stored as given, with no page arithmetic here. For example, total
     * 45 with pagesize 10 does not set max_page to 5 unless a setter does.
     */
    protected int max_page;
    protected int pagesize;
    /**
     * Kept separately from the typed slots; nothing in this class fills it or reads T values from
     * it.
     */
    protected JSONObject jsonObject;
    protected DialogPop pop;
    protected int pop_vip;
    protected String share_reduction;
    protected String img_url;
    protected EData edata;

    /*
     * 以下为可能返回的数据格式，T类型通用格式
     */
    protected T files;
    protected T ds; //数据
    protected T items;
    protected T category;
    protected T obj;


    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public EData getEdata() {
        return edata;
    }

    public void setEdata(EData edata) {
        this.edata = edata;
    }

    public DialogPop getPop() {
        return pop;
    }

    public void setPop(DialogPop pop) {
        this.pop = pop;
    }

    public String getShare_reduction() {
        return share_reduction;
    }

    public void setShare_reduction(String share_reduction) {
        this.share_reduction = share_reduction;
    }

    public int getPop_vip() {
        return pop_vip;
    }

    public void setPop_vip(int pop_vip) {
        this.pop_vip = pop_vip;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getMax_page() {
        return max_page;
    }

    public void setMax_page(int max_page) {
        this.max_page = max_page;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getGet_point() {
        return get_point;
    }

    public void setGet_point(int get_point) {
        this.get_point = get_point;
    }

    public int getVip_pop_place() {
        return vip_pop_place;
    }

    public void setVip_pop_place(int vip_pop_place) {
        this.vip_pop_place = vip_pop_place;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getFiles() {
        return files;
    }

    public void setFiles(T files) {
        this.files = files;
    }

    public T getDs() {
        return ds;
    }

    public void setDs(T ds) {
        this.ds = ds;
    }

    public T getItems() {
        return items;
    }

    public void setItems(T items) {
        this.items = items;
    }

    /**
     * Here category is typed T, while the other beans in this package hold category as an int.
     */
    public T getCategory() {
        return category;
    }

    public void setCategory(T category) {
        this.category = category;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }
}
