/*
 * Plain holder that groups an add_time string, an AnswerUser, a money_get string, a list of Answer
 * objects and an int category. The getters return the stored references directly, so changing the
 * returned list changes this object.
 */
package com.solbevel.youcai.bean;

import java.util.ArrayList;

public class AnswerBeanList {

    private String add_time;
    private AnswerUser user;
    private String money_get;
    /**
     * Stays null until setAnswer_list runs, so callers that iterate it must handle null.
     */
    private ArrayList<Answer> answer_list;
    private int category;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public AnswerUser getUser() {
        return user;
    }

    public void setUser(AnswerUser user) {
        this.user = user;
    }

    public String getMoney_get() {
        return money_get;
    }

    public void setMoney_get(String money_get) {
        this.money_get = money_get;
    }

    public ArrayList<Answer> getAnswer_list() {
        return answer_list;
    }

    public void setAnswer_list(ArrayList<Answer> answer_list) {
        this.answer_list = answer_list;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }
}
