// Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq), written for this project: the platform's name.
package cn.sharesdk.tencent.qq;

public final class QQ {

    public static final String NAME = "QQ";

    private QQ() {
    }
}
