/*
 * Bundles a UserData object with three separate lists of GroupMemberBean, each set and read
 * independently through plain accessors. Every field is null until its setter runs, so callers
 * should check each list on its own.
 */
package com.solbevel.youcai.bean;

import java.util.ArrayList;

public class RenmaiDataBean {
    private UserData userData;
    /**
     * The three lists share one element type; nothing here prevents the same member from appearing
     * in more than one of them.
     */
    private ArrayList<GroupMemberBean> huoyueList;
    private ArrayList<GroupMemberBean> zhuceList;
    private ArrayList<GroupMemberBean> zhuixinVipList;

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public ArrayList<GroupMemberBean> getHuoyueList() {
        return huoyueList;
    }

    public void setHuoyueList(ArrayList<GroupMemberBean> huoyueList) {
        this.huoyueList = huoyueList;
    }

    public ArrayList<GroupMemberBean> getZhuceList() {
        return zhuceList;
    }

    public void setZhuceList(ArrayList<GroupMemberBean> zhuceList) {
        this.zhuceList = zhuceList;
    }

    public ArrayList<GroupMemberBean> getZhuixinVipList() {
        return zhuixinVipList;
    }

    public void setZhuixinVipList(ArrayList<GroupMemberBean> zhuixinVipList) {
        this.zhuixinVipList = zhuixinVipList;
    }
}
