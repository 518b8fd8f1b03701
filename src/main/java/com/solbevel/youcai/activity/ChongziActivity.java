/*
 * Top-up screen: the user types an amount and taps the top-up button, which opens a payment action
 * sheet for a balance-type order with that amount. The sheet reports back through IPayCallBack,
 * which shows the returned message in every case. On status 0 it also sets result code 0 and
 * closes the screen. No network call is made here, so onSucceed and onFailed stay empty.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.utils.PayUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetPaylDialog;
import com.yanzhenjie.nohttp.rest.Response;

public class ChongziActivity extends BaseActivity {

    private EditText et_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongzi);
    }

    @Override
    protected void initView() {
        setTitleText("充值");
        et_money = (EditText) findViewById(R.id.et_money);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.tv_chongzi).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_chongzi:
                showPayDialog();
                break;
        }
    }

    /**
     * 显示付款弹窗
     */
    private void showPayDialog() {
        String money = et_money.getText().toString();
        // Only an empty field is stopped here; whatever text was typed goes to the dialog
        // unchanged, with no check on its number format.
        if (StringUtil.isEmpty(money)) {
            showToast("请输入充值金额");
            return;
        }
        ActionSheetPaylDialog dialog = new ActionSheetPaylDialog(this)
                .builder(new IPayCallBack())
                .setPayMessage(PayUtils.OrderType.ORDER_TYPE_BALANCE.getValue(), "", money)
                .setBalanceGong(true);
        // The sheet is shown only while the activity is still alive, because showing a dialog on
        // the window of a destroyed activity fails.
        if(!isDestroyed()){
            dialog.show();
        }

    }

    class IPayCallBack implements ActionSheetPaylDialog.PayCallBack {

        @Override
        public void payResult(int status, String message) {
            // Status 0 counts as success: result code 0 reaches the caller before finish. The
            // message toast below is still shown after that.
            if (status == 0) {
                setResult(0);
                finish();
            }
            showToast(message);
        }
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
