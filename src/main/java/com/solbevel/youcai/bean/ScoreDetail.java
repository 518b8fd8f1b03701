/*
 * Extends BaseResult with nine String fields and plain accessors, and adds no logic of its own.
 */
package com.solbevel.youcai.bean;

/**
 * Inherits whatever BaseResult declares, so an instance also carries those members alongside the
 * fields below.
 */
public class ScoreDetail extends BaseResult{
    
    
    /**
     * Every field here is a String, including point, pointRank and voteCount, so any arithmetic or
     * ranking comparison needs parsing first and must cope with null.
     */
    private String paiwei;
    private String point;
    private String pointRank;
    private String per;
    private String toupiao_get;
    private String share_get;
    private String title;
   
    private String voteCount;
    private String share_str;
    
    
    public String getShare_str() {
        return share_str;
    }
    public void setShare_str(String share_str) {
        this.share_str = share_str;
    }
    /**
     * Returns the stored text unchanged, so a count that was never set comes back as null rather
     * than 0.
     */
    public String getVoteCount() {
        return voteCount;
    }
    public void setVoteCount(String voteCount) {
        this.voteCount = voteCount;
    }
    public String getPaiwei() {
        return paiwei;
    }
    public void setPaiwei(String paiwei) {
        this.paiwei = paiwei;
    }
    
    public String getPoint() {
        return point;
    }
    public void setPoint(String point) {
        this.point = point;
    }
    public String getPointRank() {
        return pointRank;
    }
    public void setPointRank(String pointRank) {
        this.pointRank = pointRank;
    }
    public String getPer() {
        return per;
    }
    public void setPer(String per) {
        this.per = per;
    }
    public String getToupiao_get() {
        return toupiao_get;
    }
    public void setToupiao_get(String toupiao_get) {
        this.toupiao_get = toupiao_get;
    }
    public String getShare_get() {
        return share_get;
    }
    public void setShare_get(String share_get) {
        this.share_get = share_get;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    
    
    
    
    
}
