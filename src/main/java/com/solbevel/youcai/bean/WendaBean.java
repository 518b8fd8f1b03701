package com.solbevel.youcai.bean;

import java.io.Serializable;

/**
 * A question of the Q&A module, as listed.
 */
public class WendaBean implements Serializable {
    private int id;
    private int type;
    private String user_id;
    private User user;
    private String content;
    private String category_title;
    private String add_time_str;
    private int click;
    private int answer_count;
    private String reward_show;
    private int accept_id;  // 大于 0 表示已采纳
    private int is_new;  // 1 有新回答
    private int canEndit;  // 1 可编辑
    private int canDel;  // 1 可删除

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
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

    public String getAdd_time_str() {
        return add_time_str;
    }

    public void setAdd_time_str(String add_time_str) {
        this.add_time_str = add_time_str;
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

    public String getReward_show() {
        return reward_show;
    }

    public void setReward_show(String reward_show) {
        this.reward_show = reward_show;
    }

    public int getAccept_id() {
        return accept_id;
    }

    public void setAccept_id(int accept_id) {
        this.accept_id = accept_id;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public int getCanEndit() {
        return canEndit;
    }

    public void setCanEndit(int canEndit) {
        this.canEndit = canEndit;
    }

    public int getCanDel() {
        return canDel;
    }

    public void setCanDel(int canDel) {
        this.canDel = canDel;
    }

    /**
     * The user who asked.
     */
    public static class User implements Serializable {
        private String avatar;
        private String nick_name;
        private String zhiwei;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getZhiwei() {
            return zhiwei;
        }

        public void setZhiwei(String zhiwei) {
            this.zhiwei = zhiwei;
        }
    }
}
