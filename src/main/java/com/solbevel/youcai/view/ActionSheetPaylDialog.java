/*
 * A bottom-sheet payment dialog that lets the user pick WeChat, Alipay or balance payment, confirm
 * the amount, and then place the order through PayUtils. The caller first calls builder(), then
 * optional setters and a setPayMessage overload, then show(). Tapping the pay button dismisses the
 * sheet and routes to doMallPay() or doPay() depending on mAppPayType. Balance payments go through
 * a password sheet into callPass(). Outcomes reach PayCallBack from one of three places: the
 * balance order callbacks, the Alipay result Handler, or WeChat results arriving as RxBus events
 * or an optional broadcast.
 */
package com.solbevel.youcai.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.online.youcai.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.solbevel.youcai.activity.SetPayPassActivity;
import com.solbevel.youcai.bean.PayResult;
import com.solbevel.youcai.bean.PayResultBean;
import com.solbevel.youcai.bean.PayResultEvent;
import com.solbevel.youcai.utils.PayUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.Logger;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 操作底部弹框
 */

public class ActionSheetPaylDialog implements View.OnClickListener, PassView.CallBack {
    /**
     * Used for inflation, toasts, starting activities and registering receivers; it is also cast
     * to Activity for the Alipay PayTask, so it must be an Activity whenever Alipay is chosen.
     */
    private Context context;
    private Dialog dialog;
    private Display display;
    /**
     * Receives the final outcome: 0 for success, -1 for a WeChat failure, -2 for a cancel or
     * failed Alipay call.
     */
    private PayCallBack callBack;
    /**
     * Non-null only between registerBoradcastReceiver() and the first matching broadcast or the
     * dialog's dismissal, whichever comes first.
     */
    private BroadcastReceiver mBroadcastReceiver;
    private IWXAPI msgApi;

    private TextView tv_title, tv_back;
    private LinearLayout ll_choice;
    private RelativeLayout rl_result;
    private LinearLayout ll_method_weixin, ll_method_alibaba, ll_method_balance;
    private TextView tv_money;
    private ImageView iv_method_result;
    private TextView tv_method_result;

    /**
     * Set when a payment method row is tapped and read later by the pay flow and the order
     * callbacks; it stays 0 until a method is chosen.
     */
    private int payType;
    /**
     * Request parameters handed to PayUtils; keys accumulate across the setPayMessage calls, and
     * pay_type and pay_pass are added at payment time.
     */
    private HashMap<String, Object> mParams = new HashMap<>();
    /**
     * Only the order-id overload of setPayMessage sets this; while it stays at its default of 0,
     * the regular makeOrder path is used.
     */
    private int mAppPayType;
    private ActionSheetXmlDialog passdialog;
    /**
     * Shown as "¥" + mAmount on the confirmation panel, so "12.50" appears as ¥12.50.
     */
    private String mAmount = "";

    /**
     * Value passed as requestPay to route the pay button to doMallPay() and makeMallOrder instead
     * of makeOrder.
     */
    public static final int MALL_PAY = 100;   //商城订单提交


    /**
     * Stores only the context and display; builder() must run before any setter or show(), because
     * the Dialog and all views are created there.
     */
    public ActionSheetPaylDialog(Context context) {
        this.context = context;
        display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * Inflates the sheet, creates the Dialog and registers the RxBus listener, in that order;
     * every later method relies on the fields set here.
     */
    public ActionSheetPaylDialog builder(PayCallBack payCallBack) {
        this.callBack = payCallBack;

        View view = LayoutInflater.from(context).inflate(
                R.layout.view_chongzi_select, null);

        initDialogView(view);

        // 定义Dialog布局和参数
        view.setMinimumWidth(display.getWidth());

        // The dismiss listener unregisters a receiver that is still pending, so a dialog closed
        // without a broadcast leaves no registration behind.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The receiver unregisters itself and clears this field before dismissing, so the
                // null check stops a second unregister on that path.
                if (mBroadcastReceiver != null) {
                    context.unregisterReceiver(mBroadcastReceiver);
                    mBroadcastReceiver = null;
                }
            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with zero offsets, combined with the view's minimum width set to the
        // display width, pins the sheet across the bottom edge of the screen.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        // This handle serves both the WeChat version check and sendReq in the pay flows.
        msgApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // Subscribes for WeChat results now, so events that arrive while the user is in WeChat
        // still reach callBack.
        rgisterPayEvent();

        return this;
    }

    /**
     * Caches the views and sets the starting state: the method list is shown, the confirmation
     * panel is hidden, and the back/close button is hidden until a method is picked.
     */
    private void initDialogView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_back = view.findViewById(R.id.tv_back);
        ll_choice = view.findViewById(R.id.ll_choice);
        rl_result = view.findViewById(R.id.rl_result);
        ll_method_weixin = view.findViewById(R.id.ll_method_weixin);
        ll_method_alibaba = view.findViewById(R.id.ll_method_alibaba);
        ll_method_balance = view.findViewById(R.id.ll_method_balance);
        tv_money = view.findViewById(R.id.tv_money);
        LinearLayout ll_method_result = view.findViewById(R.id.ll_method_result);
        iv_method_result = view.findViewById(R.id.iv_method_result);
        tv_method_result = view.findViewById(R.id.tv_method_result);
        TextView tv_zifu = view.findViewById(R.id.tv_zifu);

        tv_title.setText("请选择支付方式");
        tv_back.setVisibility(View.GONE);
        ll_choice.setVisibility(View.VISIBLE);
        rl_result.setVisibility(View.GONE);

        ll_method_weixin.setOnClickListener(this);
        ll_method_alibaba.setOnClickListener(this);
        ll_method_balance.setOnClickListener(this);
        ll_method_result.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        tv_zifu.setOnClickListener(this);
    }

    /**
     * Like setCanceledOnTouchOutside, this forwards to the Dialog, so it is only valid after
     * builder().
     */
    public ActionSheetPaylDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetPaylDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Hides the balance row, for example when balance payment does not apply to the purchase; true
     * hides it and false shows it.
     */
    public ActionSheetPaylDialog setBalanceGong(boolean isGone) {
        if (isGone) {
            ll_method_balance.setVisibility(View.GONE);
        } else {
            ll_method_balance.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Fills the regular-order parameters; mAppPayType is left unchanged, so the pay button goes to
     * doPay() and makeOrder.
     */
    public ActionSheetPaylDialog setPayMessage(int type, String giftId, String giftJine) {
        mParams.put("type", type);
        mParams.put("id", giftId);
        mParams.put("amount", giftJine);

        mAmount = giftJine;
        return this;
    }

    /**
     * 商城订单提交
     */
    public ActionSheetPaylDialog setPayMessage(String orderId, String amount, int requestPay) {
        // Only order_id is added; requestPay equal to MALL_PAY sends payment through
        // makeMallOrder, and any other value falls back to doPay().
        mParams.put("order_id", orderId);

        mAppPayType = requestPay;
        mAmount = amount;
        return this;
    }

    public ActionSheetPaylDialog setPayMessage(HashMap<String, Object> params, String amount) {
        // Replaces the map rather than merging into it, so keys put by an earlier setPayMessage
        // are dropped, and pay_type and pay_pass are later written into the caller's own map
        // object.
        mParams = params;
        mAmount = amount;
        return this;
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // The button's text, not a flag, records which panel it should lead to, so
                // changing these strings changes the navigation.
                if ("返回".equals(tv_back.getText().toString())) {
                    ll_choice.setVisibility(View.GONE);
                    rl_result.setVisibility(View.VISIBLE);
                    tv_back.setText("关闭");
                    tv_title.setText("确认支付信息");
                } else {
                    dialog.dismiss();
                }
                break;
            case R.id.ll_method_result:
                ll_choice.setVisibility(View.VISIBLE);
                rl_result.setVisibility(View.GONE);
                tv_back.setText("返回");
                tv_title.setText("请选择支付方式");
                break;
            case R.id.ll_method_weixin:
                // All three method branches store payType and fill the confirmation panel with the
                // matching icon, label and amount; only payType affects the order that is placed.
                payType = PayUtils.PayType.PAY_TYPE_WEIXIN.getValue();
                ll_choice.setVisibility(View.GONE);
                rl_result.setVisibility(View.VISIBLE);
                tv_back.setVisibility(View.VISIBLE);
                tv_back.setText("关闭");
                tv_title.setText("确认支付信息");
                iv_method_result.setImageResource(R.drawable.icon_wx_pay);
                tv_method_result.setText("微信支付");
                tv_money.setText("¥" + mAmount);
                break;
            case R.id.ll_method_alibaba:
                payType = PayUtils.PayType.PAY_TYPE_ALIBABA.getValue();
                ll_choice.setVisibility(View.GONE);
                rl_result.setVisibility(View.VISIBLE);
                tv_back.setVisibility(View.VISIBLE);
                tv_back.setText("关闭");
                tv_title.setText("确认支付信息");
                iv_method_result.setImageResource(R.drawable.icon_zfb_pay);
                tv_method_result.setText("支付宝支付");
                tv_money.setText("¥" + mAmount);
                break;
            case R.id.ll_method_balance:
                payType = PayUtils.PayType.PAY_TYPE_BALANCE.getValue();
                ll_choice.setVisibility(View.GONE);
                rl_result.setVisibility(View.VISIBLE);
                tv_back.setVisibility(View.VISIBLE);
                tv_back.setText("关闭");
                tv_title.setText("确认支付信息");
                iv_method_result.setImageResource(R.drawable.icon_my_balance);
                tv_method_result.setText("余额支付");
                tv_money.setText("¥" + mAmount);
                break;
            case R.id.tv_zifu:
                // The sheet is dismissed before the order starts, so any password sheet, toast or
                // payment app appears over the caller's screen.
                dialog.dismiss();
                if (mAppPayType == MALL_PAY) {
                    doMallPay();
                } else {
                    doPay();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The PassView reports the entered password back through callPass() on this object; passdialog
     * is kept so callPass() can close it.
     */
    private void showPassDialog() {
        PassView view = new PassView(context, this);
        view.setTitle("请输入支付密码");
        passdialog = new ActionSheetXmlDialog(context).builder(view);
        passdialog.show();
    }

    @Override
    public void callPass(String payPass) {
        passdialog.dismiss();
        mParams.put("pay_type", payType);
        mParams.put("pay_pass", payPass);
        if (mAppPayType == MALL_PAY) {
            PayUtils.getInstance().makeMallOrder(context, mParams, new PayUtils.PayResult() {
                @Override
                public void onSuccess(PayResultBean bean) {
                    if (payType == PayUtils.PayType.PAY_TYPE_BALANCE.getValue()) {
                        if (callBack != null) {
                            callBack.payResult(0, bean.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(PayResultBean bean) {
                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(String msg) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            PayUtils.getInstance().makeOrder(context, mParams, new PayUtils.PayResult() {
                @Override
                public void onSuccess(PayResultBean bean) {
                    if (payType == PayUtils.PayType.PAY_TYPE_BALANCE.getValue()) {
                        if (callBack != null) {
                            callBack.payResult(0, bean.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(PayResultBean bean) {
                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(String msg) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 订单提交
     */
    private void doMallPay() {
        // 判断是否设置过支付密码
        if (payType == PayUtils.PayType.PAY_TYPE_BALANCE.getValue()) {
            // A balance payment needs a pay password; without one the user is sent to
            // SetPayPassActivity, and no order is placed on this tap.
            if (!PayUtils.checkPayPass()) {
                context.startActivity(new Intent(context, SetPayPassActivity.class));
                return;
            }
            showPassDialog();
        } else {
            // WeChat and Alipay orders are sent without a password; the server's payobj then
            // carries either the WeChat request fields or an Alipay order string.
            mParams.put("pay_type", payType);
            PayUtils.getInstance().makeMallOrder(context, mParams, new PayUtils.PayResult() {
                @Override
                public void onSuccess(PayResultBean result) {
                    // A missing result or payobj ends the flow silently, with no toast and no
                    // callback.
                    if (result != null && result.getPayobj() != null) {
                        if (payType == PayUtils.PayType.PAY_TYPE_WEIXIN.getValue()) {
                            // The installed WeChat's supported API level is compared with a fixed
                            // threshold; below it, a toast is shown and no request is sent.
                            if (msgApi.getWXAppSupportAPI() >= 570425345) {
                                PayReq req = new PayReq();
                                req.appId = result.getPayobj().getAppid();
                                req.partnerId = result.getPayobj().getPartnerid();
                                req.prepayId = result.getPayobj().getPrepayid();
                                req.packageValue = result.getPayobj().getMpackage();
                                req.nonceStr = result.getPayobj().getNonce_str();
                                req.timeStamp = result.getPayobj().getTimestamp();
                                req.sign = result.getPayobj().getSign();
                                msgApi.sendReq(req);
                            } else {
                                Toast.makeText(context, "当前微信版本不支付支付功能", Toast.LENGTH_SHORT).show();
                            }
                        } else if (payType == PayUtils.PayType.PAY_TYPE_ALIBABA.getValue()) {
                            // payV2 blocks while Alipay runs, so it is called on a new thread, and
                            // its result map goes to mHandler to be handled on that Handler's
                            // thread.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // If the order string is empty, the thread ends without
                                    // launching Alipay or posting a message.
                                    if (!StringUtil.isEmpty(result.getPayobj().getOrderString())) {
                                        PayTask alipay = new PayTask((Activity) context);
                                        Map<String, String> result2 = alipay.payV2
                                                (result.getPayobj().getOrderString(), true);

                                        Message msg = new Message();
                                        msg.what = SDK_PAY_FLAG;
                                        msg.obj = result2;
                                        mHandler.sendMessage(msg);
                                    }
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }
                }

                @Override
                public void onFailure(PayResultBean bean) {
                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(String msg) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Same flow as doMallPay(), except that the regular response carries the WeChat fields and
     * Alipay order string directly on the result rather than inside payobj.
     */
    private void doPay() {
        // 判断是否设置过支付密码
        if (payType == PayUtils.PayType.PAY_TYPE_BALANCE.getValue()) {
            if (!PayUtils.checkPayPass()) {
                context.startActivity(new Intent(context, SetPayPassActivity.class));
                return;
            }
            showPassDialog();
        } else {
            mParams.put("pay_type", payType);
            PayUtils.getInstance().makeOrder(context, mParams, new PayUtils.PayResult() {
                @Override
                public void onSuccess(PayResultBean result) {
                    // Status 2 means the item is already bought; the user is told to check the
                    // purchase list, and no payment app is launched.
                    if (result.getStatus() == 2) {
                        Toast.makeText(context, "已购买成功，请到购买列表查看！", Toast.LENGTH_SHORT).show();
                    } else {
                        if (payType == PayUtils.PayType.PAY_TYPE_WEIXIN.getValue()) {
                            if (msgApi.getWXAppSupportAPI() >= 570425345) {
                                PayReq req = new PayReq();
                                req.appId = result.getAppid();
                                req.partnerId = result.getPartnerid();
                                req.prepayId = result.getPrepayid();
                                req.packageValue = result.getMpackage();
                                req.nonceStr = result.getNonce_str();
                                req.timeStamp = result.getTimestamp();
                                req.sign = result.getSign();
                                msgApi.sendReq(req);
                            } else {
                                Toast.makeText(context, "当前微信版本不支付支付功能", Toast.LENGTH_SHORT).show();
                            }
                        } else if (payType == PayUtils.PayType.PAY_TYPE_ALIBABA.getValue()) {
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    // Unlike the mall path, the order string is passed to payV2
                                    // without an emptiness check.
                                    PayTask alipay = new PayTask((Activity) context);
                                    Map<String, String> result2 = alipay.payV2(result.getOrderString(), true);

                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result2;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }
                    }
                }

                @Override
                public void onFailure(PayResultBean bean) {
                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(String msg) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Tags messages from the Alipay threads so handleMessage can recognize them.
     */
    private final int SDK_PAY_FLAG = 110;
    /**
     * Created with the constructor's thread looper, which is where Alipay results reach callBack
     * and Toast.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                PayResult payResult = new PayResult((Map) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    if (callBack != null) {
                        callBack.payResult(0, "支付成功");
                    }
                } else {
                    // 判断resultStatus 为非9000则代表可能支付失败
                    Toast.makeText(context, "支付取消", Toast.LENGTH_SHORT).show();
                    callBack.payResult(-2, "调起支付宝失败，已取消支付");
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    /**
     * Handles WeChat results delivered as PayResultEvent. An errCode of 0, -1 or -2 is passed to
     * callBack with a fixed message. Any other code gives no callback, but the dialog is still
     * dismissed.
     */
    private void rgisterPayEvent() {
        RxBus.getDefault().register(PayResultEvent.class, new Consumer<PayResultEvent>() {
            @Override
            public void accept(PayResultEvent event) throws Exception {
                Logger.e("ActionSheetPayDialog rgisterPayEvent payResult--->onReceive==>" + event.getErrCode());
                switch (event.getErrCode()) {
                    case 0:      //支付成功
                        if (callBack != null) {
                            callBack.payResult(event.getErrCode(), "支付成功");
                        }
                        break;
                    case -1:    //支付失败
                        if (callBack != null) {
                            callBack.payResult(event.getErrCode(), "支付签名错误或appID未注册");
                        }
                        break;
                    case -2:   //取消支付
                        if (callBack != null) {
                            callBack.payResult(event.getErrCode(), "已取消支付");
                        }
                        break;
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * An alternative route for WeChat results through a local "GET_PAY_RESULT" broadcast that must
     * be registered explicitly. The receiver handles one broadcast and then unregisters itself.
     */
    public void registerBoradcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("GET_PAY_RESULT");
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Logger.e("payResult--->onReceive");
                if (intent.getAction().equals("GET_PAY_RESULT")) {
                    // A broadcast without PAY_RESULT_CODE defaults to 100, which matches no case,
                    // so only the log line and cleanup run.
                    int resultCode = intent.getIntExtra("PAY_RESULT_CODE", 100);
                    switch (resultCode) {
                        case 0:      //支付成功
                            if (callBack != null) {
                                callBack.payResult(resultCode, "支付成功");
                            }
                            break;
                        case -1:    //支付失败
                            if (callBack != null) {
                                callBack.payResult(resultCode, "支付签名错误或appID未注册");
                            }
                            break;
                        case -2:   //取消支付
                            if (callBack != null) {
                                callBack.payResult(resultCode, "已取消支付");
                            }
                            break;
                    }
                    Logger.e("payResult--->callBack==>" + resultCode);
                }
                context.unregisterReceiver(mBroadcastReceiver);
                mBroadcastReceiver = null;
                dialog.dismiss();

            }
        };
        // From Android 13 a registered receiver must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED accepts only broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mBroadcastReceiver, intentFilter);
        }
    }

    /**
     * Implemented by the caller; codes follow the WeChat convention (0 success, -1 failure, -2
     * cancel), and Alipay failures are mapped to -2.
     */
    public interface PayCallBack {
        void payResult(int code, String msg);
    }
}
