package com.solbevel.youcai.bean;

/**
 * Login result: the user's id and token sent with later requests, and the push tags. Some login
 * calls return it as the whole reply, so it is also a BaseResult (status and msg).
 */
public class UserToken extends BaseResult {
    private String user_id;
    private String token;
    private String j_tags;  // 极光推送 tags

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
