/*
 * Sends order and mall-checkout requests to the server and routes each reply to one of three
 * PayResult callbacks. The scalar makeOrder overloads pack their arguments into a map and pass it
 * to the map overload, which encrypts it and posts it to MAKE_ORDER. makeMallOrder follows the
 * same path against MALL_PAY with a stricter success rule. Replies come back through the shared
 * HttpServer listener, so results are delivered asynchronously rather than returned. checkPayPass
 * only reads the user info cached by the application and makes no request.
 */
package com.solbevel.youcai.utils;

import android.content.Context;

import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.PayResultBean;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class PayUtils {
    /**
     * Created lazily by getInstance on first use and then reused; the class keeps no other state
     * between calls.
     */
    private static PayUtils pay;
    public static PayUtils getInstance(){
        if(pay == null){
            pay = new PayUtils();
        }
        return pay;
    }

    /**
     * The makeOrder javadoc refers callers here for the meaning of the int payType, which is sent
     * to the server unchanged as pay_type.
     */
    public enum PayType{
        PAY_TYPE_WEIXIN(0),PAY_TYPE_ALIBABA(1),PAY_TYPE_BALANCE(2);
        public int getValue() {
            return value;
        }
        public void setValue(int value) {
            this.value = value;
        }
        private int value = 0;
        PayType(int value) {
            this.value = value;
        }
    }

    /**
     * Values run 0 to 8 in declaration order; the int a caller passes as type to makeOrder goes
     * out unchanged under the "type" key.
     */
    public enum OrderType{
        ORDER_TYPE_DASHANG(0),ORDER_TYPE_YANBAO(1),ORDER_TYPE_VIP(2),ORDER_TYPE_QUESTION(3),ORDER_TYPE_BALANCE(4),
        ORDER_TYPE_MEETING(5),ORDER_TYPE_MEETTICKET(6),ORDER_TYPE_EXTENFILES(7),ORDER_TYPE_WEIBOVIP(8);
        public int getValue() {
            return value;
        }
        public void setValue(int value) {
            this.value = value;
        }
        private int value = 0;
        OrderType(int value) {
            this.value = value;
        }
    }

    /**
     * onError is called from this class when a request fails.
     */
    public interface PayResult{
        void onSuccess(PayResultBean payResultBean);
        void onFailure(PayResultBean payResultBean);
        void onError(String message);
    }

    /**
     * 下单
     * @param context
     * @param type 意义详见OrderType
     * @param payType 意义详见PayType
     * @param relateId 视情况而定
     * @param amount 金额
     * @param resultCall 回调
     */
    public void makeOrder(Context context, int type, int payType, String relateId, String amount, PayResult resultCall){
        // Delegates with an empty pay password, so the "pay_pass" key is still sent, holding "".
        makeOrder(context, type, payType, relateId, amount, "", resultCall);
    }

    /**
     * 下单
     * @param context
     * @param type 意义详见OrderType
     * @param payType 意义详见PayType
     * @param relateId 视情况而定
     * @param amount 金额
     * @param payPass 余额支付密码
     * @param resultCall 回调
     */
    public void makeOrder(Context context, int type, int payType, String relateId, String amount, String payPass, PayResult resultCall){
        // The map keys are the field names the server receives. HashMap accepts null values, so a
        // null relateId or amount is stored rather than rejected.
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("type", type);
        dataMap.put("pay_type", payType);
        dataMap.put("id", relateId);
        dataMap.put("amount", amount);
        dataMap.put("pay_pass", payPass);
        makeOrder(context, dataMap, resultCall);
    }

    /**
     * 下单
     * @param context
     * @param payMap 下单参数（加密后提交），状态为1或2时视为成功
     * @param resultCall 完成回调
     */
    public void makeOrder(Context context, HashMap<String, Object> payMap, final PayResult resultCall){
        // The reply body is parsed into a PayResultBean, which the listener below inspects.
        RequestJavaBean<PayResultBean> requestJavaBean = new RequestJavaBean<>(UrlConstants.MAKE_ORDER, RequestMethod.POST,PayResultBean.class);
        //参数加密
        requestJavaBean.addEncryptMap(payMap);
        // onFailed passes a network failure to onError.
        HttpServer.getInstance().addRequest(context, 0, requestJavaBean, new RequestListener<PayResultBean>() {
            @Override
            public void onSucceed(int what, Response<PayResultBean> response) {
                PayResultBean baseList = response.get();
                // Every parsed reply reaches exactly one of onSuccess or onFailure: status 2 goes
                // to onSuccess, while 0 or 3 goes to onFailure.
                if(baseList.getStatus()==1 || baseList.getStatus()==2){
                    resultCall.onSuccess(baseList);
                }else{
                    resultCall.onFailure(baseList);
                }
            }

            @Override
            public void onFailed(int what, Response<PayResultBean> response) {
                resultCall.onError("网络请求失败，请稍后重试");
            }
        }, true, false);
    }


    /***
     * 商城结算
     * @param context
     * @param payMap 商城结算参数（加密后提交），状态为1时视为成功
     * @param resultCall 完成回调
     */
    public void makeMallOrder(Context context, HashMap<String, Object> payMap, final PayResult resultCall){
        // Same flow as the map-based makeOrder, but posts to MALL_PAY.
        RequestJavaBean<PayResultBean> requestJavaBean = new RequestJavaBean<>(UrlConstants.MALL_PAY, RequestMethod.POST, PayResultBean.class);
        requestJavaBean.addEncryptMap(payMap);
        HttpServer.getInstance().addRequest(context, 0, requestJavaBean, new RequestListener<PayResultBean>() {
            @Override
            public void onSucceed(int what, Response<PayResultBean> response) {
                PayResultBean baseList = response.get();
                // Unlike makeOrder, status 2 counts as failure here: 1 calls onSuccess, and 2 or
                // any other value calls onFailure.
                if(baseList.getStatus()==1){
                    resultCall.onSuccess(baseList);
                }else{
                    resultCall.onFailure(baseList);
                }
            }

            @Override
            public void onFailed(int what, Response<PayResultBean> response) {
                // A transport failure carries no PayResultBean, so only a message string reaches
                // the caller.
                resultCall.onError("网络请求失败，请稍后重试");
            }
        }, true, false);
    }

    /**
     * 检测是否可以直接支付-判断是否设置密码
     * @return
     */
    public static boolean checkPayPass(){
        // Returns false both when no UserInfo is cached and when the flag is anything other than
        // 1, such as 0 or 2.
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        if(userInfo != null && userInfo.getHasPayPass() == 1){
            return true;
        }
        return false;
    }

}
