/*
 * Holds two join counts, the total and today's, as Strings. Callers must parse them before doing
 * arithmetic, and either reads null until it is set.
 */
package com.solbevel.youcai.bean;

public class MingluData {
    private String total_join;
    private String today_join;

    public String getTotal_join() {
        return total_join;
    }

    public void setTotal_join(String total_join) {
        this.total_join = total_join;
    }

    public String getToday_join() {
        return today_join;
    }

    public void setToday_join(String today_join) {
        this.today_join = today_join;
    }
}
