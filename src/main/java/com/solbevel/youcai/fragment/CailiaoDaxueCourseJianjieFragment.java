/*
 * Shows a course introduction in a WebView by passing content through StringUtil.addPrestrIf and
 * loading the result as a URL. The content and the WebView can arrive in either order. setContent
 * and initView each load the page only once both are present, so it loads as soon as the second
 * one appears. Pages with a failed SSL check are not shown.
 */
package com.solbevel.youcai.fragment;

import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.NestedScrollWebView;

public class CailiaoDaxueCourseJianjieFragment extends BaseFragment {

    private String content;
    private View view;
    /**
     * Loads at once when the view is made; before that, initView loads it.
     */
    public void setContent(String content) {
        this.content = content;
        if (webView != null) {
            loadData();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_y_cailiaodaxue_jianjie, null);
    }

    @Override
    protected void initView(View view) {
        // The field is declared further down. setContent tests it for null to tell whether the
        // view exists yet.
        webView = (NestedScrollWebView) view.findViewById(R.id.webView);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any SSL error instead of going on with the page.
                handler.cancel();
            }
            });
        if (content != null) {
            loadData();
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent(View view) {

    }

    NestedScrollWebView webView;
    private void loadData() {
        // Despite the method name, this calls loadUrl, so content is treated as an address once
        // addPrestrIf has handled it. It is not rendered as HTML text.
        webView.loadUrl(StringUtil.addPrestrIf(content));
    }

}
