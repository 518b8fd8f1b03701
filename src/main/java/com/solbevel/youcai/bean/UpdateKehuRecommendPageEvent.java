/*
 * Event object carrying a list of GroupMemberBean; the constructor and setter keep the given
 * reference, and the getter returns that same list.
 */
package com.solbevel.youcai.bean;

import java.util.List;

/**
 * EventBus 更新客户主页面的推荐的eventbus
 */

public class UpdateKehuRecommendPageEvent {
    private List<GroupMemberBean> list;

    public UpdateKehuRecommendPageEvent(List<GroupMemberBean> list) {
        this.list = list;
    }

    public List<GroupMemberBean> getList() {
        return list;
    }

    public void setList(List<GroupMemberBean> list) {
        this.list = list;
    }
}
