/*
 * Event object carrying a list of CompanySelfBean; the constructor and setter keep the given
 * reference, and the getter returns that same list.
 */
package com.solbevel.youcai.bean;

import java.util.List;

/**
 * EventBus 更新企业主页面的推荐的eventbus
 */

public class UpdateQiyeRecommendPageEvent {
    private List<CompanySelfBean> list;

    public UpdateQiyeRecommendPageEvent(List<CompanySelfBean> list) {
        this.list = list;
    }

    public List<CompanySelfBean> getList() {
        return list;
    }

    public void setList(List<CompanySelfBean> list) {
        this.list = list;
    }
}
