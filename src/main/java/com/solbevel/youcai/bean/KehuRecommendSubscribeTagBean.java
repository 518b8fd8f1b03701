package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * One group of customer recommendation tags; need_vip 1 means only members can subscribe to it.
 */
public class KehuRecommendSubscribeTagBean {
    private String name;
    private String title;
    private int need_vip;
    private String vip_tips;
    private ArrayList<SubscribeTagBean> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getNeed_vip() {
        return need_vip;
    }

    public void setNeed_vip(int need_vip) {
        this.need_vip = need_vip;
    }

    public String getVip_tips() {
        return vip_tips;
    }

    public void setVip_tips(String vip_tips) {
        this.vip_tips = vip_tips;
    }

    public ArrayList<SubscribeTagBean> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<SubscribeTagBean> children) {
        this.children = children;
    }

    /**
     * One tag of the group; is_selected 1 when the user picked it.
     */
    public static class SubscribeTagBean {
        private String title;
        private int is_selected;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(int is_selected) {
            this.is_selected = is_selected;
        }
    }
}
