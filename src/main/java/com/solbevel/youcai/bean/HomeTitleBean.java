/*
 * Holds a left and a right title, each with a colour string, plus a refresh flag, with accessors
 * and no other logic. There is no no-arg constructor, so every instance comes from one of the two
 * constructors.
 */
package com.solbevel.youcai.bean;

public class HomeTitleBean {
    private String leftTitle;
    private String leftColor;
    private String rightTitle;
    private String rightColor;
    private boolean refresh;

    /**
     * Sets both titles and both colours; refresh stays false.
     */
    public HomeTitleBean(String leftTitle, String leftColor, String rightTitle, String rightColor) {
        this.leftTitle = leftTitle;
        this.leftColor = leftColor;
        this.rightTitle = rightTitle;
        this.rightColor = rightColor;
    }

    /**
     * Sets only the left side and refresh; rightTitle and rightColor stay null until their setters
     * are called.
     */
    public HomeTitleBean(String leftTitle, String leftColor, boolean refresh) {
        this.leftTitle = leftTitle;
        this.leftColor = leftColor;
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public String getLeftTitle() {
        return leftTitle;
    }

    public void setLeftTitle(String leftTitle) {
        this.leftTitle = leftTitle;
    }

    public String getLeftColor() {
        return leftColor;
    }

    public void setLeftColor(String leftColor) {
        this.leftColor = leftColor;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public void setRightTitle(String rightTitle) {
        this.rightTitle = rightTitle;
    }

    public String getRightColor() {
        return rightColor;
    }

    public void setRightColor(String rightColor) {
        this.rightColor = rightColor;
    }
}
