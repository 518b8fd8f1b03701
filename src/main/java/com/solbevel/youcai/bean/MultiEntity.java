/*
 * Tags either a single bean or a list of beans of type T with an int item view type.
 */
package com.solbevel.youcai.bean;

import java.util.ArrayList;

public class MultiEntity<T> {
    private int itemViewType;
    private T bean;
    private ArrayList<T> beans;

    /**
     * Each constructor fills only one payload: this one leaves beans null and the other leaves
     * bean null. Readers must therefore call the getter that matches how the entity was built.
     */
    public MultiEntity(int itemViewType, T bean) {
        this.itemViewType = itemViewType;
        this.bean = bean;
    }

    public MultiEntity(int itemViewType, ArrayList<T> beans) {
        this.itemViewType = itemViewType;
        this.beans = beans;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    public T getBean() {
        return bean;
    }

    public void setBean(T bean) {
        this.bean = bean;
    }

    public ArrayList<T> getBeans() {
        return beans;
    }

    public void setBeans(ArrayList<T> beans) {
        this.beans = beans;
    }
}
