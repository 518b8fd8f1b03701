// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, libammsdk.jar), written for this project: makes an IWXAPI that finds no WeChat, so nothing is ever paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * The IWXAPI made here answers as if WeChat were not installed: getWXAppSupportAPI() returns
 * {@link #wxAppSupportAPI} (0 unless a test sets it) and sendReq returns
 * {@link #sendReqResult} (false unless a test sets it). No request ever leaves the app, so no
 * payment happens; the last request given to sendReq is kept in {@link #lastSentReq}.
 */
public final class WXAPIFactory {

    /**
     * What getWXAppSupportAPI() answers; 0 means WeChat is not installed.
     */
    public static int wxAppSupportAPI = 0;

    /**
     * What sendReq answers.
     */
    public static boolean sendReqResult = false;

    /**
     * The last request given to sendReq, null before.
     */
    public static PayReq lastSentReq;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public int getWXAppSupportAPI() {
                return wxAppSupportAPI;
            }

            @Override
            public boolean sendReq(PayReq req) {
                lastSentReq = req;
                return sendReqResult;
            }
        };
    }
}
