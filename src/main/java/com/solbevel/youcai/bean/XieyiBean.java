/*
 * Holds the protocol settings for the video playback page: a show flag, the protocol text and its
 * link target, each returned exactly as set.
 */
package com.solbevel.youcai.bean;

/**
 * Protocol 视频播放页的相关协议
 */
public class XieyiBean {
    //是否显示协议 0隐藏 1显示 （仅作用于播放页，其他页面展示）；
    private int show_protocol;
    // 协议文案，如 "《视频共享传播协议》"; 文案#《视频共享传播协议》#
    private String protocol_title;
    //协议对应跳转链接
    private String protocol_url;

    /**
     * An int flag, not a boolean; the field comment gives 0 to hide and 1 to show, and no other
     * value is rejected.
     */
    public int getShow_protocol() {
        return show_protocol;
    }

    public void setShow_protocol(int show_protocol) {
        this.show_protocol = show_protocol;
    }

    public String getProtocol_title() {
        return protocol_title;
    }

    public void setProtocol_title(String protocol_title) {
        this.protocol_title = protocol_title;
    }

    public String getProtocol_url() {
        return protocol_url;
    }

    public void setProtocol_url(String protocol_url) {
        this.protocol_url = protocol_url;
    }
}
