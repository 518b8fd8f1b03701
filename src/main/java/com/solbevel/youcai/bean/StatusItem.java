package com.solbevel.youcai.bean;

/**
 * One entry of the draggable grid: its text and whether it is shown.
 */
public class StatusItem {
    private String item;
    private boolean show;

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
