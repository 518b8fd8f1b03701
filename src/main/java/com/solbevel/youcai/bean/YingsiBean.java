package com.solbevel.youcai.bean;

/**
 * One privacy switch of the user.
 */
public class YingsiBean {
    private int type;
    private String title;
    private int status;  // 1 开启, 0 关闭

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
