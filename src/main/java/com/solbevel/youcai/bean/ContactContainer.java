/*
 * Wraps a list of ContactGroupBean. The constructor and setList keep the caller's list reference
 * as given rather than making a copy.
 */
package com.solbevel.youcai.bean;

import java.util.ArrayList;

public class ContactContainer {


    public ContactContainer(ArrayList<ContactGroupBean> list) {
        this.list = list;
    }
    private ArrayList<ContactGroupBean> list;

    public ArrayList<ContactGroupBean> getList() {
        return list;
    }

    public void setList(ArrayList<ContactGroupBean> list) {
        this.list = list;
    }
}
