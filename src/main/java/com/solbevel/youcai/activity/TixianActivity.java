/*
 * Runs the withdrawal screen: it loads the user's bound WeChat payout accounts and a notice text
 * from the server, shows the balance passed in by the caller, and submits a withdrawal once an
 * amount, an account and the pay password are supplied. Account choice goes through
 * changeAccountStatus, which either shows the chosen account or, given null, starts WeChat
 * authorisation; that result is bound by toBind and then reloaded by getAccount. comfirmTixian
 * stores the amount and opens the password sheet, and callPass later reads that stored amount, the
 * selected account and the dialog field.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.AccountBindBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginApi;
import com.solbevel.youcai.utils.OnGetSSOListener;
import com.solbevel.youcai.utils.PayUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.ActionSheetXmlDialog;
import com.solbevel.youcai.view.PassView;
import com.solbevel.youcai.view.RoundImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 提现
 */
public class TixianActivity extends BaseActivity implements PassView.CallBack {

    private RoundImageView iv_weixin_headImg;
    private TextView tv_weixin_name, tip_notic, tv_yu_e, tv_weixin_tip;
    private EditText et_amout;
    /**
     * Balance text from the "keyContent" extra, or "0" when that extra is empty; the withdraw-all
     * button copies it into the amount box unchanged.
     */
    private String totalAmout;//总余额
    /**
     * Bound accounts from the last status-1 getAccount reply; it stays null until then, which the
     * account picker reports as a network problem.
     */
    private ArrayList<AccountBindBean> list;
    /**
     * Account the withdrawal goes to. Only changeAccountStatus sets it, and only with a non-null
     * account. comfirmTixian requires it before the password sheet opens.
     */
    private AccountBindBean mAccountBean;
    /**
     * Password sheet created by showPassDialog and dismissed in callPass.
     */
    private ActionSheetXmlDialog dialog;
    /**
     * Trimmed amount captured by comfirmTixian and sent later by callPass, so it is the box's
     * value when confirm was pressed, not when the password was entered.
     */
    private String amout; // 提现的金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
    }

    @Override
    protected void initView() {
        setTitleText("提现");
        setRightButtonText("交易记录");
        iv_weixin_headImg = findViewById(R.id.iv_weixin_headImg);
        tv_weixin_name = findViewById(R.id.tv_weixin_name);
        et_amout = findViewById(R.id.et_amout);
        tv_yu_e = findViewById(R.id.tv_yu_e);
        tip_notic = findViewById(R.id.tip_notic);
        tv_weixin_tip = findViewById(R.id.tv_weixin_tip);
        et_amout.setHintTextColor(Color.parseColor("#a2a2a2"));


    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.tv_tixian_all).setOnClickListener(this);
        findViewById(R.id.iv_exchange).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getAccount();
        getWengxintishi();
        String keyContent = getIntent().getStringExtra("keyContent");
        this.totalAmout = keyContent;
        // When StringUtil.isEmpty reports the extra empty, the balance becomes "0", so the label
        // reads 余额¥0.
        if(StringUtil.isEmpty(keyContent)){
            this.totalAmout = "0";
        }else{
            totalAmout = keyContent;
        }
        tv_yu_e.setText("余额¥"+totalAmout);
    }

    private void getWengxintishi() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 1);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.GET_TIPS, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        // Sends type 1 to GET_TIPS. Only a status-1 reply changes tip_notic, using its "info"
        // string; other replies and failures leave the label as laid out.
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    tip_notic.setText(baseResult.getJsonObject().optString("info"));
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, false);
    }


    private void getAccount() {
        // The reply is decoded through a TypeToken because the generic list type is erased at
        // runtime. On status 1 the list is replaced and its first entry is selected, so after a
        // new bind the first account becomes current, whichever was just added.
        RequestJavaBean<BaseResult<ArrayList<AccountBindBean>>> request = new RequestJavaBean<>(UrlConstants.GET_ACCOUNT_BIND
                , RequestMethod.POST, new TypeToken<BaseResult<ArrayList<AccountBindBean>>>() {
        }.getType());

        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<AccountBindBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<AccountBindBean>>> response) {
                BaseResult<ArrayList<AccountBindBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    list = baseResult.getDs();
                    // An empty list keeps list empty, so the picker offers only binding, and
                    // leaves any earlier mAccountBean in place.
                    if (list.size() == 0) {
                        return;
                    }
                    // 默认是第一个账号
                    AccountBindBean accountBean = list.get(0);
                    changeAccountStatus(accountBean);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<AccountBindBean>>> response) {
            }
        }, true, true);
    }

    /**
     * Asks the user to authorise WeChat through LoginApi. On success the platform's stored user
     * id, token and "unionid" go to toBind; error and cancel only show a toast.
     */
    private void bindAccount() {
        LoginApi loginApi = new LoginApi();
        loginApi.setPlatform(Wechat.NAME);
        loginApi.setOnGetSSOListener(new OnGetSSOListener() {
            @Override
            public void onSuccess(Platform platform) {
                toBind(platform.getDb().getUserId(), platform.getDb().getToken(), platform.getDb().get("unionid"));
            }

            @Override
            public void onError() {
                showToast("微信授权出错");
            }

            @Override
            public void onCancle() {
                showToast("取消绑定");
            }
        });
        loginApi.getSSO(TixianActivity.this);
    }

    /**
     * Posts the WeChat credentials to BINDTIXIAN_ACCOUNT as an encrypted map. Status 1 calls
     * getAccount to refresh the list and the current account; other statuses and failures show
     * nothing.
     */
    private void toBind(final String openId, String access_token, String unionId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("oauth_openid", openId);
        params.put("oauth_access_token", access_token);
        params.put("unionid", unionId);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.BINDTIXIAN_ACCOUNT
                , RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    getAccount();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_tixian_all: // 全额
                // Only fills the box; the amount is read and checked when confirm is pressed.
                et_amout.setText(totalAmout);
                break;
            case R.id.iv_exchange: // 切换提现账号
                showExchageAccountDialog();
                break;
            case R.id.tv_confirm: // 确认提现
                comfirmTixian();
                break;
            case R.id.nav_right_text: // 交易记录
                startActivity(new Intent(this, TradeHistoryActivity.class));
                break;
        }
    }

    // 切换账号对话选择框
    private void showExchageAccountDialog() {
        // Builds the picker from list. With accounts it shows each one as a blue item plus a red
        // item for binding another. With an empty list it shows only the bind item. With list
        // still null it shows a network toast.
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder();
        if (list != null && list.size() > 0) {
            dialog.setTitle("请选择账号");
            for (AccountBindBean accountBean : list) {
                dialog.addSheetItem(accountBean.getName(), ActionSheetDialog.SheetItemColor.Blue,
                        new SelectAccountListener(accountBean));
            }
            dialog.addSheetItem("绑定其它账号", ActionSheetDialog.SheetItemColor.Red,
                    new SelectAccountListener(null));
        } else if (list != null && list.size() == 0) {
            dialog.setTitle("是否绑定其它微信号").addSheetItem("马上绑定", ActionSheetDialog.SheetItemColor.Red,
                    new SelectAccountListener(null));
        } else {
            showToast("请检查您的网络");
        }
        dialog.create().show();
    }

    /**
     * Carries one account into the sheet callback and ignores the item index. A null account means
     * binding a new one through changeAccountStatus.
     */
    class SelectAccountListener implements ActionSheetDialog.OnSheetItemClickListener {
        private AccountBindBean account;

        public SelectAccountListener(AccountBindBean account) {
            super();
            this.account = account;
        }

        @Override
        public void onClick(int which) {
            changeAccountStatus(account);
        }
    }

    /**
     * 改变账户状态
     */
    private void changeAccountStatus(AccountBindBean accountBean) {
        // A non-null account becomes current: the WeChat tip is cleared, the avatar is loaded and
        // the name is shown.
        if (accountBean != null) {
            this.mAccountBean = accountBean;
            tv_weixin_tip.setText("");
            ImageLoader.getInstance().displayImage(accountBean.getImg_url(), iv_weixin_headImg);
            tv_weixin_name.setText(accountBean.getName());
        } else {
            // 切换账号 就去授权
            bindAccount();
        }
    }

    // 确认提现
    private void comfirmTixian() {
        // 检查数据
        this.amout = et_amout.getText().toString().trim();
        // Checks run in this order, and each stops at its own toast. For example, an empty amount
        // is reported even when no account is bound.
        if (StringUtil.isEmpty(amout)) {
            showToast("请输入提现金额");
            return;
        }
        if (mAccountBean == null) {
            showToast("请绑定提现账号");
            return;
        }

        // 输入支付密码
        if (!PayUtils.checkPayPass()) {
            // Without a pay password the user is sent to SetPayPassActivity and must press confirm
            // again afterwards.
            startActivity(new Intent(TixianActivity.this, SetPayPassActivity.class));
            return;
        }
        showPassDialog();
    }


    /**
     * 从下面弹出来的输入密码的对话框
     */
    private void showPassDialog() {
        // The PassView hands the entered password back through this activity's callPass.
        PassView passView = new PassView(this, this);
        passView.setTitle("请输入支付密码");
        dialog = new ActionSheetXmlDialog(this).builder(passView);
        // Avoids showing a window on an activity that is already destroyed.
        if (!TixianActivity.this.isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * 用户输入支付密码后的回调事件
     * @param pass
     */
    @Override
    public void callPass(String pass) {
        // Dismisses the sheet first, then posts the amount, account id and password to TIXIAN.
        // Only a status-1 reply shows its message here.
        dialog.dismiss();
        HashMap<String, Object> params = new HashMap<>();
        params.put("amount", amout);
        // mAccountBean is non-null here because comfirmTixian does not open the sheet without it,
        // and nothing resets it to null.
        params.put("id", mAccountBean.getId());
        params.put("pay_pass", pass);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.TIXIAN
                , RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    showToast(baseResult.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    /**
     * Base-class request hooks. Every request on this screen uses its own listener, so these stay
     * empty.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
