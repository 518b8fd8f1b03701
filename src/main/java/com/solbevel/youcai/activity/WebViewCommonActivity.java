package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * A WebView page chosen by "type": 1 is an announcement (公告详情), whose title and HTML content
 * are loaded with BANNERDETAIL for "article_id"; 2 is the 高校投票 ranking, for which no page address
 * is known, so only its title is shown.
 */
public class WebViewCommonActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_common);
    }

    @Override
    protected void initView() {
        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setWebView(webView);
        int type = getIntent().getIntExtra("type", 1);
        setTitleText(type == 2 ? "高校投票排行" : "公告详情");
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        if (getIntent().getIntExtra("type", 1) == 1) {
            loadNotice();
        }
    }

    @Override
    protected void onClickEvent(View v) {
    }

    private void loadNotice() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("article_id"));
        RequestJavaBean<BaseResult<HomeBanner>> request = new RequestJavaBean<>(UrlConstants.BANNERDETAIL, RequestMethod.POST,
                new TypeToken<BaseResult<HomeBanner>>() {
                }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<HomeBanner>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<HomeBanner>> response) {
                BaseResult<HomeBanner> result = response.get();
                if (result.getStatus() == 1 && result.getDs() != null) {
                    HomeBanner banner = result.getDs();
                    if (!StringUtil.isEmpty(banner.getTitle())) {
                        setTitleText(banner.getTitle());
                    }
                    webView.loadDataWithBaseURL(null, banner.getCon() == null ? "" : banner.getCon(), "text/html", "utf-8", null);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<HomeBanner>> response) {
            }
        }, true, true);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
