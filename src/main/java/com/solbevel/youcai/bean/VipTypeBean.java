/*
 * Holds one option's texts, colors, prices, invite figures and selection flags in fields with
 * getters and setters that store values unchecked. Two getters differ from the rest: getLogo and
 * getImg_url turn a relative path into a full address by prepending NewMaterialApplication's
 * server prefix, and they store that result back. Selection is kept twice, as the boolean checked
 * and the int isSelected, and nothing here keeps the two in step.
 */
package com.solbevel.youcai.bean;

import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.utils.StringUtil;

public class VipTypeBean {

    private String background_color;
    private String font_color;
    private String logo;
    private int is_red;
    private String invite_content;

    /**
     * Defaults to false in a new instance and changes only through setChecked.
     */
    private boolean checked;

    private int invite_num;
    private String content;
    private int vip_type;
    private String img_url;
    private String title;

    /**
     * Both prices are Strings, so comparing or subtracting them needs parsing first.
     */
    private String price;
    private String origin_price;
    private int canGet;
    private int isSelected;//是否已经选择，1：是，0：否
    private int weizhi;//显示的图片位置

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public int getWeizhi() {
        return weizhi;
    }

    public void setWeizhi(int weizhi) {
        this.weizhi = weizhi;
    }

    /**
     * All fields start at Java defaults (null, 0 or false) until their setters run.
     */
    public VipTypeBean() {

    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    /**
     * Returned as stored. Unlike UserInfo's font color getter, no '#' is added here.
     */
    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    /**
     * Rewrites only when StringUtil.isEmpty reports a value and it lacks the "http" start. The
     * prefixed value is stored, so later reads test that prefixed value instead.
     */
    public String getLogo() {
        if (!StringUtil.isEmpty(logo) && !logo.startsWith("http")) {
            logo = NewMaterialApplication.getInstance().getServerPre() + logo;
        }
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getIs_red() {
        return is_red;
    }

    public void setIs_red(int is_red) {
        this.is_red = is_red;
    }

    public String getInvite_content() {
        return invite_content;
    }

    public void setInvite_content(String invite_content) {
        this.invite_content = invite_content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getInvite_num() {
        return invite_num;
    }

    public void setInvite_num(int invite_num) {
        this.invite_num = invite_num;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getVip_type() {
        return vip_type;
    }

    public void setVip_type(int vip_type) {
        this.vip_type = vip_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Guards with a null check only, so an empty img_url becomes the bare server prefix and is
     * stored. A value such as "vip/2.png" becomes the prefix followed by "vip/2.png".
     */
    public String getImg_url() {
        if (img_url != null && !img_url.startsWith("http")) {
            img_url = NewMaterialApplication.getInstance().getServerPre() + img_url;
        }
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }

    public int getCanGet() {
        return canGet;
    }

    public void setCanGet(int canGet) {
        this.canGet = canGet;
    }

}
