package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * The lottery block shown on the membership page: title, rules and the prizes on the wheel.
 */
public class LotteryBean {
    private String mTitle;
    private String mContent;
    private ArrayList<Prize> prizes;

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public ArrayList<Prize> getPrizes() {
        return prizes;
    }

    public void setPrizes(ArrayList<Prize> prizes) {
        this.prizes = prizes;
    }
}
