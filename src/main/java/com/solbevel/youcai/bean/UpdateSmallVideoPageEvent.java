/*
 * Event object carrying a list of SmallVideoDetailBean; the constructor and setter keep the given
 * list reference, and the getter returns that same list.
 */
package com.solbevel.youcai.bean;

import java.util.List;

/**
 * EventBus 更新小视频页面的eventbus
 */

public class UpdateSmallVideoPageEvent {
    private List<SmallVideoDetailBean> list;

    public UpdateSmallVideoPageEvent(List<SmallVideoDetailBean> list) {
        this.list = list;
    }

    public List<SmallVideoDetailBean> getList() {
        return list;
    }

    public void setList(List<SmallVideoDetailBean> list) {
        this.list = list;
    }
}
