package com.solbevel.youcai.bean;

import com.solbevel.youcai.utils.StringUtil;

import java.util.ArrayList;

public class QuestionDetailBean {
    private String id;
    private String user_id;
    private String nick_name;
    private String avatar;
    private String company_name;
    private String zhiwei;
    private String add_time;
    private String content;
    private String category_title;
    private int click;
    private int answer_count;
    private String reward;
    private String reward_show;
    private int is_new;
    private String accept_id;  // "0" 表示尚未采纳
    private ArrayList<AnswerBeanList> accept_answer;
    private ArrayList<AnswerBeanList> all_answer_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getZhiwei() {
        return zhiwei;
    }

    public void setZhiwei(String zhiwei) {
        this.zhiwei = zhiwei;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCategory_title() {
        return category_title;
    }

    public void setCategory_title(String category_title) {
        this.category_title = category_title;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public int getAnswer_count() {
        return answer_count;
    }

    public void setAnswer_count(int answer_count) {
        this.answer_count = answer_count;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getReward_show() {
        return reward_show;
    }

    public void setReward_show(String reward_show) {
        this.reward_show = reward_show;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public String getAccept_id() {
        return accept_id;
    }

    public void setAccept_id(String accept_id) {
        this.accept_id = accept_id;
    }

    public ArrayList<AnswerBeanList> getAccept_answer() {
        return accept_answer;
    }

    public void setAccept_answer(ArrayList<AnswerBeanList> accept_answer) {
        this.accept_answer = accept_answer;
    }

    public ArrayList<AnswerBeanList> getAll_answer_list() {
        return all_answer_list;
    }

    public void setAll_answer_list(ArrayList<AnswerBeanList> all_answer_list) {
        this.all_answer_list = all_answer_list;
    }

    /**
     * Returns the avatar with the server prefix added when it is relative.
     */
    public String getAvatar() {
        return StringUtil.addPrestrIf(avatar);
    }
}
