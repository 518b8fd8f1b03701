/*
 * Holds two int counters, visit_count and share_count, which stay 0 until set; each getter and
 * setter passes its value through unchecked.
 */
package com.solbevel.youcai.bean;

public class HuokeArticleData {
    private int visit_count;
    private int share_count;

    public int getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(int visit_count) {
        this.visit_count = visit_count;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }
}
