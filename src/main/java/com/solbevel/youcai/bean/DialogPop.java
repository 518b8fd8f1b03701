/*
 * Carries the settings for a dialog as plain get/set pairs. Int codes choose visibility and button
 * styling, and the String fields hold the texts; nothing here checks the codes.
 */
package com.solbevel.youcai.bean;

public class DialogPop {
    /**
     * The codes below are raw ints: any int is stored as given. A code the data leaves out reads
     * as 0, which for share_btn and the two button-type fields is the 0 choice listed beside each.
     */
    private int show_status;//0:不    1:显示
    private int type;//2:将记录页面分享给好友
    private int share_btn;//1隐藏   0显示
    private int vip_btn_type;//1按钮阴影   0按钮颜色
    private int share_btn_type;//1按钮阴影   0按钮颜色

    /**
     * Text fields read null when unset; nothing here substitutes a default string.
     */
    private String vip_btn_txt;
    private String share_btn_txt;
    private String title;
    private String sub_title;


    public int getShow_status() {
        return show_status;
    }

    public void setShow_status(int show_status) {
        this.show_status = show_status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShare_btn() {
        return share_btn;
    }

    public void setShare_btn(int share_btn) {
        this.share_btn = share_btn;
    }

    public int getVip_btn_type() {
        return vip_btn_type;
    }

    public void setVip_btn_type(int vip_btn_type) {
        this.vip_btn_type = vip_btn_type;
    }

    public int getShare_btn_type() {
        return share_btn_type;
    }

    public void setShare_btn_type(int share_btn_type) {
        this.share_btn_type = share_btn_type;
    }

    public String getVip_btn_txt() {
        return vip_btn_txt;
    }

    public void setVip_btn_txt(String vip_btn_txt) {
        this.vip_btn_txt = vip_btn_txt;
    }

    public String getShare_btn_txt() {
        return share_btn_txt;
    }

    public void setShare_btn_txt(String share_btn_txt) {
        this.share_btn_txt = share_btn_txt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }
}
