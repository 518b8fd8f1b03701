package com.solbevel.youcai.bean;

import com.solbevel.youcai.utils.CharacterParser;

import java.io.Serializable;

/**
 * Friend or group offered for sharing; its natural order is by the first pinyin letter of the
 * title.
 */
public class MemberMultiBean implements Comparable<MemberMultiBean>, Serializable {
    private String title;
    private String img_url;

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

    @Override
    public int compareTo(MemberMultiBean another) {
        char first = CharacterParser.getInstance().getSelling(getTitle()).toCharArray()[0];
        char otherFirst = CharacterParser.getInstance().getSelling(another.getTitle()).toCharArray()[0];
        if (first < otherFirst) {
            return -1;
        } else if (first > otherFirst) {
            return 1;
        }
        return 0;
    }
}
