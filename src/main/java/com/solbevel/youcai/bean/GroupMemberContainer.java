package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * Wraps the member list of a group.
 */
public class GroupMemberContainer {
    private ArrayList<GroupMemberBean> ds;

    public ArrayList<GroupMemberBean> getDs() {
        return ds;
    }

    public void setDs(ArrayList<GroupMemberBean> ds) {
        this.ds = ds;
    }
}
