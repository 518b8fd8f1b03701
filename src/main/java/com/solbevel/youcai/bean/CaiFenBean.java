package com.solbevel.youcai.bean;

/**
 * One fan (材粉) in the supporters ranking.
 */
public class CaiFenBean {
    private String avatar;
    private String user_name;
    private String num;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
