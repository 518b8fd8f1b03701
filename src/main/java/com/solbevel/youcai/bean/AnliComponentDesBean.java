package com.solbevel.youcai.bean;

/**
 * One component row of a case being written: component name, material and craft. Sent as part of AnliSubmitBean.
 */
public class AnliComponentDesBean {
    private String title; // 部件名称
    private String material; // 材料
    private String craft; // 工艺

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public String getCraft() {
        return craft;
    }

    public void setCraft(String craft) {
        this.craft = craft;
    }
}
