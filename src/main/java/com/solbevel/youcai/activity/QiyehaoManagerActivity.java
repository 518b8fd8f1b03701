/*
 * Shows the enterprise application menu: a banner fetched at start, an admin section that is
 * visible only when keyType is nonzero, and tiles that open other screens, show a notice dialog or
 * call customer service. Tile clicks are routed through onClickEvent. The service phone number is
 * fetched on the first tap and cached in mKefuBean, so later taps dial straight away.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.AutoBannerAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.QiyehaoKefuBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.swipeview.AutoViewPager;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class QiyehaoManagerActivity extends BaseActivity {
    /**
     * Stays null until a fetch returns status 1 with a body. While it is null, every tap on the
     * contact tile sends a new request.
     */
    private QiyehaoKefuBean mKefuBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiyehao_manager);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("企业应用");
        setTitleSecondText(getIntent().getStringExtra("title"));
        // A missing keyType reads as 0, which hides the admin section.
        if(getIntent().getIntExtra("keyType", 0) == 0) {
            findViewById(R.id.adminLl).setVisibility(View.GONE);
        } else {
            findViewById(R.id.adminLl).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindEvent() {
        // Each tile uses the activity itself as its click listener, so taps arrive in
        // onClickEvent.
        findViewById(R.id.oneLl).setOnClickListener(this);
        findViewById(R.id.twoLl).setOnClickListener(this);
        findViewById(R.id.threeLl).setOnClickListener(this);
        findViewById(R.id.fourLl).setOnClickListener(this);
        findViewById(R.id.fiveLl).setOnClickListener(this);
        findViewById(R.id.sixLl).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initBanner();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.fiveLl://材料大学
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, CailiaoDaxueActivity.class));
                }
                break;
            case R.id.fourLl://发布产品
                // The product and news tiles share one notice dialog and differ only in its text.
                showZixunDialog("发布产品请登录PC端个人中心后发布\n官方网站：www.app-portal.example");
                break;
            case R.id.oneLl://员工管理
                // Passes this screen's own keyId on to the member-management screen.
                startActivity(new Intent(mContext, EnterpriseMemberManagerActivity.class).putExtra("keyId", getIntent().getStringExtra("keyId")));
                break;
            case R.id.threeLl://发布资讯
                showZixunDialog("发布资讯请登录PC端个人中心后发布\n官方网站：www.app-portal.example");
                break;
            case R.id.twoLl://联系客服
                if (mKefuBean == null) {
                    // The first tap only starts the fetch, and dialing happens in that request's
                    // success callback.
                    loadKefuMsg();
                } else {
                    //拨打电话
                    // ACTION_DIAL opens the dialer with the number filled in and needs no call
                    // permission. The number comes from the cached bean.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mKefuBean.getMobile()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Sends the customer-service request with no parameters. On status 1 it caches the result and
     * opens the dialer at once, so the first tap still reaches the dialer.
     */
    private void loadKefuMsg() {
        Type type = new TypeToken<BaseResult<QiyehaoKefuBean>>() {}.getType();
        RequestJavaBean<BaseResult<QiyehaoKefuBean>> requestJavaBean = new RequestJavaBean<BaseResult<QiyehaoKefuBean>>(
                UrlConstants.GET_KEFU_QIYEHAO,
                RequestMethod.POST,
                type);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<QiyehaoKefuBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<QiyehaoKefuBean>> response) {
                BaseResult<QiyehaoKefuBean> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    mKefuBean = baseResult.getDs();
                    if (mKefuBean != null) {
                        //拨打电话
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mKefuBean.getMobile()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<QiyehaoKefuBean>> response) {
            }
        }, true, true);
    }

    private void showZixunDialog(String content) {
        // Builds a centred dialog that only the confirm button or the back key can close, because
        // touches outside it are ignored.
        Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_custom);
        ((TextView)dialog.findViewById(R.id.contentTv)).setText(content);
        dialog.findViewById(R.id.comfirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Sets the width to four fifths of the screen, for example 864 px on a 1080 px wide
        // screen, while the height follows the content.
        lp.width = ScreenUtils.getScreenWidth(mContext) * 4 / 5;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Showing a dialog on a destroyed activity's window fails, so the dialog is skipped if the
        // activity has already been destroyed.
        if (!isDestroyed()) {
            dialog.show();//显示对话框
        }
    }

    /**
     * Requests the banner items and builds the auto-scrolling pager from them.
     */
    private void initBanner() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("place", "102");
        Type type = new TypeToken<BaseResult<ArrayList<HomeBanner>>>(){}.getType();
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<HomeBanner>>>(
                UrlConstants.GET_AD,
                RequestMethod.POST,
                type);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<HomeBanner> ds = baseResult.getDs();
                    // The pager is set up and started only when items arrive. A failure, a non-1
                    // status or an empty list leaves the banner view as it was laid out.
                    if(ds != null && ds.size() > 0) {
                        AutoViewPager autoViewPager = findViewById(R.id.autoViewPager);
                        autoViewPager.setRate(351f, 140f);
                        autoViewPager.init(new AutoBannerAdapter(mContext, ds), 5000);
                        if(ds.size() > 0) {
                            autoViewPager.start();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
            }
        }, true, false);
    }
}
