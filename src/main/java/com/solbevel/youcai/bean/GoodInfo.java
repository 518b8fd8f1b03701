/*
 * Pairs two lists, guige_list of GoodField and sku_list of GoodOption. The setters store the
 * references they are given and the getters return them, and either list is null until it is set.
 */
package com.solbevel.youcai.bean;

import java.util.ArrayList;

public class GoodInfo {
    private ArrayList<GoodField> guige_list;
    private ArrayList<GoodOption> sku_list;

    public ArrayList<GoodField> getGuige_list() {
        return guige_list;
    }

    public void setGuige_list(ArrayList<GoodField> guige_list) {
        this.guige_list = guige_list;
    }

    public ArrayList<GoodOption> getSku_list() {
        return sku_list;
    }

    public void setSku_list(ArrayList<GoodOption> sku_list) {
        this.sku_list = sku_list;
    }
}
