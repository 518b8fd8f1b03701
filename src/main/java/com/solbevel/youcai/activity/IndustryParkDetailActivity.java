/*
 * Loads one industrial park's details by the "id" string extra and fills a header image, contact
 * text views and two HTML sections in web views. The request uses its own listener, which stores
 * the first returned record in detail. The share button reads that field, so sharing does nothing
 * until a load has succeeded.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Image;
import com.solbevel.youcai.bean.IndustryParkDetail;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class IndustryParkDetailActivity extends BaseActivity {

    private ImageView parkIv;
    private TextView cityTv, phoneTv, faxTv, emailTv, websiteTv;

    /**
     * Stays null until a status-1 reply arrives and is then the first record of the reply.
     */
    private IndustryParkDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_industry_park_detail);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("产业园详情");

        setRightButtonDrawable(R.drawable.icon_share_black, "分享");
        findViewById(R.id.nav_right_button).setOnClickListener(this);

        parkIv = (ImageView) findViewById(R.id.park_head_iv);
        cityTv = (TextView) findViewById(R.id.park_city_tv);
        phoneTv = (TextView) findViewById(R.id.park_phone_tv);
        faxTv = (TextView) findViewById(R.id.park_fax_tv);
        emailTv = (TextView) findViewById(R.id.park_email_tv);
        websiteTv = (TextView) findViewById(R.id.park_website_tv);
    }

    // Wraps the HTML fragment in a mobile-friendly page and shows it in the given WebView
    private void initWebViewContent(int id, String content) {
        // Each call sets up the web view with the given id, so the same routine serves both the
        // introduction and the investment sections.
        WebView webView = (WebView) findViewById(id);
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        // Wide viewport together with overview mode makes the page fit the view's width.
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);

        webView.setScrollbarFadingEnabled(false);
        webView.setFocusable(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        StringBuilder sb = new StringBuilder();
        // The page template sets a device-width viewport, turns off phone and email detection, and
        // limits images to 100% width so that server HTML does not overflow.
        sb.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0;\"");
        sb.append("name=\"viewport\"/>");
        sb.append("<meta content=\"telephone=no\"name=\"format-detection\"/>");
        sb.append("<meta content=\"email=no\"name=\"format-detection\"/><style type=\"text/css\">a,button,input{-webkit-tap-highlight-color:rgba(0,0,0,0);-webkit-tap-highlight-color:transparent}img{max-width:100%}*{word-wrap:break-word}td{border-style:solid}");
        sb.append("</style></head><body></body></html>");
        // The fragment goes just before the template's only closing body tag.
        sb.insert(sb.indexOf("</body>"), content);
        webView.loadDataWithBaseURL("", sb.toString(), "text/html", "UTF-8", "");
    }

    /**
     * These activity-level callbacks stay empty; the detail request below reports to its own
     * anonymous listener.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void initData() {
        loadDetailMsg();
    }

    private void loadDetailMsg() {
        HashMap<String, Object> params = new HashMap<>();
        // The id is forwarded exactly as it came in the intent.
        params.put("id", getIntent().getStringExtra("id"));
        RequestJavaBean request = new RequestJavaBean<>(UrlConstants.INDUSTRY_PARK_DETAIL_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<IndustryParkDetail>>>() { }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<IndustryParkDetail>>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<IndustryParkDetail>>> response) {
                BaseResult<ArrayList<IndustryParkDetail>> result = response.get();
                // Only status 1 fills the views; any other status leaves the screen as laid out
                // and detail stays null.
                if (result.getStatus() == 1) {
                    ArrayList<IndustryParkDetail> ds = result.getDs();
                    detail = ds.get(0);

                    // The first image in the list becomes the header; an empty list falls back to
                    // a bundled drawable URI.
                    if (!detail.getList().isEmpty()) {
                        Image image = detail.getList().get(0);
                        ImageLoader.getInstance().displayImage(image.getOriginal_path(), parkIv);
                    } else {
                        ImageLoader.getInstance().displayImage("drawable://2131232877", parkIv);
                    }
                    cityTv.setText(detail.getDizhi());
                    phoneTv.setText(detail.getTel());
                    faxTv.setText(detail.getFax());
                    emailTv.setText(detail.getEmail());
                    websiteTv.setText(detail.getWangzhi());
                    // Each HTML field gets its own web view through initWebViewContent.
                    initWebViewContent(R.id.park_intro_webview, detail.getYuanqujieshao());
                    initWebViewContent(R.id.park_ivnestment_webview, detail.getTouzizhinan());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<IndustryParkDetail>>> response) {

            }

        }, true ,true);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.nav_right_button:
                // Clicks on share before a successful load are ignored.
                if (detail == null) {
                    break;
                }
                HashMap<String, Object> params = new HashMap<>();
                // Sharing sends only the loaded record's id as article_id.
                params.put("article_id", detail.getId());
                ShareUtils.getInstance(this).shareDetailCommon(params);
                break;
        }
    }

    @Override
    protected void bindEvent() {

    }
}
