// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk.jar), written for this project: the app's handle to WeChat.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Made by WXAPIFactory.createWXAPI. This build cannot reach WeChat: see WXAPIFactory for what
 * it answers.
 */
public interface IWXAPI {

    /**
     * The API level of the installed WeChat, 0 when WeChat is not installed.
     */
    int getWXAppSupportAPI();

    /**
     * Hands the request to WeChat; false when it could not be handed over.
     */
    boolean sendReq(PayReq req);
}
