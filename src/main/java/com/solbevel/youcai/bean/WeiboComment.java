package com.solbevel.youcai.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A comment on a weibo or group article, with its replies. Also posted with RxBus when a reply
 * target is picked.
 */
public class WeiboComment implements Serializable {
    private String id;
    private String content;
    private String add_time_show;
    private int thumbup_status;  // 0 未点赞, 1 已点赞
    private int thumbup_count;
    private int reply_count;
    private WeiboBean.WeiboUser user;
    private WeiboBean.WeiboUser to_user;
    private ArrayList<WeiboComment> reply_comment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_time_show() {
        return add_time_show;
    }

    public void setAdd_time_show(String add_time_show) {
        this.add_time_show = add_time_show;
    }

    public int getThumbup_status() {
        return thumbup_status;
    }

    public void setThumbup_status(int thumbup_status) {
        this.thumbup_status = thumbup_status;
    }

    public int getThumbup_count() {
        return thumbup_count;
    }

    public void setThumbup_count(int thumbup_count) {
        this.thumbup_count = thumbup_count;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public WeiboBean.WeiboUser getUser() {
        return user;
    }

    public void setUser(WeiboBean.WeiboUser user) {
        this.user = user;
    }

    public WeiboBean.WeiboUser getTo_user() {
        return to_user;
    }

    public void setTo_user(WeiboBean.WeiboUser to_user) {
        this.to_user = to_user;
    }

    public ArrayList<WeiboComment> getReply_comment() {
        return reply_comment;
    }

    public void setReply_comment(ArrayList<WeiboComment> reply_comment) {
        this.reply_comment = reply_comment;
    }
}
