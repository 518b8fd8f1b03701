/*
 * Shows a VIP purchase dialog: build() inflates the layout, wires the privilege grid, the plan
 * list and the click handlers, and registers two broadcast receivers. request() stores the
 * placement and fetches the plans, privileges and title text, and show() sizes the window. Buying
 * a plan goes through pay(), which places an order with PayUtils and then either sends a WeChat
 * PayReq or runs Alipay on a worker thread that reports back through mHandler. A WeChat result
 * code of 0 (from the GET_PAY_RESULT broadcast) or an Alipay status of "9000" calls
 * loadUserInfo(), which refreshes the stored user, reports success to the PayCallBack and
 * dismisses. dismiss() unregisters the receivers. build() must run before request() and show(),
 * because the network callbacks write into adapters and views that build() creates.
 */
package com.solbevel.youcai.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.solbevel.youcai.adapter.QuanYiAdapter;
import com.solbevel.youcai.adapter.VipTypeAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.PayResult;
import com.solbevel.youcai.bean.PayResultBean;
import com.solbevel.youcai.bean.QuanyiBean;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.VipTypeInfoBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.PayUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.view.endlessrecyclerview.GridSpacingItemDecoration;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//VIP开通相关的Dialog
public class HuiyuanBuyDialog extends Dialog {
    /**
     * Used to inflate views, show toasts and register receivers. The Alipay path casts it to
     * Activity, so a dialog that pays through Alipay needs an Activity context.
     */
    private Context mContext;
    private RecyclerView recyclerQY, recyclerType;
    private QuanYiAdapter quanyiAdapter;
    private VipTypeAdapter vipTypeAdapter;
    private RefreshReciver refreshReciver;
    private PayCallBack mPayCallBack;
    private TextView titleTv;
    private TextView titlePartOneTv;
    private TextView titlePartTwoTv;
    private TextView titlePartThreeTv;
    private TextView wx_status;
    private TextView zfb_status;
    /**
     * Placement passed to request(). It is kept so that a successful exchange or a share-success
     * broadcast reloads the same placement's plans.
     */
    int place;
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI msgApi;
    /**
     * Selected payment method. It starts as WeChat and changes only through the two payment rows;
     * pay() reads it twice, for the order's pay_type and to choose which SDK to call.
     */
    private int payType = PayUtils.PayType.PAY_TYPE_WEIXIN.getValue();

    /**
     * Receiver for GET_PAY_RESULT. It is set to null in dismiss(), so a later dismiss() does not
     * unregister it a second time.
     */
    private BroadcastReceiver mBroadcastReceiver;


    public HuiyuanBuyDialog(Context context){
        this(context, R.style.CustomDialog);
    }

    public HuiyuanBuyDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    /**
     * Builds the content view and stores the callback. It returns this so it can be chained as
     * build(...).request(place).show().
     */
    public HuiyuanBuyDialog build(PayCallBack payCallBack){
        mPayCallBack = payCallBack;
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        msgApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_vip_buy, null);
        titleTv = (TextView) view.findViewById(R.id.titleTv);
        titlePartOneTv = (TextView) view.findViewById(R.id.titlePartOneTv);
        titlePartTwoTv = (TextView) view.findViewById(R.id.titlePartTwoTv);
        titlePartThreeTv = (TextView) view.findViewById(R.id.titlePartThreeTv);
        recyclerQY = (RecyclerView) view.findViewById(R.id.recyclerQY);
        // Privileges show as a 5-column grid. The spacing decoration gets the same span count and
        // 10dp converted to pixels.
        recyclerQY.setLayoutManager(new GridLayoutManager(mContext, 5));
        recyclerQY.setHasFixedSize(true);
        recyclerQY.addItemDecoration(new GridSpacingItemDecoration(5, ScreenUtils.dpToPxInt(mContext, 10), false));
        quanyiAdapter = new QuanYiAdapter(mContext);
        recyclerQY.setAdapter(quanyiAdapter);

        recyclerType = (RecyclerView) view.findViewById(R.id.recyclerType);
        recyclerType.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        vipTypeAdapter = new VipTypeAdapter(mContext);
        vipTypeAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<VipTypeInfoBean.VipInfo>() {
            @Override
            public void onChildViewClick(View childView, VipTypeInfoBean.VipInfo vipInfo) {
                // A click on a plan row is dispatched by the child view's id. Only the open button
                // and the invite/exchange button do anything.
                switch (childView.getId()){
                    case R.id.tvKaitong://VIP开通
                        ToastUtil.showLong(mContext, "正在调起支付...");
                        pay(vipInfo);
                        break;
                    case R.id.tvYaoqingFriendExchange:
                        //如果是1则展示 邀请好友 的弹窗，如果是2，则展示 m币兑换 提示
                        if(vipInfo.getTips2_click_type() == 1){
                            showShareDialog();
                        }else if(vipInfo.getTips2_click_type() == 2){
                            exchangeVip(vipInfo.getCategory());
                        }
                        break;
                }

            }
        });
        recyclerType.setAdapter(vipTypeAdapter);
        wx_status = (TextView) view.findViewById(R.id.wx_status);
        zfb_status = (TextView) view.findViewById(R.id.zfb_status);
        // The two payment rows act as a radio pair, and the disabled status view marks the chosen
        // method. For example, tapping the Alipay row enables wx_status, disables zfb_status and
        // sets payType to the Alipay value.
        view.findViewById(R.id.wxRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wx_status.setEnabled(false);
                zfb_status.setEnabled(true);
                payType = PayUtils.PayType.PAY_TYPE_WEIXIN.getValue();
            }
        });
        view.findViewById(R.id.zfbRl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wx_status.setEnabled(true);
                zfb_status.setEnabled(false);
                payType = PayUtils.PayType.PAY_TYPE_ALIBABA.getValue();
            }
        });
        view.findViewById(R.id.cancelTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.cancelIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The confirm button opens the same invite share sheet as a plan whose tips2_click_type is
        // 1.
        view.findViewById(R.id.comfirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        setContentView(view);
        // Receivers are registered once per build() and released only in dismiss().
        registerBoradcastReceiver();
        return this;
    }

    /**
     * Saves place for later reloads and starts the request for plan info. The results fill the
     * views asynchronously, so this can be called before or after show().
     */
    public HuiyuanBuyDialog request(int place){
        this.place = place;
        loadVipTypeInfo(place);
        return this;
    }

    /**
     * Window attributes are set after super.show(). The decor view gets 20dp of padding on every
     * side and the width is MATCH_PARENT, so the dialog sits 20dp in from both screen edges,
     * centred, with its height following its content.
     */
    public void show(){
        super.show();
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        int screenPadding = ScreenUtils.dpToPxInt(mContext, 20);
        dialogWindow.getDecorView().setPadding(screenPadding, screenPadding, screenPadding, screenPadding);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Unregisters both receivers before closing, and sets each field to null so a repeated
     * dismiss() skips the unregister. loadUserInfo() also ends by calling this method.
     */
    public void dismiss(){
        // 退出时解绑广播
        if(mBroadcastReceiver != null) {
            mContext.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        if(refreshReciver != null) {
            mContext.unregisterReceiver(refreshReciver);
            refreshReciver = null;
        }
        super.dismiss();
    }


    /**
     * 加载权益信息
     */
    private void loadQuanyi(){
        RequestJavaBean<BaseResult<ArrayList<QuanyiBean>>> request = new RequestJavaBean<BaseResult<ArrayList<QuanyiBean>>>(UrlConstants.GET_QUANYI, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<QuanyiBean>>>(){}.getType());
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<QuanyiBean>>>() {
            @Override
            public void onSucceed(int requestWhat, Response<BaseResult<ArrayList<QuanyiBean>>> response) {
                BaseResult<ArrayList<QuanyiBean>> result = response.get();
                if(result.getStatus() == 1){
                    ArrayList<QuanyiBean> bean = result.getDs();
                    quanyiAdapter.clear();
                    quanyiAdapter.addData(bean);
                }
            }

            @Override
            public void onFailed(int requestWhat, Response<BaseResult<ArrayList<QuanyiBean>>> response) {

            }
        }, true, false);

    }

    /**
     * Sends place in the encrypted map. On status 1 it replaces the plan list, the privilege grid
     * and the title text from a single response. Any other status or a failed request leaves the
     * dialog as it was. It runs from request(), after a successful exchange, and on a
     * share-success broadcast.
     */
    private void loadVipTypeInfo(int place){
        RequestJavaBean<BaseResult<VipTypeInfoBean>> request = new RequestJavaBean<BaseResult<VipTypeInfoBean>>(UrlConstants.GET_VIP_POP_INFO,
                RequestMethod.POST,
                new TypeToken<BaseResult<VipTypeInfoBean>>(){}.getType());
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("place", place);
        request.addEncryptMap(data);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<VipTypeInfoBean>>() {
            @Override
            public void onSucceed(int requestWhat, Response<BaseResult<VipTypeInfoBean>> response) {
                BaseResult<VipTypeInfoBean> result = response.get();
                if(result.getStatus() == 1){
                    VipTypeInfoBean bean = result.getDs();
                    // Each adapter is cleared before new data is added, so a reload replaces the
                    // rows instead of appending to them.
                    vipTypeAdapter.clear();
                    vipTypeAdapter.addData(bean.getVip_list());

                    quanyiAdapter.clear();
                    quanyiAdapter.addData(bean.getPrivilege_list());
                    titleTv.setText("开启新功能");
                    // All three description lines come from getTitle_info(), so the response must
                    // carry that object whenever the status is 1.
                    titlePartOneTv.setText(bean.getTitle_info().getDescription_part_one());
                    titlePartTwoTv.setText(bean.getTitle_info().getVip_jieshao());
                    titlePartThreeTv.setText(bean.getTitle_info().getDescription_part_two());
                }
            }

            @Override
            public void onFailed(int requestWhat, Response<BaseResult<VipTypeInfoBean>> response) {

            }
        }, true, true);
    }

    /**
     * 刷新个人信息
     */
    protected void loadUserInfo() {
        // Takes the user id and token from the application object, so a user must be logged in.
        // This method runs only after a payment has succeeded. For that reason both branches
        // report code 0 with "支付成功" and dismiss; only saving the refreshed profile depends on
        // status 1.
        Map<String, Object> encryptMap = new HashMap<String, Object>();
        encryptMap.put("action", "get_user_info");
        encryptMap.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        encryptMap.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean<BaseResult<UserInfo>> request = new RequestJavaBean<BaseResult<UserInfo>>(UrlConstants.USER_API_URL,
                RequestMethod.POST,
                new TypeToken<BaseResult<UserInfo>>(){}.getType());
        request.addEncryptMap(encryptMap);

        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int requestWhat, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> result = response.get();
                if(result.getStatus() == 1){
                    NewMaterialApplication.getInstance().saveUserInfo(result.getDs());
                }
                if (mPayCallBack != null) mPayCallBack.payResult(0, "支付成功");
                HuiyuanBuyDialog.this.dismiss();
            }

            @Override
            public void onFailed(int requestWhat, Response<BaseResult<UserInfo>> response) {
                if (mPayCallBack != null) mPayCallBack.payResult(0, "支付成功");
                HuiyuanBuyDialog.this.dismiss();
            }
        }, true, true);
    }

    /**
     * Receives the purchase outcome. Within this dialog it is called only with code 0, after a
     * successful payment.
     */
    public interface PayCallBack{
        void payResult(int requestCode, String msg);
    }

    /**
     * Redeems the plan whose category is vid. On status 1 it toasts the server's message and
     * reloads the plans for the stored place; other statuses and failures give no feedback.
     */
    private void exchangeVip(int vid) {
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.EXCHANGE_VIP,
                RequestMethod.POST,
                BaseResult.class);
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("category", vid);
        request.addEncryptMap(data);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int requestWhat, Response<BaseResult> response) {
                if (response.get().getStatus() == 1) {
                    ToastUtil.showShort(mContext, response.get().getMsg());
                    loadVipTypeInfo(place);
                }
            }

            @Override
            public void onFailed(int requestWhat, Response<BaseResult> response) {

            }
        }, true, true);
    }

    //注册广播
    public void registerBoradcastReceiver() {
        refreshReciver = new RefreshReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("KEY_SHARE_SUCCESS");
        mContext.registerReceiver(refreshReciver, intentFilter, Context.RECEIVER_NOT_EXPORTED);

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("GET_PAY_RESULT");
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("GET_PAY_RESULT")) {
                    // A missing extra defaults to 100, which matches no case below and so is
                    // ignored. Only code 0 leads to a profile refresh; -1 and -2 just show a
                    // toast.
                    int resultCode = intent.getIntExtra("PAY_RESULT_CODE", 100);
                    switch (resultCode) {
                        case 0://支付成功
                            loadUserInfo();
                            break;
                        case -1://支付签名错误或appID未注册
                            ToastUtil.showShort(mContext, "支付签名错误或appID未注册");
                            break;
                        case -2://取消支付
                            ToastUtil.showShort(mContext, "已取消支付");
                            break;
                    }
                }
            }
        };
        mContext.registerReceiver(mBroadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * 订单下单
     * @param vipInfo
     */
    private void pay(final VipTypeInfoBean.VipInfo vipInfo) {
        // The order map carries the VIP order type, the plan category, its price and the currently
        // selected payType. Changing payType after the order is sent still affects which SDK
        // branch runs in onSuccess.
        HashMap<String, Object> data = new HashMap<>();
        data.put("type", PayUtils.OrderType.ORDER_TYPE_VIP.getValue());
        data.put("id", vipInfo.getCategory());
        data.put("amount", vipInfo.getPrice());
        data.put("pay_type", payType);
        PayUtils.getInstance().makeOrder(mContext, data, new PayUtils.PayResult() {
            @Override
            public void onSuccess(PayResultBean result) {
                // A response status of 2 means the plan is already bought. Only a toast is shown
                // and no payment SDK is called.
                if (result.getStatus() == 2) {//已购买成功
                    Toast.makeText(mContext, "已购买成功，请到购买列表查看！", Toast.LENGTH_SHORT).show();
                }else{
                    if (payType == PayUtils.PayType.PAY_TYPE_WEIXIN.getValue()) {//微信支付
                        //判断当前微信版本是否支持支付
                        if (msgApi.getWXAppSupportAPI() >= 0x22000001) {
                            // Every signing field is copied unchanged from the order response.
                            // This dialog learns the WeChat outcome only through the
                            // GET_PAY_RESULT receiver.
                            PayReq request = new PayReq();
                            request.appId = result.getAppid();
                            request.partnerId = result.getPartnerid();
                            request.prepayId = result.getPrepayid();
                            request.packageValue = result.getMpackage();
                            request.nonceStr = result.getNonce_str();
                            request.timeStamp = result.getTimestamp();
                            request.sign = result.getSign();
                            msgApi.sendReq(request);//发起微信请求
                        } else {
                            Toast.makeText(mContext, "当前微信版本不支付支付功能", Toast.LENGTH_SHORT).show();
                        }
                    } else if (payType == PayUtils.PayType.PAY_TYPE_ALIBABA.getValue()) {//支付宝支付
                        final Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // payV2 runs on the new thread started below. Its result map is
                                // wrapped in a message tagged SDK_PAY_FLAG and posted to mHandler,
                                // so the toast or the profile refresh runs on the handler's looper
                                // rather than on the worker thread.
                                PayTask alipay = new PayTask((Activity) mContext);
                                Map<String, String> resultMap = alipay.payV2(result.getOrderString(), true);

                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = resultMap;
                                mHandler.sendMessage(msg);
                            }
                        };

                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }
            }

            @Override
            public void onFailure(PayResultBean result) {
                Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String errorMsg) {
                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Opens a bottom sheet with three share targets. Each target dismisses the sheet, then asks
     * ShareUtils for a share link using the platform name and a channel parameter. A later
     * KEY_SHARE_SUCCESS broadcast is what reloads the plans.
     */
    public void showShareDialog() {
        final HashMap params = new HashMap();
        params.put("channel", "通讯录邀请");
        final Dialog picketDialog = new Dialog(mContext,
                R.style.bottom_dialog);// 创建自定义样式dialog
        Window engineerWindow = picketDialog.getWindow();
        WindowManager.LayoutParams lP = engineerWindow.getAttributes();
        // The bottom sheet has no decor padding, full width and content height, so it spans the
        // screen's bottom edge.
        engineerWindow.getDecorView().setPadding(0, 0, 0, 0);
        lP.gravity = Gravity.BOTTOM;
        lP.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lP.width = WindowManager.LayoutParams.MATCH_PARENT;
        engineerWindow.setAttributes(lP);
        // 点击外部可关闭
        picketDialog.setCanceledOnTouchOutside(true);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_yaoqing, null);
        picketDialog.setContentView(contentView);
        contentView.findViewById(R.id.ll_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picketDialog.dismiss();
                ShareUtils.getInstance(mContext).getShareUrl("Wechat", UrlConstants.SHARE_LIST_LINK, params);
            }
        });
        contentView.findViewById(R.id.ll_wx_moment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picketDialog.dismiss();
                ShareUtils.getInstance(mContext).getShareUrl("WechatMoments", UrlConstants.SHARE_LIST_LINK, params);
            }
        });
        contentView.findViewById(R.id.ll_qq_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picketDialog.dismiss();
                ShareUtils.getInstance(mContext).getShareUrl("QQ", UrlConstants.SHARE_LIST_LINK, params);
            }
        });
        contentView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picketDialog.dismiss();
            }
        });
        picketDialog.show();
    }
    /**
     * Reloads the plans for the stored place when a KEY_SHARE_SUCCESS broadcast arrives. Because
     * equals is called on the literal, a null action is simply ignored.
     */
    class RefreshReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if("KEY_SHARE_SUCCESS".equals(action)){
                loadVipTypeInfo(place);
            }
        }
    }
    /**
     * Message tag used only for Alipay results. handleMessage ignores any message with a different
     * what.
     */
    private final int SDK_PAY_FLAG = 110;
    /**
     * This handler is created when the dialog is constructed, so its messages are handled on the
     * constructing thread's looper.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    loadUserInfo();
                } else {
                    // Any status other than "9000", including a missing one, is treated as a
                    // failed or cancelled payment.
                    ToastUtil.showShort(mContext, "调起支付宝失败，已取消支付");
                }
            }
            // Returning false lets the Handler's own handleMessage run as well after this
            // callback.
            return false;
        }
    });


}
