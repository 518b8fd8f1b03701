/*
 * Wraps a list of QiyehaoProductBean; the only constructor requires the list, so there is no
 * no-argument way to create one.
 */
package com.solbevel.youcai.bean;

import java.util.ArrayList;

public class QiyehaoProductContainerBean {

    private ArrayList<QiyehaoProductBean> list;

    public QiyehaoProductContainerBean(ArrayList<QiyehaoProductBean> list) {
        this.list = list;
    }

    public ArrayList<QiyehaoProductBean> getList() {
        return list;
    }

    public void setList(ArrayList<QiyehaoProductBean> list) {
        this.list = list;
    }
}
