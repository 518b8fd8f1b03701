/*
 * Shows a fixed remote PDF in a WebView by handing its address to an embedded online document
 * viewer, so the file is not rendered locally. onCreate sets the layout, and initView sets the
 * title, configures the WebView and starts the load; the remaining callbacks are empty.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.utils.AndroidBug54971Workaround;
import com.yanzhenjie.nohttp.rest.Response;

public class PDFWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void initView() {
        setTitleText("研报详情");
        String localFile = Environment.getExternalStorageDirectory().toString() + "/research.pdf";

        String url = "http://files.example/upload/201601/20/201601201348400753.pdf";
        WebView webView = (WebView) findViewById(R.id.webview);
        AndroidBug54971Workaround.assistActivity(webView);
        WebSettings webSettings = webView.getSettings();
        // The viewer page is script-driven, so JavaScript must be on for the document to appear.
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // The PDF address is appended unencoded as the url query parameter of the Google Docs
        // viewer, and embedded=true asks for the bare viewer page suited to an in-app frame.
        webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + url);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
