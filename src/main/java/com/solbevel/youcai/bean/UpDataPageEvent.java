/*
 * Event object carrying one class name string, set through the constructor or setter; the
 * no-argument constructor leaves it null.
 */
package com.solbevel.youcai.bean;

/**
 * EventBus 更新页面的eventbus
 */

public class UpDataPageEvent {
    private String mClassName;

    public UpDataPageEvent() {
    }

    public UpDataPageEvent(String className) {
        this.mClassName = className;
    }

    public String getmClassName() {
        return mClassName;
    }

    public void setmClassName(String mClassName) {
        this.mClassName = mClassName;
    }
}
