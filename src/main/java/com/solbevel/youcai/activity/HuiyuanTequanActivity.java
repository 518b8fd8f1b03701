/*
 * Shows the VIP privileges screen: a header card styled by the cached user's group and a WebView
 * loading the privileges page for that group. initView finds the views, configures the WebView
 * and, when a user is cached, loads the page URL. initData then calls bindUserData, which reads
 * the same cached user. loadUserInfo refreshes that user from the server and rebinds the header on
 * success. Buttons lead to the introduction, purchase and invite screens.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.tencent.stat.StatService;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.RoundedImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员特权
 */
public class HuiyuanTequanActivity extends BaseActivity {
    /**
     * Avatar, hidden on every bindUserData call and never shown again in this class.
     */
    private RoundedImageView iv_header;
    /**
     * Header labels; bindUserData resets most of them to GONE before choosing what each user group
     * sees.
     */
    private TextView tv_userName,tv_tel,tv_nick,tv_org,tv_bianhao,tv_hy_type,tv_hy_time,tv_putonghy,tv_putong,tv_message;
    /**
     * rl_main's background and rl_userInfo's drawable both change with the user's group in
     * bindUserData.
     */
    private RelativeLayout rl_userInfo,rl_hy_bianhao_time,rl_main;
    /**
     * Upgrade icon; clicking it opens HuiyuanBuyActivity.
     */
    private ImageView iv_shengji;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tequan);

        // Records one custom statistics event each time the screen is created, with no key-value
        // properties.
        StatService.trackCustomKVEvent(mContext, EventId.EVENT_VIP_TEQUAN, null);
    }

    @Override
    protected void initView() {
        setTitleText("VIP特权");
        iv_header=findViewById(R.id.iv_header);
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        tv_tel = findViewById(R.id.tv_tel);
        tv_org = findViewById(R.id.tv_org);
        tv_bianhao = findViewById(R.id.tv_bianhao);
        tv_hy_type = findViewById(R.id.tv_hy_type);
        tv_hy_time = findViewById(R.id.tv_hy_time);
        tv_nick = findViewById(R.id.tv_nick);
        tv_putonghy = findViewById(R.id.tv_putonghy);
        tv_putong = findViewById(R.id.tv_putong);
        tv_message=findViewById(R.id.tv_message);
        iv_shengji = findViewById(R.id.iv_shengji);
        rl_userInfo = findViewById(R.id.rl_userInfo);
        rl_hy_bianhao_time=findViewById(R.id.rl_hy_bianhao_time);
        rl_main=findViewById(R.id.rl_main);
        webView=findViewById(R.id.webView);

        // The page is loaded as UTF-8 with a wide viewport and JavaScript on, so its script can
        // reach the bridge registered below.
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(true);
        //开启javascript设置
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollbarFadingEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // Mixed-content mode exists only from Lollipop on, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Setting a plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());

        // Registers a script bridge the page can reach as window.MyBrowserAPI; the page passes a
        // JSON string to handleClick to trigger an in-app jump.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void handleClick(String jsonString) {
                try {
                    // Parsing with JSONObject first makes malformed text fail with JSONException,
                    // which is caught below; the re-serialised object is then mapped to a
                    // HomeBanner by Gson.
                    JSONObject jsonObject = new JSONObject(jsonString);
                    HomeBanner homeBanner = new Gson().fromJson(jsonObject.toString(), HomeBanner.class);
                    if (homeBanner != null) {
                        // AppUtils decides the target screen from the banner's fields, with this
                        // activity as the starting context.
                        AppUtils.doPageJump(HuiyuanTequanActivity.this, homeBanner);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, "MyBrowserAPI");

        // The privileges page is loaded only when a user is cached; bindUserData also handles null.
        UserInfo cachedUser = NewMaterialApplication.getInstance().getUserInfo();
        if (cachedUser != null) {
            // For a cached user with group_id 2 this gives the server prefix followed by
            // /app/vip/tequan.aspx?group_id=2.
            String url= NewMaterialApplication.getInstance().getServerPre() +"/app/vip/tequan.aspx?group_id="+ cachedUser.getGroup_id();
            webView.loadUrl(url);
        }
    }

    @Override
    protected void bindEvent() {
        // All three targets share one click handler, onClickEvent, which tells them apart by view
        // id.
        findViewById(R.id.ll_liaojie).setOnClickListener(this);
        findViewById(R.id.tv_beVIP).setOnClickListener(this);
        iv_shengji.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        bindUserData();
    }

    @Override
    protected void onClickEvent(View v) {
        // Branches on the id: ll_liaojie opens the introduction, iv_shengji the purchase screen,
        // and tv_beVIP the shared web screen titled for inviting friends.
        int id = v.getId();
        if(id == R.id.ll_liaojie){
            startActivity(new Intent(this,IntroduceTeQuanActivity.class));
        }else if(id == R.id.iv_shengji){
            startActivity(new Intent(this,HuiyuanBuyActivity.class));
        }else if(id == R.id.tv_beVIP){
            Intent intent=new Intent(HuiyuanTequanActivity.this,CommonWebViewActivity.class);
            intent.putExtra("title","邀请好友送会员");
            startActivity(intent);
        }
    }


    /**
     * Activity-level callbacks left empty; the request in loadUserInfo reports to its own listener
     * instead.
     */
    @Override
    public void onSucceed(int what, Response response) {
    }
    @Override
    public void onFailed(int what, Response response) {
    }

    /**
     * Needs a cached user and token, because both are read directly to build the request.
     */
    protected void loadUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "get_user_info");
        params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        params.put("token",  NewMaterialApplication.getInstance().getUserToken().getToken());

        RequestJavaBean<BaseResult<UserInfo>> request = new RequestJavaBean<BaseResult<UserInfo>>(UrlConstants.USER_API_URL, RequestMethod.POST
                , new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        // Sends the action, user id and token through the request's encrypted parameter map.
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> baseResult = response.get();
                // Only status 1 counts as success; the new user is cached, a LoginStatusEvent(1)
                // is posted on RxBus and the header is rebound from it.
                if (baseResult.getStatus() == 1) {
                    NewMaterialApplication.getInstance().saveUserInfo(baseResult.getDs());
                    RxBus.getDefault().post(new LoginStatusEvent(1));
                    bindUserData();
                }
            }

            // Failures are ignored and the header keeps its current data.
            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {

            }
        }, true, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets RESULT_OK as the result for the calling screen, then calls finish.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 绑定用户信息数据
     */
    public void bindUserData() {
        // Starts by hiding the avatar, name, phone, org, serial number, member type and upgrade
        // icon, so each branch only turns on what it needs. A group_id other than 1 or 2 leaves
        // these hidden and the backgrounds as they were.
        iv_header.setVisibility(View.GONE);
        tv_userName.setVisibility(View.GONE);
        tv_tel.setVisibility(View.GONE);
        tv_org.setVisibility(View.GONE);
        tv_bianhao.setVisibility(View.GONE);
        tv_hy_type.setVisibility(View.GONE);
        iv_shengji.setVisibility(View.GONE);
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        // No cached user: the ordinary-member background is used and the nickname and expiry text
        // are cleared.
        if (userInfo == null) {
            rl_main.setBackgroundColor(Color.parseColor("#ffffff"));
            rl_userInfo.setBackgroundResource(R.drawable.bg_putong);
            tv_nick.setText("");
            tv_hy_time.setText("");
        }else if (userInfo.getGroup_id() == 1) {//普通会员
            rl_main.setBackgroundColor(Color.parseColor("#ffffff"));
            rl_userInfo.setBackgroundResource(R.drawable.bg_putong);
            rl_hy_bianhao_time.setVisibility(View.VISIBLE);
            // An empty expiry time hides the expiry label, so group 1 users without one see only
            // the nickname.
            if(!StringUtil.isEmpty(userInfo.getVip_expire_time())){
                tv_hy_time.setText("有效期 "+userInfo.getVip_expire_time());
            }else {
                tv_hy_time.setVisibility(View.GONE);
            }
            tv_nick.setText(userInfo.getNick_name());
            tv_nick.setTextColor(Color.parseColor("#ffffff"));
            tv_hy_time.setTextColor(Color.parseColor("#ffffff"));
        } else if (userInfo.getGroup_id() == 2) {//会员
            rl_main.setBackgroundColor(Color.parseColor("#312f2c"));
            rl_userInfo.setBackgroundResource(R.drawable.bg_huiyuan);
            tv_putonghy.setVisibility(View.GONE);
            iv_shengji.setVisibility(View.GONE);
            tv_userName.setVisibility(View.GONE);
            tv_tel.setVisibility(View.GONE);
            tv_org.setVisibility(View.GONE);

            rl_hy_bianhao_time.setVisibility(View.VISIBLE);
            tv_hy_type.setVisibility(View.VISIBLE);
            tv_bianhao.setVisibility(View.VISIBLE);
            tv_hy_type.setText(userInfo.getMember_type());
            tv_bianhao.setText("No." + userInfo.getVip_serial_number());
            tv_hy_time.setText("有效期 "+userInfo.getVip_expire_time());
            tv_nick.setText(userInfo.getNick_name());
            tv_nick.setTextColor(Color.parseColor("#312f2c"));
            tv_hy_time.setTextColor(Color.parseColor("#312f2c"));
        }
    }

}
