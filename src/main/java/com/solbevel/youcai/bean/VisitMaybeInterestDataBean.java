/*
 * Groups the current user's UserData with three lists of GroupMemberBean entries, held in
 * visitList, maybeKnowList and interestList. Each getter returns the stored list itself rather
 * than a copy. Any list is null until its setter is called, so callers must check before
 * iterating.
 */
package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * 浏览过我的名片和可能感兴趣人的数据
 */
public class VisitMaybeInterestDataBean {

    private UserData userData;
    private ArrayList<GroupMemberBean> visitList;
    private ArrayList<GroupMemberBean> maybeKnowList;
    private ArrayList<GroupMemberBean> interestList;

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    public ArrayList<GroupMemberBean> getVisitList() {
        return visitList;
    }

    public void setVisitList(ArrayList<GroupMemberBean> visitList) {
        this.visitList = visitList;
    }

    public ArrayList<GroupMemberBean> getMaybeKnowList() {
        return maybeKnowList;
    }

    public void setMaybeKnowList(ArrayList<GroupMemberBean> maybeKnowList) {
        this.maybeKnowList = maybeKnowList;
    }

    public ArrayList<GroupMemberBean> getInterestList() {
        return interestList;
    }

    public void setInterestList(ArrayList<GroupMemberBean> interestList) {
        this.interestList = interestList;
    }
}
