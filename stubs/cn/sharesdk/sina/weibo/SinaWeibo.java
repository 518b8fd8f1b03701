// Stand-in for ShareSDK's Sina Weibo platform (cn.sharesdk.sina.weibo), written for this project: the platform's name.
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {

    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
