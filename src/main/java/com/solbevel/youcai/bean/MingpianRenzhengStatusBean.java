/*
 * Reports one card verification record: a String id, an int status code, a remark and a time
 * description string. All of them are set without validation.
 */
package com.solbevel.youcai.bean;

public class MingpianRenzhengStatusBean {
    private String id;
    /**
     * The status is a primitive int, so an unset status reads 0. That is the same value as the
     * first state listed, so "never set" cannot be told apart from it.
     */
    private int card_renzheng_status; //状态（0草稿/提交中/2成功/3失败）
    private String card_renzheng_remark; //备注
    private String card_renzheng_time_str; //认证时间描述

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCard_renzheng_status() {
        return card_renzheng_status;
    }

    public void setCard_renzheng_status(int card_renzheng_status) {
        this.card_renzheng_status = card_renzheng_status;
    }

    public String getCard_renzheng_remark() {
        return card_renzheng_remark;
    }

    public void setCard_renzheng_remark(String card_renzheng_remark) {
        this.card_renzheng_remark = card_renzheng_remark;
    }

    public String getCard_renzheng_time_str() {
        return card_renzheng_time_str;
    }

    public void setCard_renzheng_time_str(String card_renzheng_time_str) {
        this.card_renzheng_time_str = card_renzheng_time_str;
    }
}
