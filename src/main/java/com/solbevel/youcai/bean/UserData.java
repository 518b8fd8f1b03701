/*
 * Holds a set of int counts for a user. Each count has a getter and setter that store and return
 * it with no checks. The class extends BaseResult with UserData itself as the type argument, so
 * the same type serves as both the result wrapper and its payload type.
 */
package com.solbevel.youcai.bean;

/**
 * 我的界面的统计数字
 */

public class UserData extends BaseResult<UserData>{
    /**
     * Every count starts at 0 until its setter runs, so a 0 may mean either not set or a real
     * zero. No setter rejects negative values.
     */
    private int count_today;//我的好友上新数量
    private int count_active;
    private int count_mobile_friends;
    private int count_friends_vip;
    private int vip_count;
    private int group_add_today;
    private int group_add_total;
    private int new_product_count;
    private int vip_today;
    private int company_add_today;
    private int company_add_total;
    private int may_know_count; //你可能认识的人

    public int getMay_know_count() {
        return may_know_count;
    }

    public void setMay_know_count(int may_know_count) {
        this.may_know_count = may_know_count;
    }

    public int getMay_interest_count() {
        return may_interest_count;
    }

    public void setMay_interest_count(int may_interest_count) {
        this.may_interest_count = may_interest_count;
    }

    /**
     * This field is declared after its accessors. Field position in the source does not change how
     * the getter and setter behave.
     */
    private int may_interest_count; //你可能感兴趣的

    public int getCount_today() {
        return count_today;
    }

    public void setCount_today(int count_today) {
        this.count_today = count_today;
    }

    public int getCount_active() {
        return count_active;
    }

    public void setCount_active(int count_active) {
        this.count_active = count_active;
    }

    public int getCount_mobile_friends() {
        return count_mobile_friends;
    }

    public void setCount_mobile_friends(int count_mobile_friends) {
        this.count_mobile_friends = count_mobile_friends;
    }

    public int getCount_friends_vip() {
        return count_friends_vip;
    }

    public void setCount_friends_vip(int count_friends_vip) {
        this.count_friends_vip = count_friends_vip;
    }

    public int getVip_count() {
        return vip_count;
    }

    public void setVip_count(int vip_count) {
        this.vip_count = vip_count;
    }

    /**
     * Nothing ties the today and total fields together. Each is set on its own, so nothing keeps
     * the today value at or below the total.
     */
    public int getGroup_add_today() {
        return group_add_today;
    }

    public void setGroup_add_today(int group_add_today) {
        this.group_add_today = group_add_today;
    }

    public int getGroup_add_total() {
        return group_add_total;
    }

    public void setGroup_add_total(int group_add_total) {
        this.group_add_total = group_add_total;
    }

    public int getNew_product_count() {
        return new_product_count;
    }

    public void setNew_product_count(int new_product_count) {
        this.new_product_count = new_product_count;
    }

    /**
     * vip_today and vip_count are separate fields with no link between them, like the group and
     * company pairs.
     */
    public int getVip_today() {
        return vip_today;
    }

    public void setVip_today(int vip_today) {
        this.vip_today = vip_today;
    }

    /**
     * The company pair works like the group pair above: two independent counts that no code here
     * checks against each other.
     */
    public int getCompany_add_today() {
        return company_add_today;
    }

    public void setCompany_add_today(int company_add_today) {
        this.company_add_today = company_add_today;
    }

    public int getCompany_add_total() {
        return company_add_total;
    }

    public void setCompany_add_total(int company_add_total) {
        this.company_add_total = company_add_total;
    }
}
