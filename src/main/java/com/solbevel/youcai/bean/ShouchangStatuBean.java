/*
 * Holds one int favourite status that reads 0 until set; the setter accepts any int.
 */
package com.solbevel.youcai.bean;

public class ShouchangStatuBean {
    private int favourite_status; //0：未收藏；1：已收藏


    public int getFavourite_status() {
        return favourite_status;
    }

    public void setFavourite_status(int favourite_status) {
        this.favourite_status = favourite_status;
    }
}
