/*
 * Keeps today_data and history_data as Strings exactly as set; neither accessor parses, formats or
 * checks the values, and both read null until assigned.
 */
package com.solbevel.youcai.bean;

public class QiyehaoDataBean {

    private String today_data;
    private String history_data;

    public String getHistory_data() {
        return history_data;
    }

    public void setHistory_data(String history_data) {
        this.history_data = history_data;
    }

    public String getToday_data() {
        return today_data;
    }

    public void setToday_data(String today_data) {
        this.today_data = today_data;
    }
}
