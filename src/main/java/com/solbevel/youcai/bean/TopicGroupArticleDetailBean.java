/*
 * Holds one topic article: its ids, title, content, author nickname and avatar, time text, follow
 * status, its group and a list of images in the inner Album class. Most getters return fields as
 * stored. The avatar getter and both Album image getters turn a relative path into a full address
 * by putting the application's getServerPre() value in front. Both classes are Serializable, so a
 * non-null group must also be serializable for the article to serialize.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.utils.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 话题详细界面用的
 */

public class TopicGroupArticleDetailBean implements Serializable{
    private String id;
    private String title;
    private String avatar;
    private String nick_name;
    private String content;
    private String add_time_str;
    private int follow_status;
    private String group_id;
    private String user_id;
    private TopicGroupDetailBean group;
    private ArrayList<Album> albums;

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

    public String getAvatar() {
        // A value that StringUtil.isEmpty accepts is returned untouched. The startsWith test is
        // case-sensitive and also passes "https" addresses. The prefixed value is written back
        // into the field, so reading has a side effect: a later serialization stores the full
        // address. Example: "img/a.jpg" becomes getServerPre() + "img/a.jpg". Provided that prefix
        // itself starts with "http", a second call finds it and does not add it again.
        if (!StringUtil.isEmpty(avatar)) {
            if (!avatar.startsWith("http")) {
                avatar = NewMaterialApplication.getInstance().getServerPre() + avatar;
            }
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAdd_time_str() {
        return add_time_str;
    }

    public void setAdd_time_str(String add_time_str) {
        this.add_time_str = add_time_str;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public TopicGroupDetailBean getGroup() {
        return group;
    }

    public void setGroup(TopicGroupDetailBean group) {
        this.group = group;
    }

    public ArrayList<Album> getAlbums() {
        return albums;
    }

    public void setAlbums(ArrayList<Album> albums) {
        this.albums = albums;
    }

    /**
     * Album is a non-static inner class, so each instance holds a hidden reference to its
     * enclosing article, and serializing an Album also serializes that article.
     */
    public class Album implements Serializable{
        private String thumb_path;
        private String original_path;

        public String getOriginal_path() {
            // Uses the same rule as getAvatar: a non-empty path not starting with "http" gets the
            // server prefix, and the result is stored back into the field.
            if (!StringUtil.isEmpty(original_path)) {
                if (!original_path.startsWith("http")) {
                    original_path = NewMaterialApplication.getInstance().getServerPre() + original_path;
                }
            }
            return original_path;
        }

        public void setOriginal_path(String original_path) {
            this.original_path = original_path;
        }

        public String getThumb_path() {
            // Applies the same prefix-and-store rule to the thumbnail path, independently of
            // original_path.
            if (!StringUtil.isEmpty(thumb_path)) {
                if (!thumb_path.startsWith("http")) {
                    thumb_path = NewMaterialApplication.getInstance().getServerPre() + thumb_path;
                }
            }
            return thumb_path;
        }

        public void setThumb_path(String thumb_path) {
            this.thumb_path = thumb_path;
        }
    }
}
