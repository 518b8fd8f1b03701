package com.solbevel.youcai.bean;

/**
 * Tells the enterprise page whether the intention list of one category is empty.
 */
public class YixiangStateBean {
    private int type;
    private boolean empty;

    public YixiangStateBean(int type, boolean empty) {
        this.type = type;
        this.empty = empty;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
