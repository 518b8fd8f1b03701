/*
 * Holds one check-in result: checkin_status, continuity_count, a need_tixing flag, a list of week
 * entries and a list of prizes, with the entry types nested inside. Both nested classes are inner,
 * not static, classes. Under Java rules, each instance needs an enclosing SignEntity and is
 * created as entity.new SignWeekData() from outside this class. The three ints read 0 and both
 * lists read null until set.
 */
package com.solbevel.youcai.bean;

import java.util.List;

/**
 * 签到结果信息
 * 一键签到抽奖结果
 */
public class SignEntity {
    /**
     * No range is enforced on these ints; negative or large values are stored as given.
     */
    private int checkin_status;
    private int continuity_count;
    private int need_tixing;

    /**
     * Both lists are stored and returned by reference, so changes made through a getter's result
     * change this entity.
     */
    private List<SignWeekData> week_list;
    private List<SignPrize> prize_list;

    public int getNeed_tixing() {
        return need_tixing;
    }

    public void setNeed_tixing(int need_tixing) {
        this.need_tixing = need_tixing;
    }

    public int getContinuity_count() {
        return continuity_count;
    }

    public void setContinuity_count(int continuity_count) {
        this.continuity_count = continuity_count;
    }

    public int getCheckin_status() {
        return checkin_status;
    }

    public void setCheckin_status(int checkin_status) {
        this.checkin_status = checkin_status;
    }

    public List<SignWeekData> getWeek_list() {
        return week_list;
    }

    public void setWeek_list(List<SignWeekData> week_list) {
        this.week_list = week_list;
    }

    public List<SignPrize> getPrize_list() {
        return prize_list;
    }

    public void setPrize_list(List<SignPrize> prize_list) {
        this.prize_list = prize_list;
    }

    /**
     * Each instance keeps an implicit reference to the SignEntity that created it, which keeps
     * that outer object reachable for as long as the entry lives.
     */
    public class SignWeekData {
        private String title;
        private int prize_type;// 1:积分 2:礼品
        private int num;// 积分数量 or 礼物id
        /**
         * Stored as an int rather than a boolean, so values other than 0 and 1 pass through
         * unchanged.
         */
        private int lightup;// 0：不亮 1亮

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPrize_type() {
            return prize_type;
        }

        public void setPrize_type(int prize_type) {
            this.prize_type = prize_type;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getLightup() {
            return lightup;
        }

        public void setLightup(int lightup) {
            this.lightup = lightup;
        }
    }

    /**
     * An inner class like SignWeekData, so it too is tied to an enclosing SignEntity instance.
     */
    public class SignPrize {
        private int id;// 礼品id
        private String img_url;// 礼品图片
        private String title;// 礼品名字
        private int need_count;// 能兑换的积分
        /**
         * Because status may be negative, status == 1 and status > 0 select the same items, but
         * status != 0 would also count the negative ones.
         */
        private int status;// 0:不能兑换  1:能兑换 异常情况小于0

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getNeed_count() {
            return need_count;
        }

        public void setNeed_count(int need_count) {
            this.need_count = need_count;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
