package com.solbevel.youcai.bean;

/**
 * One entry of the invitation ticker: who invited how many friends.
 */
public class YaoqingBean {
    private String nick_name;
    private int invite_count;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public int getInvite_count() {
        return invite_count;
    }

    public void setInvite_count(int invite_count) {
        this.invite_count = invite_count;
    }
}
