package com.solbevel.youcai.bean;

/**
 * The pop-up message (pop_obj) that comes with the account cancellation status: a title and its
 * text, shown to the user in a dialog.
 */
public class ZhuxiaoResult {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
