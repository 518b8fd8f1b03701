package com.solbevel.youcai.bean;

/**
 * One option of the industrial park filters (province, level, direction, leading industry).
 */
public class ItemBean {
    private String item;
    private String value;

    public ItemBean(String item, String value) {
        this.item = item;
        this.value = value;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
