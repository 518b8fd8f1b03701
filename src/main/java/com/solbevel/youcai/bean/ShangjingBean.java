/*
 * Holds the values for one reward display as plain fields, with a getter and setter for each and
 * no checks.
 */
package com.solbevel.youcai.bean;

public class ShangjingBean {
    /**
     * Stored as an int, so setCan_get_reward accepts any value, not only the two listed.
     */
    private int can_get_reward;     //否可领取奖励(0,1)
    private String tips1;           //活动说明标题
    private String tips2;           //活动说明描述
    /**
     * The money and count values are Strings, so they can be shown as received but must be parsed
     * before any sum or comparison.
     */
    private String activity_hongbao;//悬赏金额
    private String people_count;    //参与人数
    private String total_amount;    //现有总共悬赏金额

    public int getCan_get_reward() {
        return can_get_reward;
    }

    public void setCan_get_reward(int can_get_reward) {
        this.can_get_reward = can_get_reward;
    }

    public String getTips1() {
        return tips1;
    }

    public void setTips1(String tips1) {
        this.tips1 = tips1;
    }

    public String getTips2() {
        return tips2;
    }

    public void setTips2(String tips2) {
        this.tips2 = tips2;
    }

    public String getActivity_hongbao() {
        return activity_hongbao;
    }

    public void setActivity_hongbao(String activity_hongbao) {
        this.activity_hongbao = activity_hongbao;
    }

    public String getPeople_count() {
        return people_count;
    }

    public void setPeople_count(String people_count) {
        this.people_count = people_count;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }
}
