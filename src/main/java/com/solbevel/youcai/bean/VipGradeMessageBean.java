package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * The user's grade page: current grade, experience, points, progress to the next grade, all grades
 * and the rules.
 */
public class VipGradeMessageBean {
    private String grade_title;
    private int exp;
    private int point;
    private String next_grade_remark;
    private int bar_len_total;
    private int bar_len_has;
    private ArrayList<GradeBean> list_grade;
    private ArrayList<VipRuleBean> list_remark;

    public String getGrade_title() {
        return grade_title;
    }

    public void setGrade_title(String grade_title) {
        this.grade_title = grade_title;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getNext_grade_remark() {
        return next_grade_remark;
    }

    public void setNext_grade_remark(String next_grade_remark) {
        this.next_grade_remark = next_grade_remark;
    }

    public int getBar_len_total() {
        return bar_len_total;
    }

    public void setBar_len_total(int bar_len_total) {
        this.bar_len_total = bar_len_total;
    }

    public int getBar_len_has() {
        return bar_len_has;
    }

    public void setBar_len_has(int bar_len_has) {
        this.bar_len_has = bar_len_has;
    }

    public ArrayList<GradeBean> getList_grade() {
        return list_grade;
    }

    public void setList_grade(ArrayList<GradeBean> list_grade) {
        this.list_grade = list_grade;
    }

    public ArrayList<VipRuleBean> getList_remark() {
        return list_remark;
    }

    public void setList_remark(ArrayList<VipRuleBean> list_remark) {
        this.list_remark = list_remark;
    }
}
