/*
 * Holds an int popup flag, an int prize id and a title, all set without checks. The two ints read
 * 0 until they are set, and the title reads null.
 */
package com.solbevel.youcai.bean;

public class OrderShareBean {
    private int is_pop; //是否有弹窗, 0否, 1是
    private int prize_id; //中奖id
    private String title;

    public int getIs_pop() {
        return is_pop;
    }

    public void setIs_pop(int is_pop) {
        this.is_pop = is_pop;
    }

    public int getPrize_id() {
        return prize_id;
    }

    public void setPrize_id(int prize_id) {
        this.prize_id = prize_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
