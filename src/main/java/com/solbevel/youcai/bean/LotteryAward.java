package com.solbevel.youcai.bean;

/**
 * Result of one lottery draw: whether something was won, which prize and how many draws are left.
 */
public class LotteryAward {
    private int zhong; // 1 中奖
    private int draw_id; // id of the Prize drawn
    private String draw_title;
    private int chance_count; // 剩余抽奖次数

    public int getZhong() {
        return zhong;
    }

    public void setZhong(int zhong) {
        this.zhong = zhong;
    }

    public int getDraw_id() {
        return draw_id;
    }

    public void setDraw_id(int draw_id) {
        this.draw_id = draw_id;
    }

    public String getDraw_title() {
        return draw_title;
    }

    public void setDraw_title(String draw_title) {
        this.draw_title = draw_title;
    }

    public int getChance_count() {
        return chance_count;
    }

    public void setChance_count(int chance_count) {
        this.chance_count = chance_count;
    }
}
