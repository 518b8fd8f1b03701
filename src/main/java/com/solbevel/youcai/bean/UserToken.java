package com.solbevel.youcai.bean;

/**
 * Login result: the user's id and token sent with later requests, and the push tags. Some login
 * calls return it as the whole reply, so it also has status and msg.
 */
public class UserToken {
    private int status;
    private String msg;
    private String user_id;
    private String token;
    private String j_tags;  // 极光推送 tags

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getJ_tags() {
        return j_tags;
    }

    public void setJ_tags(String j_tags) {
        this.j_tags = j_tags;
    }
}
