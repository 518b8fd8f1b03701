// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk.jar), written for this project: the fields of a WeChat Pay request.
package com.tencent.mm.sdk.modelpay;

/**
 * A WeChat Pay request as the server's prepay answer fills it, handed to IWXAPI.sendReq.
 */
public class PayReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    public PayReq() {
    }
}
