package com.solbevel.youcai.bean;

import java.io.Serializable;

/**
 * One coupon (优惠券) of the user, with its state flags and the page it links to. Serializable, like the
 * order records (ProductCarBean.CarOrder) that hold coupon lists.
 */
public class CouponBean implements Serializable {
    private int id;
    private String title;
    private String remark;
    private String pre_title;
    private String expire_time_show;
    private int can_use; // 1 可用
    private int is_used; // 1 已使用
    private int is_expired; // 1 已过期
    private int is_vip_coupon; // 1 会员券
    private HomeBanner jumpDic;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPre_title() {
        return pre_title;
    }

    public void setPre_title(String pre_title) {
        this.pre_title = pre_title;
    }

    public String getExpire_time_show() {
        return expire_time_show;
    }

    public void setExpire_time_show(String expire_time_show) {
        this.expire_time_show = expire_time_show;
    }

    public int getCan_use() {
        return can_use;
    }

    public void setCan_use(int can_use) {
        this.can_use = can_use;
    }

    public int getIs_used() {
        return is_used;
    }

    public void setIs_used(int is_used) {
        this.is_used = is_used;
    }

    public int getIs_expired() {
        return is_expired;
    }

    public void setIs_expired(int is_expired) {
        this.is_expired = is_expired;
    }

    public int getIs_vip_coupon() {
        return is_vip_coupon;
    }

    public void setIs_vip_coupon(int is_vip_coupon) {
        this.is_vip_coupon = is_vip_coupon;
    }

    public HomeBanner getJumpDic() {
        return jumpDic;
    }

    public void setJumpDic(HomeBanner jumpDic) {
        this.jumpDic = jumpDic;
    }
}
