package com.solbevel.youcai.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.StringUtil;

/**
 * Opens the link_url of the HomeBanner passed as "banner" in a WebView; the banner title, when it
 * has one, is the page title. Back goes through the page history first.
 */
public class CommonLinkUrlWebViewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_link_webview);
    }

    @Override
    protected void initView() {
        progress = (ProgressBar) findViewById(R.id.progress);
        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progress.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title is used only when the banner brought none.
                HomeBanner banner = (HomeBanner) getIntent().getSerializableExtra("banner");
                if (banner == null || StringUtil.isEmpty(banner.getTitle())) {
                    setTitleText(title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to the dialer; the WebView cannot open them.
                if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress.setVisibility(View.GONE);
            }
        });
        // The nav bar back button steps back through the page history before closing.
        setWebView(webView);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        HomeBanner banner = (HomeBanner) getIntent().getSerializableExtra("banner");
        if (banner == null) {
            return;
        }
        if (!StringUtil.isEmpty(banner.getTitle())) {
            setTitleText(banner.getTitle());
        }
        if (!StringUtil.isEmpty(banner.getLink_url())) {
            webView.loadUrl(banner.getLink_url());
        }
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

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
