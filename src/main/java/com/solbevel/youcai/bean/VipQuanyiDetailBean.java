package com.solbevel.youcai.bean;

import java.util.ArrayList;

public class VipQuanyiDetailBean {
    private String title;
    private String img_url;
    private String content;
    private String content2;
    private ArrayList<Grade> list_grade;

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

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public ArrayList<Grade> getList_grade() {
        return list_grade;
    }

    public void setList_grade(ArrayList<Grade> list_grade) {
        this.list_grade = list_grade;
    }

    /**
     * A grade that has this privilege.
     */
    public static class Grade {
        private String title;
        private String icon_img;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon_img() {
            return icon_img;
        }

        public void setIcon_img(String icon_img) {
            this.icon_img = icon_img;
        }
    }
}
