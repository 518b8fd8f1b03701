/*
 * Shows a server-hosted detail page for the id passed in the intent inside a WebView, and lets
 * page script open the publish screen through a JavaScript bridge; the share button passes the
 * same id to ShareUtils.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class GongXuDetailActivity extends BaseActivity {

    private WebView webView;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gongxu_detail);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        // The title is the "title" extra plus a fixed suffix; if the extra is absent, string
        // concatenation yields the text "null" before the suffix.
        setTitleText(getIntent().getStringExtra("title") + "详细");
        // The id is used both in the page URL and in the share map.
        id = getIntent().getStringExtra("id");
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollbarFadingEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Page script calls MyBrowserAPI.handleClick(msg); after a login check it opens
        // FabuActivity with item ITEM_GX_GONGYING for "12", ITEM_GX_XUQIU for "13", and no item
        // extra for any other value.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface//这个注解必须要，api17之前不安全
            public void handleClick(String msg) {
                if (LoginUtils.checkLogin(GongXuDetailActivity.this)) {
                    Intent intent = new Intent(GongXuDetailActivity.this, FabuActivity.class);
                    if ("12".equals(msg)) {
                        intent.putExtra("item", ValueConstants.ITEM_GX_GONGYING);
                    } else if ("13".equals(msg)) {
                        intent.putExtra("item", ValueConstants.ITEM_GX_XUQIU);
                    }
                    startActivity(intent);
                }
            }
        }, "MyBrowserAPI");

        // The URL is the server prefix from the application, a fixed page path, and the id as the
        // query value.
        webView.loadUrl(NewMaterialApplication.getInstance().getServerPre() + "/app/gongxu_detail.aspx?id=" + id);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // The share button sends the page id as article_id.
            case R.id.nav_right_button:
                HashMap<String, Object> map = new HashMap<>();
                map.put("article_id", id);
                ShareUtils.getInstance(this).shareDetailCommon(map);
                break;
        }
    }
}
