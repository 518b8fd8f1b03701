package com.solbevel.youcai.bean;

/**
 * A recommended product chosen for the name card, sent to the server as JSON: its kind and id.
 */
public class TuijianTypeAndId {
    private int type;
    private int id;

    public TuijianTypeAndId(int type, int id) {
        this.type = type;
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
