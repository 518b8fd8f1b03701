package com.solbevel.youcai.bean;

import java.io.Serializable;

/**
 * An employee's course study record.
 */
public class YuangongStudyRecordBean implements Serializable {
    private String user_id;
    private String nick_name;
    private String avatar;
    private int learn_count;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLearn_count() {
        return learn_count;
    }

    public void setLearn_count(int learn_count) {
        this.learn_count = learn_count;
    }
}
