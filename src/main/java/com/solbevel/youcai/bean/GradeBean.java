package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * One membership grade with its card and privileges.
 */
public class GradeBean {
    private int grade;
    private String title;
    private String card_img;
    private String remark;
    private ArrayList<VipQuanyiBean> list_privilege;

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCard_img() {
        return card_img;
    }

    public void setCard_img(String card_img) {
        this.card_img = card_img;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ArrayList<VipQuanyiBean> getList_privilege() {
        return list_privilege;
    }

    public void setList_privilege(ArrayList<VipQuanyiBean> list_privilege) {
        this.list_privilege = list_privilege;
    }
}
