package com.solbevel.youcai.bean;

/**
 * One user comment under an article, vote entry or school.
 */
public class Comment {
    private String id;
    private String user_id;
    private String user_name;
    private String avatar;
    private String add_time;
    private String content;
    private String title; // 评论对象的标题
    private int zan_num;
    private int has_zan; // 1 已点赞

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

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getZan_num() {
        return zan_num;
    }

    public void setZan_num(int zan_num) {
        this.zan_num = zan_num;
    }

    public int getHas_zan() {
        return has_zan;
    }

    public void setHas_zan(int has_zan) {
        this.has_zan = has_zan;
    }
}
