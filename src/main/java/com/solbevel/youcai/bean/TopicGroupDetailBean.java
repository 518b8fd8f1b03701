package com.solbevel.youcai.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TopicGroupDetailBean implements Serializable {
    private String id;
    private String title;
    private String img_url;
    private String content;
    private String user_id;
    private String nick_name;
    private String add_time;
    private int template_id;
    private int join_status;  // 0 未加入, 1 已加入
    private int member_count;
    private ArrayList<MemberAvatar> member_list;
    private int group_id;
    private String group_title;
    private int group_join_status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(int template_id) {
        this.template_id = template_id;
    }

    public int getJoin_status() {
        return join_status;
    }

    public void setJoin_status(int join_status) {
        this.join_status = join_status;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    public ArrayList<MemberAvatar> getMember_list() {
        return member_list;
    }

    public void setMember_list(ArrayList<MemberAvatar> member_list) {
        this.member_list = member_list;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getGroup_title() {
        return group_title;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    public int getGroup_join_status() {
        return group_join_status;
    }

    public void setGroup_join_status(int group_join_status) {
        this.group_join_status = group_join_status;
    }

    public static class MemberAvatar implements Serializable {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
