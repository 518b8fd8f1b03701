/*
 * Holds one avatar path. getAvatar puts the application's server prefix in front of a value that
 * does not begin with "http" and writes the result back, so avatar must be non-null when it is
 * read.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;

public class DingYueHaoFans {

    private String avatar;

    public String getAvatar() {
        if (!avatar.startsWith("http")) {
            avatar = NewMaterialApplication.getInstance().getServerPre() + avatar;
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
