/*
 * Shows one investor's profile, fetched by the "id" intent extra, and lets the user favourite or
 * unfavourite the investor, share the profile, email the investor or request a talk. initData
 * starts the detail request, and its success callback fills the views and stores the first record
 * in investorDetail. When the user is logged in, that callback then starts the favourite-state
 * query. The favourite requests pass the activity itself as listener, so their replies arrive in
 * onSucceed keyed by their request code. The selected state of mFocuseLinear is the on-screen
 * record of whether the investor is favourited.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.InvestorDetail;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.solbevel.youcai.view.MarqueeTextView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 投资人 详情
 */
public class InvestorDetailActivity extends BaseActivity {

    /**
     * Stays null until a detail response with status 1 and a non-empty ds list arrives. The share,
     * email and invite-talk handlers check it before use.
     */
    private InvestorDetail investorDetail;
    private TextView mInvestStageTv;

    private ImageView headIv;
    private ImageView iv_renzhen;
    private TextView nameTv;
    private TextView institutionTv;
    private TextView foucuseTv, tv_renzheng, mLocationTv;

    private TextView mFocusePersonTv, shouCangNumTv, mFocuseCompanyTv, mFansTv;
    private MarqueeTextView mInvestAmountTv;
    private View mFocuseLinear;
    private FrameLayout rlTop;
    /**
     * Copied from every detail response, whatever its status. A value of 1 makes the invite-talk
     * click open the purchase dialog instead of the invite screen.
     */
    private int pop_vip;

    /**
     * Request codes passed to addRequest. onSucceed switches on them to tell the three
     * favourite-related replies apart.
     */
    private final int ADD_FOUCES = 10;
    private final int HAS_FOCUSE = 16;
    private final int REMOVE_FOCUSE = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investor_detail);
    }

    @Override
    protected void initView() {
        setRightButtonVisibility(true);

        setStatusBarColor(R.color.transparent);
        StatusBarUtil.darkMode(this,false);

        findViewById(R.id.nav_right_button).setOnClickListener(this);
        findViewById(R.id.llBack).setOnClickListener(this);
        findViewById(R.id.llShare).setOnClickListener(this);

        headIv = (ImageView) findViewById(R.id.investor_head_iv);
        iv_renzhen = (ImageView) findViewById(R.id.iv_renzhen);
        nameTv = (TextView) findViewById(R.id.investor_name_tv);
        institutionTv = (TextView) findViewById(R.id.investor_info_tv);
        tv_renzheng = (TextView) findViewById(R.id.tv_renzheng);
        foucuseTv = (TextView) findViewById(R.id.investor_focuse_tv);

        mLocationTv = (TextView) findViewById(R.id.investor_location_tv);
        mFocusePersonTv = (TextView) findViewById(R.id.investor_focuse_person_tv);
        shouCangNumTv = (TextView) findViewById(R.id.shouCangNumTv);
        mFocuseCompanyTv = (TextView) findViewById(R.id.investor_focuse_company_tv);
        mFansTv = (TextView) findViewById(R.id.investor_fans_tv);

        mInvestStageTv = (MarqueeTextView) findViewById(R.id.investor_invest_stage_tv);
        mInvestAmountTv = (MarqueeTextView) findViewById(R.id.investor_invest_amount_tv);
        mFocuseLinear = findViewById(R.id.investor_focuse_linear);
        mFocuseLinear.setOnClickListener(this);
        findViewById(R.id.investor_invite_talk_linear).setOnClickListener(this);

    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.tv_email).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initInvestorDetail();
    }

    /**
     * Runs on first load and again after the purchase dialog reports a result, so pop_vip and
     * every view are refreshed from the latest server answer.
     */
    private void initInvestorDetail() {
        HashMap<String, Object> params = new HashMap<>();
        String id = getIntent().getStringExtra("id");
        params.put("id", id);
        RequestJavaBean<BaseResult<ArrayList<InvestorDetail>>> request = new RequestJavaBean<>(UrlConstants.INVESTOR_DETAIL_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<InvestorDetail>>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<InvestorDetail>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<InvestorDetail>>> response) {
                BaseResult<ArrayList<InvestorDetail>> result = response.get();
                // Read before the status check, so even a status other than 1 updates whether the
                // invite-talk click shows the purchase dialog.
                pop_vip = result.getPop_vip();
                if (result.getStatus() == 1) {
                    ArrayList<InvestorDetail> arrayList = result.getDs();
                    // Empty or null ds leaves investorDetail unchanged, and the share and email
                    // handlers do nothing while it is null.
                    if (arrayList != null && !arrayList.isEmpty()) {
                        // Only the first record is used; any further entries in ds are ignored.
                        investorDetail = arrayList.get(0);
                        mLocationTv.setText(investorDetail.getProvince() + " " + investorDetail.getShiqu());
                        mFocusePersonTv.setText("" + investorDetail.getManGuanzhu());
                        shouCangNumTv.setText("" + investorDetail.getManGuanzhu());
                        mFocuseCompanyTv.setText("" + investorDetail.getComGuanzhu());
                        mFansTv.setText("" + investorDetail.getFans());
                        mInvestStageTv.setText(investorDetail.getTouzijieduan());
                    	mInvestAmountTv.setText(investorDetail.getDanbiketou());
                    	// A renzheng value of 1 means verified. Any other value shows the
                    	// unverified icon, and the label depends on who is viewing.
                    	if (investorDetail.getRenzheng() == 1) {//已认证
                            iv_renzhen.setImageResource(R.drawable.icon_tz_renzheng);
                            tv_renzheng.setText("已认证");
                        } else {
                            iv_renzhen.setImageResource(R.drawable.icon_tz_rengzheng_no);
                            UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
                            // Only when user info exists and its user_id equals the investor's
                            // user_id does the row become a link to the verification screen. Other
                            // viewers get a plain label with no click handler.
                            if (userInfo != null && userInfo.getUser_id().equals(investorDetail.getUser_id())) {
                                //未认证
                                tv_renzheng.setText("点击去认证");
                                findViewById(R.id.rl_renzheng).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(InvestorDetailActivity.this, InvestorVertificateActivity.class));
                                    }
                                });
                            } else {
                                tv_renzheng.setText("未认证");
                            }
                        }
                        //投资案例
                        String investment = investorDetail.getTouzianli();
                        // Blank text skips loading, so that web view keeps whatever the layout
                        // gave it.
                        if (!StringUtil.isBlank(investment)) {
                            initWebViewContent(R.id.investor_investment_webview, investment);
                        }
                        //创业经历
                        String business = investorDetail.getChuangyejingli();
                        if (!StringUtil.isBlank(business)) {
                            initWebViewContent(R.id.investor_business_webview, business);
                        }

                        ImageLoader.getInstance().displayImage(investorDetail.getImg_url(), headIv);
                        nameTv.setText(investorDetail.getTitle());
                        institutionTv.setText(investorDetail.getQiye() + "   " + investorDetail.getZhiwei());
                        foucuseTv.setText("收藏： " + investorDetail.getGuanzhu_tags());
                        // initFocuseState reads the user token, so it runs only for a logged-in
                        // user. Otherwise the favourite row stays unselected.
                        if (NewMaterialApplication.getInstance().isLogin()) {
                            //获取关注状态
                            initFocuseState();
                        }

                    }
                }
            }

            @Override
			public void onFailed(int what, Response<BaseResult<ArrayList<InvestorDetail>>> response) {

            }
        }, true, true);
    }

    /**
     * Wraps an HTML fragment in a fixed mobile page and loads it into the web view with the given
     * id. The template's style caps images at the view width and lets words break anywhere.
     */
    private void initWebViewContent(int viewId, String content) {
        WebView webView = (WebView) findViewById(viewId);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setScrollbarFadingEnabled(false);
        webView.setFocusable(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        String templateContent = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0;\"name=\"viewport\"/><meta content=\"telephone=no\"name=\"format-detection\"/><meta content=\"email=no\"name=\"format-detection\"/><style type=\"text/css\">a,button,input{-webkit-tap-highlight-color:rgba(0,0,0,0);-webkit-tap-highlight-color:transparent}img{max-width:100%}*{word-wrap:break-word}td{border-style:solid}</style></head><body></body></html>";


        StringBuilder fullHtml = new StringBuilder(templateContent);
        // The fragment goes just before the template's single closing body tag. For example,
        // content "<p>A</p>" yields "...<body><p>A</p></body></html>".
        int endIndex = fullHtml.indexOf("</body>");
        fullHtml.insert(endIndex, content);
        // Empty base URL and history URL; the page is built entirely from the string above.
        webView.loadDataWithBaseURL("", fullHtml.toString(), "text/html", "UTF-8", "");
    }

    /**
     * Asks the server whether the current user has favourited this investor. It uses
     * investorDetail, so it runs only from the detail callback after that field is set.
     */
    private void initFocuseState() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("article_id", investorDetail.getId());
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.GET_FOCUSE_STATE_URL, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        // The reply is handled in onSucceed under HAS_FOCUSE.
        HttpServer.getInstance().addRequest(this, HAS_FOCUSE, request, this, true, false);
    }

    @Override
    protected void onClickEvent(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.investor_invite_talk_linear://约谈
                // Requires a login and loaded details. With pop_vip equal to 1, a purchase dialog
                // is shown instead of the invite screen.
                if (LoginUtils.checkLogin(mContext) && investorDetail != null) {
                    if (pop_vip == 1) {
                        // Whatever the payment status, the callback reloads the details. A new
                        // pop_vip then decides what the next click does.
                        new HuiyuanBuyDialog(mContext).build(new HuiyuanBuyDialog.PayCallBack() {
                            @Override
                            public void payResult(int status, String msg) {
                                initInvestorDetail();
                            }
                        }).request(14).show();
                    } else {
                        startInviteTalkActivity();
                    }
                }
                break;
            case R.id.investor_focuse_linear://关注
                if (LoginUtils.checkLogin(this)) {
                    // The row's selected state decides the action. A selected row sends a removal
                    // request; an unselected one sends an add request. The state flips only when
                    // the server replies with status 1.
                    if (mFocuseLinear.isSelected()) {
                        removeFocuse();
                    } else {
                        addFocuse();
                    }
                }
                break;

            case R.id.llShare:
            case R.id.nav_right_button:
                // Does nothing until investorDetail has loaded, like the invite-talk case.
                if (investorDetail == null) {
                    break;
                }
                // The share request identifies the profile only by its id, sent as "article_id".
                HashMap<String, Object> params = new HashMap<>();
                params.put("article_id", investorDetail.getId());
                ShareUtils.getInstance(this).shareDetailCommon(params);
                break;

            case R.id.tv_email://发送邮件
                if (investorDetail == null) {
                    break;
                }
                // Opens the email screen with the investor's email address as its "keyContent"
                // extra.
                intent = new Intent(this, SendEmailActivity.class);
                intent.putExtra("keyContent", investorDetail.getEmail());
                startActivity(intent);
                break;

            case R.id.llBack:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Checks the login again before opening the invite screen. The investor id goes into the
     * "keyId" extra as a string.
     */
    private void startInviteTalkActivity() {
        if (LoginUtils.checkLogin(mContext)) {
            Intent intent = new Intent(mContext, InvestorInviteTalkActivity.class);
            intent.putExtra("keyId", investorDetail.getId() + "");
            startActivity(intent);
        }
    }

    /**
     * Sends the investor id under "id", while addFocuse and initFocuseState send it under
     * "article_id". Both requests also carry the user id and token.
     */
    private void removeFocuse() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        params.put("id", investorDetail.getId());
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.FAVOUR_DEL, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, REMOVE_FOCUSE, request, this, true, true);
    }

    /**
     * On a status 1 reply, onSucceed shows the server message and marks the row selected.
     */
    private void addFocuse() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        params.put("article_id", investorDetail.getId());
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.FAVOUR_ADD, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, ADD_FOUCES, request, this, true, true);

    }

    /**
     * Handles every request this activity made with itself as listener. The detail request has its
     * own listener and does not come here.
     */
    @Override
    public void onSucceed(int what, Response response) {
        BaseResult result;
        switch (what) {
            case ADD_FOUCES:
                result = (BaseResult) response.get();
                if (result.getStatus() == 1) {
                    showToast(result.getMsg());
                    mFocuseLinear.setSelected(true);
                }
                break;
            case HAS_FOCUSE:
                result = (BaseResult) response.get();
                if (result.getStatus() == 1) {
                    try {
                        // Only a "favourite" value of 1 changes the row, and then only to
                        // selected. Any other value leaves the default unselected state. A missing
                        // or non-integer field throws JSONException, which is only logged.
                        if (result.getJsonObject().getInt("favourite") == 1) {
                            mFocuseLinear.setSelected(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REMOVE_FOCUSE:
                result = (BaseResult) response.get();
                if (result.getStatus() == 1) {
                    showToast(result.getMsg());
                    mFocuseLinear.setSelected(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
