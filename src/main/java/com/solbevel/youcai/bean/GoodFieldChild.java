package com.solbevel.youcai.bean;

/**
 * One value of a specification group. status: 0 selectable, 1 unavailable, 2 selected. Values sort by
 * their numeric id, the order the ids take in a SKU key (e.g. 5 before 12).
 */
public class GoodFieldChild implements Comparable<GoodFieldChild> {
    private String id;
    private String guige_id; // id of the GoodField it belongs to
    private String guige_value;
    private int status;

    @Override
    public int compareTo(GoodFieldChild other) {
        return Long.compare(Long.parseLong(id), Long.parseLong(other.id));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGuige_id() {
        return guige_id;
    }

    public void setGuige_id(String guige_id) {
        this.guige_id = guige_id;
    }

    public String getGuige_value() {
        return guige_value;
    }

    public void setGuige_value(String guige_value) {
        this.guige_value = guige_value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
