/*
 * Shows one investment institution. A POST keyed by the "id" intent extra returns a list of
 * details, and on status 1 its first entry fills the header images, title, founding time,
 * headquarters and website. Its HTML content is then wrapped in a page template and loaded into a
 * WebView. The fetched entry is kept in the detail field, which the share click reads, so that
 * field stays null until a successful response arrives. The activity-level onSucceed and onFailed
 * overrides are empty; this screen's response is handled by the anonymous listener passed to
 * addRequest in loadDetailMsg.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.InvestmentInstitutionDetail;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.RoundedImageView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class InvestmentInstitutionDetailActivity extends BaseActivity {

    /**
     * Assigned only inside the successful response of loadDetailMsg; initContentWebView and the
     * share case both read it, so both depend on that response having arrived.
     */
    private InvestmentInstitutionDetail detail;
    private ImageView headIv;
    private TextView nameTv;
    private TextView institutionNameTv;
    private TextView timeTv;
    private TextView locationTv;
    private TextView websiteTv;
    private RoundedImageView investor_head_iv;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institution_detail);
    }

    @Override
    protected void initView() {
        setTitleText("投资机构");
        setStatusBarColor(R.color.transparent);
        setRightButtonVisibility(true);
        // The activity is the listener for all three ids that onClickEvent switches on below.
        findViewById(R.id.nav_right_button).setOnClickListener(this);
        findViewById(R.id.llBack).setOnClickListener(this);
        findViewById(R.id.llShare).setOnClickListener(this);

        headIv = (ImageView) findViewById(R.id.institution_head_iv);
        investor_head_iv = (RoundedImageView) findViewById(R.id.investor_head_iv);
        nameTv = (TextView) findViewById(R.id.institution_name_tv);
        institutionNameTv = (TextView) findViewById(R.id.tvInstitutionName);
        timeTv = (TextView) findViewById(R.id.institution_time_tv);
        locationTv = (TextView) findViewById(R.id.institution_location_tv);
        websiteTv = (TextView) findViewById(R.id.institution_website_tv);
    }

    // 将详情内容嵌入 HTML 模板的 body 中显示
    private void initContentWebView() {
        WebView contentWebview = (WebView) findViewById(R.id.institution_webview);
        contentWebview.getSettings().setDefaultTextEncodingName("UTF-8");
        // Wide viewport plus overview mode make the page lay out at its viewport width and fit the
        // screen.
        contentWebview.getSettings().setUseWideViewPort(true);
        contentWebview.getSettings().setLoadWithOverviewMode(true);
        contentWebview.setScrollbarFadingEnabled(false);
        contentWebview.setFocusable(false);
        contentWebview.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // The template starts with an empty body so the fetched content can be inserted into it
        // afterwards.
        StringBuilder htmlbuilder = new StringBuilder();
        htmlbuilder.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">");
        // The viewport meta fixes the scale at 1.0 and turns off user zooming.
        htmlbuilder.append("<meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0;\"name=\"viewport\"/>");
        // Format detection is off for telephone numbers and email addresses, so they are not
        // turned into links automatically.
        htmlbuilder.append("<meta content=\"telephone=no\"name=\"format-detection\"/>");
        htmlbuilder.append("<meta content=\"email=no\"name=\"format-detection\"/>");
        // The max-width rule shrinks wide images to the screen, and break-word wraps long unbroken
        // text instead of widening the page.
        htmlbuilder.append("<style type=\"text/css\">a,button,input{-webkit-tap-highlight-color:rgba(0,0,0,0);-webkit-tap-highlight-color:transparent}img{max-width:100%}*{word-wrap:break-word}td{border-style:solid}</style>");
        htmlbuilder.append("</head><body></body></html>");
        String info = detail.getContent();
        // The template is built just above, so "</body>" is always found; for content "<p>x</p>"
        // the result ends in "<body><p>x</p></body></html>".
        htmlbuilder.insert(htmlbuilder.indexOf("</body>"), info);
        // The page is loaded from this string with UTF-8, the same charset declared in the meta
        // tag and the WebView settings.
        contentWebview.loadDataWithBaseURL("", htmlbuilder.toString(), "text/html", "UTF-8", "");
    }

    @Override
    protected void initData() {
        // Fetching the detail is the only data load this screen makes.
        loadDetailMsg();
    }

    /**
     * Empty; the detail request reports to its own anonymous listener instead.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void bindEvent() {

    }

    private void loadDetailMsg(){
        final HashMap<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("id", getIntent().getStringExtra("id"));
        // The TypeToken keeps the generic type, so the body is parsed into a BaseResult holding a
        // list of InvestmentInstitutionDetail.
        RequestJavaBean<BaseResult<ArrayList<InvestmentInstitutionDetail>>> request = new RequestJavaBean<>(UrlConstants.INSTITUTION_DETAIL_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<InvestmentInstitutionDetail>>>(){}.getType());
        request.addEncryptMap(requestParams);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<InvestmentInstitutionDetail>>>() {

            @Override
            public void onSucceed(int requestCode, Response<BaseResult<ArrayList<InvestmentInstitutionDetail>>> response) {
                BaseResult<ArrayList<InvestmentInstitutionDetail>> baseResult = response.get();
                // Any other status, like onFailed, changes no view and leaves detail as it was.
                if(baseResult.getStatus() == 1){
                    ArrayList<InvestmentInstitutionDetail> ds = baseResult.getDs();
                    // Only the first entry of the returned list is shown.
                    detail = ds.get(0);
                    // The same image URL goes into both the plain header image and the rounded
                    // avatar.
                    ImageLoader.getInstance().displayImage(detail.getImg_url(), headIv);
                    ImageLoader.getInstance().displayImage(detail.getImg_url(), investor_head_iv);

                    institutionNameTv.setText(detail.getTitle());
                    nameTv.setText(detail.getTitle());
                    timeTv.setText("成立时间：" + detail.getClsj());
                    locationTv.setText("总部：" + detail.getZongbu());
                    websiteTv.setText(detail.getWangzhi());
                    // Runs only after detail has been assigned above, so the content it reads
                    // comes from this response.
                    initContentWebView();
                }
            }

            @Override
            public void onFailed(int requestCode, Response<BaseResult<ArrayList<InvestmentInstitutionDetail>>> response) {

            }
        }, true, true);
    }

    @Override
    protected void onClickEvent(View view) {
        // llShare falls through to nav_right_button, so both share the same article.
        switch (view.getId()){
            case R.id.llBack:
                finish();
                break;
            case R.id.llShare:
            case R.id.nav_right_button:
                // detail is still null until the request succeeds, so tapping share before then
                // does nothing.
                if (detail == null) {
                    break;
                }
                HashMap<String, Object> params = new HashMap<>();
                // The share is identified only by the institution's id, sent as "article_id".
                params.put("article_id", detail.getId());
                ShareUtils.getInstance(this).shareDetailCommon(params);
                break;
        }
    }

}
