package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;

/**
 * 企业详情: shows the company introduction HTML passed as the "content" extra by the job detail
 * screen, in the same page frame that screen uses for the job duties.
 */
public class CompanyDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_detail);
    }

    @Override
    protected void initView() {
        setTitleText("企业详情");
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        String content = getIntent().getStringExtra("content");
        StringBuilder builder = new StringBuilder();
        builder.append("<!DOCTYPE html>" +
                "<html>" +
                "<head>" +
                "<meta charset=\"utf-8\">" +
                "<meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0;\"" +
                "name=\"viewport\"/>" +
                "<style type=\"text/css\">" +
                "img{max-width:100%}" +
                "*{word-wrap:break-word}" +
                "</style>" +
                "</head>" +
                "<body>" +
                "</body>" +
                "</html>");
        // A missing extra shows an empty page rather than the text "null".
        builder.insert(builder.indexOf("</body>"), content == null ? "" : content);
        webView.loadDataWithBaseURL("", builder.toString(), "text/html", "UTF-8", "");
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onClickEvent(View v) {
    }
}
