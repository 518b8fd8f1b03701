/*
 * Wraps one ArrayList of InvestmentMeeting, given at construction and replaceable through setList.
 * The list is stored and returned by reference and is never copied.
 */
package com.solbevel.youcai.bean;

import java.util.ArrayList;

public class MeetingContainerBean {
    private ArrayList<InvestmentMeeting> list;

    public MeetingContainerBean(ArrayList<InvestmentMeeting> list) {
        this.list = list;
    }

    public ArrayList<InvestmentMeeting> getList() {
        return list;
    }

    public void setList(ArrayList<InvestmentMeeting> list) {
        this.list = list;
    }
}
