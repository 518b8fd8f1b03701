package com.solbevel.youcai.bean;

/**
 * Counters shown at the top of the welfare page.
 */
public class FuliPageInfo {
    private int has_invite_count;
    private int point;
    private int coupon_count;

    public int getHas_invite_count() {
        return has_invite_count;
    }

    public void setHas_invite_count(int has_invite_count) {
        this.has_invite_count = has_invite_count;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(int coupon_count) {
        this.coupon_count = coupon_count;
    }
}
