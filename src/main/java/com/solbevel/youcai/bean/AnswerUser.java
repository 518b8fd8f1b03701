package com.solbevel.youcai.bean;

/**
 * The user who gave the answers of one AnswerBeanList entry.
 */
public class AnswerUser {
    private String id;
    private String avatar;
    private String nick_name;
    private String company_name;
    private String zhiwei;

    public String getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getZhiwei() {
        return zhiwei;
    }
}
