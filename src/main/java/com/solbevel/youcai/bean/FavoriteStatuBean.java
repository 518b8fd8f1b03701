/*
 * Wraps one int favourite status. An unset instance reads 0, which is the not-favourited value
 * noted on the field.
 */
package com.solbevel.youcai.bean;

public class FavoriteStatuBean {
    private int favourite_status;// 收藏状态	整数	0：未收藏 1：已收藏

    public int getFavourite_status() {
        return favourite_status;
    }

    public void setFavourite_status(int favourite_status) {
        this.favourite_status = favourite_status;
    }
}
