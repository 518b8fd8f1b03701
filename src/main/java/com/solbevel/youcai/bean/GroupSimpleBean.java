/*
 * Holds a group's chatroom, gid, title and image path with plain accessors. getImg_url returns a
 * value StringUtil.isEmpty reports as empty unchanged. Otherwise it puts the application's server
 * prefix in front of a path not beginning with "http" and stores the result back in the field.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.utils.StringUtil;

public class GroupSimpleBean {

    private String chatroom;
    private String gid;
    private String img_url;
    private String title;

    public String getChatroom() {
        return chatroom;
    }

    public void setChatroom(String chatroom) {
        this.chatroom = chatroom;
    }

    public String getImg_url() {
        // The emptiness check comes before startsWith, so a value it reports as empty is returned
        // without any prefixing.
        if (StringUtil.isEmpty(img_url)) {
            return img_url;
        }
        if (!img_url.startsWith("http")) {
            img_url = NewMaterialApplication.getInstance().getServerPre()
                    + img_url;
        }
        return img_url;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
