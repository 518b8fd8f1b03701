/*
 * Describes one selectable sub-item: a title, a checked flag, whether it takes text input, and the
 * text entered.
 */
package com.solbevel.youcai.bean;

/**
 * description： X精选子项实体类
 */
public class XChildBean {
    //子项标题
    private String title;
    private boolean checked;
    private boolean hasInput;
    private String content;

    /**
     * Only title and hasInput are set here; checked starts false and content starts null.
     */
    public XChildBean(String title, boolean hasInput) {
        this.title = title;
        this.hasInput = hasInput;
    }



    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Returns this, so a new item can be checked in the same expression, as in new XChildBean("a",
     * false).setChecked(true).
     */
    public XChildBean setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public boolean isHasInput() {
        return hasInput;
    }

    public void setHasInput(boolean hasInput) {
        this.hasInput = hasInput;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
