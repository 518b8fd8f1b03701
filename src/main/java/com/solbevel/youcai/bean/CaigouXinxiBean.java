/*
 * Plain data holder for one Caigou Xinxi list record, the widest of the Caigou beans. Beyond
 * title, zhaiyao, category, location, demand status and feedback values, it adds a name, avatar,
 * company_type, feedback_id, new_message_count, percent, left_time_str and unit text. Here prices
 * are strings rather than doubles, and id is a String. Each accessor passes values through
 * unchanged, so every display value must be supplied by whoever fills the object.
 */
package com.solbevel.youcai.bean;

public class CaigouXinxiBean {

    private String name;
    private String id;
    /**
     * status is a separate int from demand_status below; the two are stored independently, and
     * neither is derived from the other.
     */
    private int status;
    private String title;
    private String zhaiyao;
    private String add_time_str;
    private int category;
    private String category_str;
    private int click;
    private String img_url;
    /**
     * percent is stored as given, not computed. With need_amount 10 and has_get_amount 4, it stays
     * whatever setPercent last wrote (0 if never called), not 40.
     */
    private int percent;
    /**
     * price and origin_price are Strings, so any arithmetic or comparison on them needs parsing by
     * the caller, and unset values are null rather than 0.
     */
    private String price;
    private String avatar;
    private String origin_price;
    private String expire_time;
    private int need_amount;
    private int has_get_amount;
    /**
     * left_time_str is display text with no numeric counterpart here, and it is not recalculated
     * from expire_time.
     */
    private String left_time_str;
    /**
     * unit and unit_str are both Strings in this class, whereas CaigouDetailBean holds unit as an
     * int.
     */
    private String unit;
    private String unit_str;
    /**
     * Like the other ints here, feedback_id is 0 until its setter runs.
     */
    private int feedback_id;
    private String company_type;
    private String location;
    private int demand_status;
    private String demand_status_str;
    private int feedback_count;
    private int feedback_status;
    /**
     * new_message_count starts at 0 and is neither incremented nor reset by this class.
     */
    private int new_message_count;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCompany_type() {
        return company_type;
    }

    public void setCompany_type(String company_type) {
        this.company_type = company_type;
    }

    /**
     * Returns the stored count as set; reading it does not clear it.
     */
    public int getNew_message_count() {
        return new_message_count;
    }

    public void setNew_message_count(int new_message_count) {
        this.new_message_count = new_message_count;
    }

    public int getFeedback_id() {
        return feedback_id;
    }

    public void setFeedback_id(int feedback_id) {
        this.feedback_id = feedback_id;
    }

    /**
     * Returns the stored percent; setPercent does not reject values above 100 or below 0.
     */
    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit_str() {
        return unit_str;
    }

    public void setUnit_str(String unit_str) {
        this.unit_str = unit_str;
    }

    public String getLeft_time_str() {
        return left_time_str;
    }

    public void setLeft_time_str(String left_time_str) {
        this.left_time_str = left_time_str;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(String origin_price) {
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
