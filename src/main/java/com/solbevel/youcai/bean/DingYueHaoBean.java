/*
 * Holds one subscription-account record as plain fields with getters and setters, plus a checked
 * flag that no other logic in the class reads. Most int fields are 0/1 flags, while status uses 1
 * and 2, and several counts such as dingNum and articles_num arrive as strings. Only two members
 * carry logic. getImg_url expands a relative image path with the application's server prefix and
 * stores the result back, and equals treats two records as equal when their ids match.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;

import java.io.Serializable;

/**
 * Every field is a String, int or boolean, so the whole record can go through Java serialization
 * as it stands.
 */
public class DingYueHaoBean implements Serializable {

    /**
     * The id is the only field that equals looks at, so it must be set on any record that gets
     * compared.
     */
    private String id;
    private int sort_id;
    private String img_url;
    private String title;
    private String content;
    private int c_type;
    private int hasding;// 0没有订阅 1已经订阅
    private String dingNum;// 订阅人数
    private int myCreate;// 0不是自己创建  1是自己创建
    private int status;// 订阅号  1启用  2禁用
    private String add_time;
    private String remark;

    private String articles_num;//发布文章数量
    private int weidu;// 0 没有未读消息  1有未读消息

    private String renzheng_img;
    private String qiyehao_vip_img;
    private String show_time_str;

    private int have_received; // 当前用户是否存在在收信箱   0 不存在 1存在
    private int is_admin; //   1  是管理员 0 不是管理员
    private int total_subscription; //  订阅总数
    private int total_collection; //收藏量
    private int create_enterprise; // 0 不是自己的企业 1 是自己的
    private int belong_enterprise; // 0 不是自己的企业 1 是自己的
    private int is_pay; // 0：未购买/未认证 1：已购买/已认证
    private String description;

    // 表示我是否在底部展示
    private int is_belong;


    private boolean checked;//是否选中

    /**
     * With this constructor every int starts at 0, every String at null and checked at false, so
     * getImg_url needs setImg_url to have been called first.
     */
    public DingYueHaoBean() {

    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCreate_enterprise() {
        return create_enterprise;
    }

    public void setCreate_enterprise(int create_enterprise) {
        this.create_enterprise = create_enterprise;
    }

    public int getBelong_enterprise() {
        return belong_enterprise;
    }

    public void setBelong_enterprise(int belong_enterprise) {
        this.belong_enterprise = belong_enterprise;
    }

    public int getIs_belong() {
        return is_belong;
    }

    public void setIs_belong(int is_belong) {
        this.is_belong = is_belong;
    }

    public int getHave_received() {
        return have_received;
    }

    public void setHave_received(int have_received) {
        this.have_received = have_received;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public int getTotal_subscription() {
        return total_subscription;
    }

    public void setTotal_subscription(int total_subscription) {
        this.total_subscription = total_subscription;
    }

    public int getTotal_collection() {
        return total_collection;
    }

    public void setTotal_collection(int total_collection) {
        this.total_collection = total_collection;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getRenzheng_img() {
        return renzheng_img;
    }

    public void setRenzheng_img(String renzheng_img) {
        this.renzheng_img = renzheng_img;
    }

    public String getQiyehao_vip_img() {
        return qiyehao_vip_img;
    }

    public void setQiyehao_vip_img(String qiyehao_vip_img) {
        this.qiyehao_vip_img = qiyehao_vip_img;
    }

    public String getShow_time_str() {
        return show_time_str;
    }

    public void setShow_time_str(String show_time_str) {
        this.show_time_str = show_time_str;
    }

    public String getArticles_num() {
        return articles_num;
    }

    public void setArticles_num(String articles_num) {
        this.articles_num = articles_num;
    }

    public int getWeidu() {
        return weidu;
    }

    public void setWeidu(int weidu) {
        this.weidu = weidu;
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

    public int getMyCreate() {
        return myCreate;
    }

    public void setMyCreate(int myCreate) {
        this.myCreate = myCreate;
    }

    public String getDingNum() {
        return dingNum;
    }

    public void setDingNum(String dingNum) {
        this.dingNum = dingNum;
    }

    public int getHasding() {
        return hasding;
    }

    public void setHasding(int hasding) {
        this.hasding = hasding;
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

    public int getC_type() {
        return c_type;
    }

    public void setC_type(int c_type) {
        this.c_type = c_type;
    }

    public int getSort_id() {
        return sort_id;
    }

    public void setSort_id(int sort_id) {
        this.sort_id = sort_id;
    }

    /**
     * Returns a full image URL. A stored value beginning with "http", which also covers "https",
     * comes back unchanged, and anything else gets the server prefix in front. For example, a
     * stored "upload/a.jpg" with prefix P becomes P + "upload/a.jpg". The field must be non-null,
     * because startsWith is called on it directly.
     */
    public String getImg_url() {
        if (!img_url.startsWith("http")) {
            // The prefixed value is written back into img_url, so later reads, serialization
            // included, see it. A second call leaves it alone only if the prefix itself begins
            // with "http".
            img_url = NewMaterialApplication.getInstance().getServerPre() + img_url;
        }
        return img_url;
    }

    /**
     * Stores the raw value; any prefixing waits until getImg_url is called.
     */
    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * Equality is by id alone, through String.equals. Two records with the same id but different
     * counts or flags are therefore equal, and list lookups such as contains, indexOf and remove
     * find a record by its id. This record's id must be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null and for other types, so those cases return false without
        // touching any id.
        if (obj instanceof DingYueHaoBean)
            return getId().equals(((DingYueHaoBean)obj).getId());

        return false;
    }
}
