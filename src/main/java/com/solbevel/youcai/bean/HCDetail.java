package com.solbevel.youcai.bean;

/**
 * Detail of one vote candidate (materials, schools...) with its rank and votes.
 */
public class HCDetail {
    private String id;
    private String title;
    private String category;
    private String img_url; // comma separated
    private String content; // HTML
    private String source;
    private String xuanyan; // 宣言
    private String weibo_name;
    private int paiwei; // 当前排位
    private int voteNum;
    private int hasVote; // 1 已投票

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getXuanyan() {
        return xuanyan;
    }

    public void setXuanyan(String xuanyan) {
        this.xuanyan = xuanyan;
    }

    public String getWeibo_name() {
        return weibo_name;
    }

    public void setWeibo_name(String weibo_name) {
        this.weibo_name = weibo_name;
    }

    public int getPaiwei() {
        return paiwei;
    }

    public void setPaiwei(int paiwei) {
        this.paiwei = paiwei;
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
}
