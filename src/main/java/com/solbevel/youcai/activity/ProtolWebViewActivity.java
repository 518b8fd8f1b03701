package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.utils.StringUtil;

/**
 * Protocol page opened from the 企业号 application form. No separate 企业号 protocol page is known,
 * so it shows the platform's user protocol, the same page CommonWebViewActivity shows under the
 * user_xieyi title.
 */
public class ProtolWebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protol_webview);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText(getString(R.string.user_xieyi));
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // The title bar's back goes through the page history first.
        setWebView(webView);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        webView.loadUrl(StringUtil.addPrestrIf("/apage/youcai_protocol.aspx"));
    }

    @Override
    protected void onClickEvent(View v) {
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
