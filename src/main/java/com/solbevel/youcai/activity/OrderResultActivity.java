/*
 * Shows a submitted order's number and amount from the intent, with the wording depending on
 * whether the title extra says the order was just submitted. It opens ActionSheetPaylDialog for
 * payment. Results come back two ways: the dialog's callback opens the order detail web page on
 * success, and onResume acts on the application-wide payResult value. A preference flag set in
 * initView gates the onResume handling, and onDestroy resets payResult to 100 so a later instance
 * does not act on an old result.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.view.ActionSheetPaylDialog;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 优采订单提交成功，待付款
 */
public class OrderResultActivity extends BaseActivity {

    private String orderId;
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_result);
    }

    @Override
    protected void initView() {
        // Written true each time the view is set up; onResume reads it, and also treats a missing
        // value as true.
        PreferencesUtils.putBoolean(OrderResultActivity.this, "orderresult", true);
        // 判断是从个人中心订单不会来的，还是直接提交的
        String title = getIntent().getStringExtra("title");
        // Only the exact title "订单提交成功" gets the just-submitted wording; any other title, or none,
        // gets the generic pay-now texts.
        if ("订单提交成功".equals(title)) {
            setTitleText(title);
            ((TextView) findViewById(R.id.tv_tip_title)).setText("您的订单已成功提交！");
            ((TextView) findViewById(R.id.tv_tip_content)).setText("您可以选择立即支付或到 '我的-我的订单' 页面完成支付操作!");
        } else {
            setTitleText("立即支付");
            ((TextView) findViewById(R.id.tv_tip_title)).setText("请完成支付");
            ((TextView) findViewById(R.id.tv_tip_content)).setText("您可以选择以下方式完成支付！\n1、微信\n2、支付宝");
        }
        // "keyId" holds the order id and "keyContent" the amount, which is shown as received with
        // no formatting.
        orderId = getIntent().getStringExtra("keyId");
        money = getIntent().getStringExtra("keyContent");
        TextView tv_orderNo = (TextView) findViewById(R.id.tv_orderNo);
        TextView tv_money = (TextView) findViewById(R.id.tv_money);
        tv_orderNo.setText("订单号：" + orderId);
        tv_money.setText("需支付：" + money);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.tv_pay).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {

            //立即支付
            case R.id.tv_pay:
                showPayDialog();
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @SuppressWarnings("deprecation")
    private void showPayDialog() {
        ActionSheetPaylDialog dialog = new ActionSheetPaylDialog(this).builder(new IPayCallBack());
        dialog.setPayMessage(orderId, money, 100);
        dialog.setBalanceGong(true);
        // The dialog is shown only while the activity is still alive.
        if (!isDestroyed()) {
            dialog.show();
        }
    }

    class IPayCallBack implements ActionSheetPaylDialog.PayCallBack {

        @Override
        public void payResult(int error_code, String payResult) {

            //支付成功处理
            if (error_code == 0) {
                NewMaterialApplication.getInstance().addTempPages(OrderResultActivity.this);
                startActivity(new Intent(OrderResultActivity.this, CommonWebViewActivity.class)
                        .putExtra("title", "订单详情")
                        .putExtra("keyId", orderId));
            }
            showToast(payResult);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (PreferencesUtils.getBoolean(OrderResultActivity.this, "orderresult", true)) {

            // -2 closes the screen, -1 shows a signing or app-id error, and 0 opens the order
            // details and closes. Other values, such as the 100 set in onDestroy, do nothing.
            switch (NewMaterialApplication.getInstance().payResult) {
                case -2:
                    finish();
                    break;

                case -1:
                    showToast("支付签名错误或appID未注册");
                    break;

                case 0:
                    startActivity(new Intent(OrderResultActivity.this, CommonWebViewActivity.class)
                            .putExtra("title", "订单详情")
                            .putExtra("keyId", orderId));
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting to 100 makes the next screen that reads payResult in onResume fall through the
        // switch until a new result is stored.
        NewMaterialApplication.getInstance().payResult = 100;
    }

}
