/*
 * Holds two Strings, shang_img and shang_username; unlike getImg_url in other beans, shang_img is
 * returned without any server prefix.
 */
package com.solbevel.youcai.bean;

public class ShangMessageBean {
    private String shang_img;
    private String shang_username;

    public String getShang_img() {
        return shang_img;
    }

    public void setShang_img(String shang_img) {
        this.shang_img = shang_img;
    }

    public String getShang_username() {
        return shang_username;
    }

    public void setShang_username(String shang_username) {
        this.shang_username = shang_username;
    }
}
