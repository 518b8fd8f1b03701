package com.solbevel.youcai.bean;

/**
 * Posted with RxBus when the meeting calendar switches to another year.
 */
public class YearEvent {
    private int year;

    public YearEvent(int year) {
        this.year = year;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
