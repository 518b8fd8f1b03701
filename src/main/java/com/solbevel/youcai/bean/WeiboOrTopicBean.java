/*
 * Wraps either a post or a topic for one list entry, with an int type code in mType to tell them
 * apart; the code is stored exactly as given.
 */
package com.solbevel.youcai.bean;

public class WeiboOrTopicBean {
    private int mType;
    private WeiboBean weiboBean;
    private WeiboTopicBean topicBean;
    private String title;


    /**
     * Sets the type code and both beans; title is not a constructor argument and stays null until
     * setTitle is called.
     */
    public WeiboOrTopicBean(int mType, WeiboBean weiboBean, WeiboTopicBean topicBean) {
        this.mType = mType;
        this.weiboBean = weiboBean;
        this.topicBean = topicBean;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public WeiboBean getWeiboBean() {
        return weiboBean;
    }

    public void setWeiboBean(WeiboBean weiboBean) {
        this.weiboBean = weiboBean;
    }

    public WeiboTopicBean getTopicBean() {
        return topicBean;
    }

    public void setTopicBean(WeiboTopicBean topicBean) {
        this.topicBean = topicBean;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "WeiboOrTopicBean{" +
                "mType=" + mType +
                ", weiboBean=" + weiboBean +
                ", topicBean=" + topicBean +
                ", title='" + title + '\'' +
                '}';
    }
}
