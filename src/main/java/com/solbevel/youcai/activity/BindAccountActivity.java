/*
 * Shows whether the user's WeChat, QQ and Sina Weibo accounts are linked to their account, and
 * lets them link or unlink each one. A status request fills three int flags, and setUpView redraws
 * the rows from them. A tap on a row opens an action sheet chosen by its flag. Binding first gets
 * authorization from the SDK through LoginApi, then posts the credentials; unbinding posts the
 * platform key. Each bind or unbind reply triggers a new status request, so the rows are only ever
 * redrawn from server data.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.utils.LoginApi;
import com.solbevel.youcai.utils.OnGetSSOListener;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

import org.json.JSONException;

public class BindAccountActivity extends BaseActivity {
    /**
     * Request codes passed as the what argument to HttpServer.addRequest. onSucceed switches on
     * them to tell the status load apart from bind and unbind replies, so the three values must
     * stay distinct.
     */
    private final int LOAD_BIND_STATUS = 10;

    private final int TO_BIND = 11;
    private final int UN_BIND_ACCOUNT = 12;

    private ImageView iv_weixin;
    private ImageView iv_qq;
    private ImageView iv_xinlang;
    private TextView tv_status_weixin;
    private TextView tv_status_qq;
    private TextView tv_status_xinlang;

    /**
     * Bind flags read from the status reply. Exactly 1 means bound; any other value, including the
     * default 0 before the first reply, is treated as unbound and offers the bind action.
     */
    private int status_weixin;
    private int status_qq;
    private int status_sina;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);
    }

    @Override
    protected void initView() {
        setTitleText("社交账号绑定/解绑");

        iv_weixin = (ImageView) findViewById(R.id.iv_weixin);
        iv_qq = (ImageView) findViewById(R.id.iv_qq);
        iv_xinlang = (ImageView) findViewById(R.id.iv_xinlang);

        tv_status_weixin = (TextView) findViewById(R.id.tv_status_weixin);
        tv_status_qq = (TextView) findViewById(R.id.tv_status_qq);
        tv_status_xinlang = (TextView) findViewById(R.id.tv_status_xinlang);
    }

    @Override
    protected void bindEvent() {
        // The activity itself is the listener, so clicks reach onClickEvent, which switches on
        // these three row ids.
        findViewById(R.id.rl_weixin).setOnClickListener(this);
        findViewById(R.id.rl_qq).setOnClickListener(this);
        findViewById(R.id.rl_xinlang).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Until this reply arrives the flags are 0, so a tap on any row offers binding rather than
        // unbinding.
        loadBindStatus();
    }

    private void loadBindStatus() {
        // Posts with no parameters, and the reply is handled in onSucceed under LOAD_BIND_STATUS.
        // It also runs again after every bind or unbind reply.
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<BaseResult>(UrlConstants.GET_DIND_STATUS,
                RequestMethod.POST, BaseResult.class);
        HttpServer.getInstance().addRequest(this, LOAD_BIND_STATUS, requestBean, this, true, true);
    }

    /**
     * Each row is drawn from its own flag: 1 gives the colored icon and the bound label, and
     * anything else gives the gray icon and the unbound label.
     */
    private void setUpView() {
        if (status_weixin == 1) {
            iv_weixin.setImageResource(R.drawable.icon_weixin_green);
            tv_status_weixin.setText("已绑定");
        } else {
            iv_weixin.setImageResource(R.drawable.icon_weixin_gray);
            tv_status_weixin.setText("未绑定");
        }

        if (status_qq == 1) {
            iv_qq.setImageResource(R.drawable.icon_qq_blue);
            tv_status_qq.setText("已绑定");
        } else {
            iv_qq.setImageResource(R.drawable.icon_qq_gray);
            tv_status_qq.setText("未绑定");
        }

        if (status_sina == 1) {
            iv_xinlang.setImageResource(R.drawable.icon_xinlang_red);
            tv_status_xinlang.setText("已绑定");
        } else {
            iv_xinlang.setImageResource(R.drawable.icon_xinlang_gray);
            tv_status_xinlang.setText("未绑定");
        }
    }

    @Override
    protected void onClickEvent(View v) {
        // Each row opens a one-item sheet chosen by its flag: unbind when it is 1, bind otherwise.
        // The unbind path sends the server key directly ("weixin", "sina", "qq"). The bind path
        // passes the SDK platform name, which bindAccount maps back to the same keys.
        switch (v.getId()) {
            case R.id.rl_weixin:
                if (status_weixin == 1) {
                    new ActionSheetDialog(this)
                            .builder()
                            .addSheetItem("解除微信绑定账号", ActionSheetDialog.SheetItemColor.Red,
                                    new ActionSheetDialog.OnSheetItemClickListener() {

                                        @Override
                                        public void onClick(int which) {
                                            unBindAccount("weixin");
                                        }
                                    })
                            .setTitle("请选择操作")
                            .create().show();
                } else {
                    new ActionSheetDialog(this)
                            .builder()
                            .addSheetItem("立即绑定微信账号", ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {

                                        @Override
                                        public void onClick(int which) {
                                            bindAccount(Wechat.NAME);
                                        }
                                    })
                            .setTitle("请选择操作")
                            .create().show();
                }
                break;
            case R.id.rl_xinlang:
                if (status_sina == 1) {
                    new ActionSheetDialog(this)
                            .builder()
                            .addSheetItem("解除微博绑定账号", ActionSheetDialog.SheetItemColor.Red,
                                    new ActionSheetDialog.OnSheetItemClickListener() {

                                        @Override
                                        public void onClick(int which) {
                                            unBindAccount("sina");
                                        }
                                    })
                            .setTitle("请选择操作")
                            .create().show();
                } else {
                    new ActionSheetDialog(this)
                            .builder()
                            .addSheetItem("立即绑定微博账号", ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {

                                        @Override
                                        public void onClick(int which) {
                                            bindAccount(SinaWeibo.NAME);
                                        }
                                    })
                            .setTitle("请选择操作")
                            .create().show();
                }
                break;
            case R.id.rl_qq:
                if (status_qq == 1) {
                    new ActionSheetDialog(this)
                            .builder()
                            .addSheetItem("解除QQ绑定账号", ActionSheetDialog.SheetItemColor.Red,
                                    new ActionSheetDialog.OnSheetItemClickListener() {

                                        @Override
                                        public void onClick(int which) {
                                            unBindAccount("qq");
                                        }
                                    })
                            .setTitle("请选择操作")
                            .create().show();
                } else {
                    new ActionSheetDialog(this)
                            .builder()
                            .addSheetItem("立即绑定QQ账号", ActionSheetDialog.SheetItemColor.Blue,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            bindAccount(QQ.NAME);
                                        }
                                    }).setTitle("请选择操作").create().show();
                }
                break;
        }
    }

    /**
     * Starts SDK authorization for the given platform name. Only onSuccess leads to a request.
     * Errors and cancels just show a toast, and the flags stay unchanged.
     */
    private void bindAccount(String mPlatform) {
        LoginApi mLoginApi = new LoginApi();
        mLoginApi.setPlatform(mPlatform);
        mLoginApi.setOnGetSSOListener(new OnGetSSOListener() {

            @Override
            public void onSuccess(Platform platform) {
                // Maps the SDK name to the server key; for example, Wechat.NAME becomes "weixin".
                // All three branches send the user id, the token and the "unionid" entry from
                // platform.getDb(). Any name other than these three constants sends nothing.
                if (Wechat.NAME.equals(mPlatform)) {
                    toBind("weixin",
                            platform.getDb().getUserId(),
                            platform.getDb().getToken(),
                            platform.getDb().get("unionid"));
                } else if (QQ.NAME.equals(mPlatform)) {
                    toBind("qq",
                            platform.getDb().getUserId(),
                            platform.getDb().getToken(),
                            platform.getDb().get("unionid"));
                } else if (SinaWeibo.NAME.equals(mPlatform)) {
                    toBind("sina",
                            platform.getDb().getUserId(),
                            platform.getDb().getToken(),
                            platform.getDb().get("unionid"));
                }
            }

            @Override
            public void onError() {
                showToast("授权出错");
            }

            @Override
            public void onCancle() {
                showToast("取消绑定");
            }
        });
        mLoginApi.getSSO(BindAccountActivity.this);
    }

    /**
     * 去绑定
     *
     * @param accountType
     * @param openId
     * @param accessToken
     * @param unionid
     */
    private void toBind(String accountType, String openId, String accessToken, String unionid) {
        // The platform user id goes out as oauth_openid and the token as oauth_access_token,
        // through addEncryptMap rather than as plain parameters. The reply content is not
        // inspected; onSucceed simply reloads the status.
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<BaseResult>(UrlConstants.BIND_ACCOUNT,
                RequestMethod.POST, BaseResult.class);

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("oauth_name", accountType);
        params.put("oauth_access_token", accessToken);
        params.put("oauth_openid", openId);
        params.put("unionid", unionid);
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, TO_BIND, requestBean, this, true, true);
    }

    /**
     * 解绑账号
     *
     * @param accountType
     */
    private void unBindAccount(String accountType) {
        // Only the platform key is sent. As with binding, the rows are refreshed by reloading the
        // status, not by changing the flag here.
        RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<BaseResult>(UrlConstants.CANCLE_BIND_ACCOUNT,
                RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("oauth_name", accountType);
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, UN_BIND_ACCOUNT, requestBean, this, true, true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        switch (what) {
            case LOAD_BIND_STATUS:
                // The reply's object carries one int per platform key. For example,
                // {"weixin":1,"qq":0,"sina":0} turns only the WeChat row to bound.
                BaseResult bindresult = (BaseResult) response.get();
                // The three reads share one try block. If a key is missing or not an int, the
                // flags read before it keep their new values, the later flags keep their previous
                // values, and setUpView still redraws.
                try {
                    status_weixin = bindresult.getJsonObject().getInt("weixin");
                    status_qq = bindresult.getJsonObject().getInt("qq");
                    status_sina = bindresult.getJsonObject().getInt("sina");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setUpView();
                break;
            // A bind or unbind reply leads to a new status request instead of flipping the flag
            // locally.
            case TO_BIND:
                loadBindStatus();
                break;
            case UN_BIND_ACCOUNT:
                loadBindStatus();
                break;
        }
    }

    /**
     * A failure for any of the three request codes leaves the flags and rows as they were.
     */
    @Override
    public void onFailed(int what, Response response) {
    }
}
