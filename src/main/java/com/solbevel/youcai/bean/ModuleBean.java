/*
 * Describes one menu entry: a drawable resource id and a title, optional content, a message count
 * and a dot flag.
 */
package com.solbevel.youcai.bean;

public class ModuleBean {
    private String title;
    private String content;
    private int drawableResid;
    private int messageCount;
    private boolean showDot;

    /**
     * This constructor leaves content null. Both constructors leave messageCount at 0 and showDot
     * false until the chained setters are called.
     */
    public ModuleBean(int drawableResid, String title) {
        this.drawableResid = drawableResid;
        this.title = title;
    }

    public ModuleBean(int drawableResid, String title, String content) {
        this.drawableResid = drawableResid;
        this.title = title;
        this.content = content;
    }

    public boolean isShowDot() {
        return showDot;
    }

    /**
     * setShowDot and setMessageCount return this so they can be chained after a constructor, for
     * example new ModuleBean(id, t).setMessageCount(3).setShowDot(true). The other setters return
     * void and cannot be chained.
     */
    public ModuleBean setShowDot(boolean showDot) {
        this.showDot = showDot;
        return this;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public ModuleBean setMessageCount(int messageCount) {
        this.messageCount = messageCount;
        return this;
    }

    public int getDrawableResid() {
        return drawableResid;
    }

    public void setDrawableResid(int drawableResid) {
        this.drawableResid = drawableResid;
    }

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
