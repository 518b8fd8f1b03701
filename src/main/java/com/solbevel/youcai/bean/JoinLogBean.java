package com.solbevel.youcai.bean;

/**
 * One line of a member's join log, in three text parts; tapping it opens jumpDic.
 */
public class JoinLogBean {
    private String text1;
    private String text2;
    private String text3;
    private HomeBanner jumpDic;

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public HomeBanner getJumpDic() {
        return jumpDic;
    }

    public void setJumpDic(HomeBanner jumpDic) {
        this.jumpDic = jumpDic;
    }
}
