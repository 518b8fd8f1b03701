/*
 * Holds an id and name for the parent and for the parent's parent, plus a list of
 * MyZhuanTiItemBean, all set without checks.
 */
package com.solbevel.youcai.bean;

import java.util.ArrayList;

public class MyZhuanTiBean {
    private String parent_id;
    private String parent_name;
    private String p_parent_id;
    private String p_parent_name;
    /**
     * The field is named List with a capital L. Inside this class, the simple name List in an
     * expression refers to this field rather than to a type. setList assigns it without this
     * because its parameter is lower case.
     */
    private ArrayList<MyZhuanTiItemBean> List;

    public String getP_parent_id() {
        return p_parent_id;
    }

    public void setP_parent_id(String p_parent_id) {
        this.p_parent_id = p_parent_id;
    }

    public String getP_parent_name() {
        return p_parent_name;
    }

    public void setP_parent_name(String p_parent_name) {
        this.p_parent_name = p_parent_name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public ArrayList<MyZhuanTiItemBean> getList() {
        return List;
    }

    public void setList(ArrayList<MyZhuanTiItemBean> list) {
        List = list;
    }
}
