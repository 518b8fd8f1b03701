/*
 * Shows the third-level encyclopedia tag page for one parent id in a WebView, and turns taps
 * inside that page into native list screens. The page calls the object registered as MyBrowserAPI
 * with a JSON string. Each handler reads fields from that string and starts
 * EncycloediaCommomActivity with channel_id, tag_id and title extras. The title-bar share button
 * shares the list link with this parent id as the category.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.utils.ShareUtils;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

import org.json.JSONObject;

public class EncycloediaItemActivity extends BaseActivity {
    private WebView webView;
    private int id;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encycloediaitem);
    }

    @Override
    protected void initView() {
        // Defaults to 0 when the id extra is missing. The value is used in both the page URL and
        // the share category.
        id = getIntent().getIntExtra("id", 0);
        title = getIntent().getStringExtra("title");
        setStatusBarColor(R.color.white);
        setTitleText(title);
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setUseWideViewPort(true);
        webView.setVerticalScrollBarEnabled(false); //隐藏垂直滚动条
        webView.setHorizontalScrollBarEnabled(false); //隐藏水平滚动条
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Overridden with an empty body, so a failed page load raises no message on this
            // screen.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollbarFadingEnabled(false);//滚动条不自动淡出
        String serverPre = NewMaterialApplication.getInstance().getServerPre();
        // For example, an id of 12 loads the server prefix followed by
        // /app/baikethirdtags.aspx?parent_id=12.
        String url = serverPre + "/app/baikethirdtags.aspx?parent_id=" + id;
        webView.loadUrl(url);

        // The registered name is the JavaScript global the page uses to reach the two methods
        // below. Each method carries @JavascriptInterface so that the page can call it.
        webView.addJavascriptInterface(new Object() {
            // Expects JSON with channel_id, tag_id and title. A missing field or malformed text
            // throws, and the exception is caught and printed, so no screen opens.
            @JavascriptInterface
            public void onButtonClick(String text) {
                try {
                    JSONObject obj = new JSONObject(text);
                    String channel_id = obj.getString("channel_id");
                    String tag_id2 = obj.getString("tag_id");
                    String title2 = obj.getString("title");
                    Intent intent = new Intent(EncycloediaItemActivity.this, EncycloediaCommomActivity.class);
                    intent.putExtra("channel_id", channel_id);
                    intent.putExtra("tag_id", tag_id2);
                    intent.putExtra("title", title2);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Works like onButtonClick, except the JSON needs only tag_id and title; the channel
            // is always set to 27.
            @JavascriptInterface
            public void onItemClick(String text) {
                try {
                    JSONObject obj = new JSONObject(text);
                    String tag_id2 = obj.getString("tag_id");
                    String title2 = obj.getString("title");
                    Intent intent = new Intent(EncycloediaItemActivity.this, EncycloediaCommomActivity.class);
                    intent.putExtra("channel_id", "27");
                    intent.putExtra("tag_id", tag_id2);
                    intent.putExtra("title", title2);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "MyBrowserAPI");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.nav_right_button:
                HashMap<String, Object> shareMap = new HashMap<String, Object>();
                // The channel is sent as fixed text, not a numeric id, and the parent id is turned
                // into a string for the category.
                shareMap.put("channel","材料百科");
                shareMap.put("category",""+id);
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK,shareMap);
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
