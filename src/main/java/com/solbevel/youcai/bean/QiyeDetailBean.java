/*
 * Holds one detail record as private fields with a plain getter and setter for each, and
 * implements Serializable so the object can travel in a Bundle or Intent extra. No accessor
 * transforms or checks its value. Identifiers such as id, group_id and user_id are Strings, while
 * counters, paging values and flags are ints that read 0 until set. Unlike ProjectDetail and
 * ShebeiOrXuqiuBean, getImg_url here returns the stored text without adding any server prefix.
 */
package com.solbevel.youcai.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class QiyeDetailBean implements Serializable{
    private String group_id;
    private String group_title;
    private String forum_group_id;
    private String id;
    private String title;
    private String img_url;
    private String remark;
    private String user_id;
    /**
     * An int code rather than a boolean; this class accepts any int through setJoin_status and
     * reads 0 when it was never set.
     */
    private int join_status;
    private int click;
    private int member_count;
    private int news_count;
    private int today_join_count;
    private int week_join_count;
    private int month_join_count;
    private int lingyu_count;
    /**
     * need_join, has_share, needVip and need_share_to_join are all int flags with no range check
     * here; an unset one reads 0.
     */
    private int need_join;
    /**
     * Paging values are stored independently; nothing here derives total_page from page_size or
     * keeps max_page consistent with either.
     */
    private int max_page;
    private int page_size;
    private int total_page;
    private int has_share;
    private int needVip;
    private int need_share_to_join;

    /**
     * Stored separately from img_url and, like it, returned without any prefix.
     */
    private String icon_url;

    /**
     * A single String, not a list; this class does not split it into separate tags.
     */
    private String company_tags;

    //'领域分类列表'
    private ArrayList<LingyuType> lingyu_list;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_title() {
        return group_title;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    public String getForum_group_id() {
        return forum_group_id;
    }

    public void setForum_group_id(String forum_group_id) {
        this.forum_group_id = forum_group_id;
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

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getJoin_status() {
        return join_status;
    }

    public void setJoin_status(int join_status) {
        this.join_status = join_status;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    public int getLingyu_count() {
        return lingyu_count;
    }

    public void setLingyu_count(int lingyu_count) {
        this.lingyu_count = lingyu_count;
    }

    public int getNeed_join() {
        return need_join;
    }

    public void setNeed_join(int need_join) {
        this.need_join = need_join;
    }

    public int getMax_page() {
        return max_page;
    }

    public void setMax_page(int max_page) {
        this.max_page = max_page;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public int getNews_count() {
        return news_count;
    }

    public void setNews_count(int news_count) {
        this.news_count = news_count;
    }

    public int getToday_join_count() {
        return today_join_count;
    }

    public void setToday_join_count(int today_join_count) {
        this.today_join_count = today_join_count;
    }

    public int getWeek_join_count() {
        return week_join_count;
    }

    public void setWeek_join_count(int week_join_count) {
        this.week_join_count = week_join_count;
    }

    public int getMonth_join_count() {
        return month_join_count;
    }

    public void setMonth_join_count(int month_join_count) {
        this.month_join_count = month_join_count;
    }

    public int getHas_share() {
        return has_share;
    }

    public void setHas_share(int has_share) {
        this.has_share = has_share;
    }

    public int getNeedVip() {
        return needVip;
    }

    public void setNeedVip(int needVip) {
        this.needVip = needVip;
    }

    public int getNeed_share_to_join() {
        return need_share_to_join;
    }

    public void setNeed_share_to_join(int need_share_to_join) {
        this.need_share_to_join = need_share_to_join;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getCompany_tags() {
        return company_tags;
    }

    public void setCompany_tags(String company_tags) {
        this.company_tags = company_tags;
    }

    public ArrayList<LingyuType> getLingyu_list() {
        // Hands back the stored list itself, so changes made through the returned reference show
        // up in this bean.
        return lingyu_list;
    }

    /**
     * Keeps the caller's list reference rather than copying its elements.
     */
    public void setLingyu_list(ArrayList<LingyuType> lingyu_list) {
        this.lingyu_list = lingyu_list;
    }
}
