package com.solbevel.youcai.adapter;

import java.io.Serializable;

/**
 * One entry of a vote list (material, company, school or candidate), as the vote list endpoints
 * return it: its id, name, picture, vote count and whether the user has voted, plus the rank,
 * source and declaration some lists show.
 */
public class GoodTouPaio implements Serializable {
    private String id;
    private String title;
    private String img_url;
    /**
     * 票数; the lists add one locally after a successful vote.
     */
    private int voteNum;
    /**
     * 0 not voted yet, any other value already voted.
     */
    private int hasVote;
    /**
     * 当前排名, shown as text.
     */
    private String rank;
    private String source;
    /**
     * 宣言
     */
    private String xuanyan;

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

    public int getVoteNum() {
        return voteNum;
    }

    public void setVoteNum(int voteNum) {
        this.voteNum = voteNum;
    }

    public int getHasVote() {
        return hasVote;
    }

    public void setHasVote(int hasVote) {
        this.hasVote = hasVote;
    }

    public String getRank() {
        return rank;
    }

    public String getSource() {
        return source;
    }

    public String getXuanyan() {
        return xuanyan;
    }
}
