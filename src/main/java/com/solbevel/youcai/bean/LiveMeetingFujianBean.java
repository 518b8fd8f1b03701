package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * The attachments of a live meeting; only whether there are any is used.
 */
public class LiveMeetingFujianBean {
    private ArrayList<ListAttachBean> list_attach;

    public ArrayList<ListAttachBean> getList_attach() {
        return list_attach;
    }

    public void setList_attach(ArrayList<ListAttachBean> list_attach) {
        this.list_attach = list_attach;
    }

    /**
     * One attachment of the meeting.
     */
    public static class ListAttachBean {
    }
}
