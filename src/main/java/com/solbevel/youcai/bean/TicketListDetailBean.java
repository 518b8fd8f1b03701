/*
 * Holds the data for one ticket page: a title, an image address, share text, three int flags or
 * ids, a list of TicketBean entries, one HomeBanner in jumpDic and a list of HomeBanner ads. Each
 * member is a plain field whose getter and setter store and return the value unchanged, with no
 * checks or conversions.
 */
package com.solbevel.youcai.bean;

import java.util.ArrayList;

/**
 * 发券页面的数据类
 */
public class TicketListDetailBean {

    /**
     * The int fields start at 0 and the reference fields at null until a setter runs, so a 0
     * cannot tell an unset value from a real zero.
     */
    private int can_exchange;
    private int group_id;
    private int hasBaoming;
    private String title;
    private String img_url;
    private String share_reduction;
    private ArrayList<TicketBean> ticket_list;
    private HomeBanner jumpDic;
    private ArrayList<HomeBanner> ad_list;

    public int getCan_exchange() {
        return can_exchange;
    }

    public void setCan_exchange(int can_exchange) {
        this.can_exchange = can_exchange;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getHasBaoming() {
        return hasBaoming;
    }

    public void setHasBaoming(int hasBaoming) {
        this.hasBaoming = hasBaoming;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getShare_reduction() {
        return share_reduction;
    }

    public void setShare_reduction(String share_reduction) {
        this.share_reduction = share_reduction;
    }

    /**
     * The getter hands back the stored list itself, not a copy, so adding or removing through it
     * changes this bean.
     */
    public ArrayList<TicketBean> getTicket_list() {
        return ticket_list;
    }

    public void setTicket_list(ArrayList<TicketBean> ticket_list) {
        this.ticket_list = ticket_list;
    }

    public HomeBanner getJumpDic() {
        return jumpDic;
    }

    public void setJumpDic(HomeBanner jumpDic) {
        this.jumpDic = jumpDic;
    }

    /**
     * The list is returned as stored; it stays null until setAd_list is called.
     */
    public ArrayList<HomeBanner> getAd_list() {
        return ad_list;
    }

    public void setAd_list(ArrayList<HomeBanner> ad_list) {
        this.ad_list = ad_list;
    }
}
