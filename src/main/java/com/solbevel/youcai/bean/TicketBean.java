package com.solbevel.youcai.bean;

import java.io.Serializable;

/**
 * A meeting ticket offer. voteNum, checked, canDuihuan, ticketCode and totalPrice are set locally
 * while ordering.
 */
public class TicketBean implements Serializable {
    private String id;
    private String title;
    private String detail;
    private String price;
    private int ticket_type;
    private int min_count;
    private int can_buy;  // 0 禁用, 1 可买
    private int show_counter;  // 1 显示倒计时
    private int counter_seconds;
    private int voteNum;  // 本地：购买数量
    private boolean checked;
    private boolean canDuihuan;
    private String ticketCode;  // 本地：兑换码
    private String totalPrice;  // 本地：总价

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(int ticket_type) {
        this.ticket_type = ticket_type;
    }

    public int getMin_count() {
        return min_count;
    }

    public void setMin_count(int min_count) {
        this.min_count = min_count;
    }

    public int getCan_buy() {
        return can_buy;
    }

    public void setCan_buy(int can_buy) {
        this.can_buy = can_buy;
    }

    public int getShow_counter() {
        return show_counter;
    }

    public void setShow_counter(int show_counter) {
        this.show_counter = show_counter;
    }

    public int getCounter_seconds() {
        return counter_seconds;
    }

    public void setCounter_seconds(int counter_seconds) {
        this.counter_seconds = counter_seconds;
    }

    public int getVoteNum() {
        return voteNum;
    }

    public void setVoteNum(int voteNum) {
        this.voteNum = voteNum;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean getCanDuihuan() {
        return canDuihuan;
    }

    public void setCanDuihuan(boolean canDuihuan) {
        this.canDuihuan = canDuihuan;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public String toString() {
        return "TicketBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", price='" + price + '\'' +
                ", ticket_type=" + ticket_type +
                ", min_count=" + min_count +
                ", can_buy=" + can_buy +
                ", voteNum=" + voteNum +
                ", checked=" + checked +
                ", canDuihuan=" + canDuihuan +
                ", ticketCode='" + ticketCode + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                '}';
    }
}
