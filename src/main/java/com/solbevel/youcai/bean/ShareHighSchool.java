package com.solbevel.youcai.bean;

import com.solbevel.youcai.utils.StringUtil;

import java.util.ArrayList;

/**
 * Reply of the high-school vote share page: the voter, the school voted for and the points ranking.
 */
public class ShareHighSchool {
    private int status;
    private String avatar;
    private String user_name;
    private int point;
    private String title;
    private int voteCount;
    private int pointRank;
    private String jieshao;
    private ArrayList<RankBean> rankList;
    private ArrayList<String> picList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public int getPointRank() {
        return pointRank;
    }

    public void setPointRank(int pointRank) {
        this.pointRank = pointRank;
    }

    public String getJieshao() {
        return jieshao;
    }

    public void setJieshao(String jieshao) {
        this.jieshao = jieshao;
    }

    public ArrayList<RankBean> getRankList() {
        return rankList;
    }

    public void setRankList(ArrayList<RankBean> rankList) {
        this.rankList = rankList;
    }

    public ArrayList<String> getPicList() {
        return picList;
    }

    public void setPicList(ArrayList<String> picList) {
        this.picList = picList;
    }

    /**
     * Returns the avatar with the server prefix added when it is relative.
     */
    public String getAvatar() {
        return StringUtil.addPrestrIf(avatar);
    }

    public static class RankBean {
        private String avatar;
        private String user_name;
        private int point;

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        /**
         * Returns the avatar with the server prefix added when it is relative.
         */
        public String getAvatar() {
            return StringUtil.addPrestrIf(avatar);
        }
    }
}
