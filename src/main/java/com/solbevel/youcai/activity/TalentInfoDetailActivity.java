/*
 * Shows one job post, fetched by the "id" string extra. initData posts an encrypted request, and
 * on status 1 it fills the header text views, loads the logo and renders the duty text as HTML in
 * a WebView. The loaded item is kept in detail, which the share button and the company row both
 * read. A failed request or a non-1 status leaves the screen unfilled.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TalentInfoDetail;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class TalentInfoDetailActivity extends BaseActivity {

    private TextView titleTv;// 标题
    private TextView typeTv;// 性质
    private TextView issueTv;// 发布时间
    private TextView experienceTv;// 经验
    private TextView recruitmentCountTv;// 招聘人数
    private TextView eduRecordTv;// 学历要求
    private TextView areaTv;// 地区
    private TextView companyTv;// 公司
    private TextView staffCountTv;// 员工
    private TextView telTv;// 电话
    private TextView mobileTv;// 邮箱
    private ImageView headIv;// 头像
    /**
     * Null until the detail request succeeds; share and the company link read it, so a tap before
     * loading finishes does nothing.
     */
    private TalentInfoDetail detail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talent_detail);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("岗位信息");
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");
        // The share button and the company row both send their clicks to onClickEvent, with this
        // activity as the listener.
        findViewById(R.id.nav_right_button).setOnClickListener(this);
        titleTv = (TextView) findViewById(R.id.talent_title_tv);
        typeTv = (TextView) findViewById(R.id.recruitment_type_tv);
        issueTv = (TextView) findViewById(R.id.recruitment_issue_tv);
        experienceTv = (TextView) findViewById(R.id.experience_tv);
        recruitmentCountTv = (TextView) findViewById(R.id.recruitment_count_tv);
        eduRecordTv = (TextView) findViewById(R.id.recruitment_record_tv);
        areaTv = (TextView) findViewById(R.id.recruitment_area_tv);
        headIv = (ImageView) findViewById(R.id.recruitment_head_iv);
        companyTv = (TextView) findViewById(R.id.recruitment_company_tv);
        staffCountTv = (TextView) findViewById(R.id.recruitment_staff_count_tv);
        telTv = (TextView) findViewById(R.id.recruitment_tel_tv);
        mobileTv = (TextView) findViewById(R.id.recruitment_email_tv);
        findViewById(R.id.rl_toDetail).setOnClickListener(this);
    }

    @Override
    protected void bindEvent() {

    }

    /**
     * Wraps the post's duty text in a fixed HTML page. The page uses a device-width viewport,
     * turns off phone and email auto-detection, caps images at the view width and breaks long
     * words.
     */
    private void initWebView(TalentInfoDetail data) {
        WebView textContent = (WebView) findViewById(R.id.recruitment_webView);
        textContent.getSettings().setDefaultTextEncodingName("UTF-8");
        // Wide viewport makes the page's viewport meta tag take effect, and overview mode starts
        // the page fitted to the view width.
        textContent.getSettings().setUseWideViewPort(true);
        textContent.getSettings().setLoadWithOverviewMode(true);
        textContent.setScrollbarFadingEnabled(false);
        // Not focusable, so the WebView does not take keyboard focus inside the scrolling screen.
        textContent.setFocusable(false);
        textContent.setOverScrollMode(View.OVER_SCROLL_NEVER);
        StringBuilder builder = new StringBuilder();
        builder.append(
                "<!DOCTYPE html>" +
                        "<html>" +
                        "<head>" +
                        "<meta charset=\"utf-8\">" +
                        "<meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0;\"" +
                        "name=\"viewport\"/>" +
                        "<meta content=\"telephone=no\"" +
                        "name=\"format-detection\"/>" +
                        "<meta content=\"email=no\"" +
                        "name=\"format-detection\"/>" +
                        "<style type=\"text/css\">" +
                        "a,button,input{-webkit-tap-highlight-color:rgba(0,0,0,0);-webkit-tap-highlight-color:transparent}" +
                        "img{max-width:100%}" +
                        "*{word-wrap:break-word}" +
                        "td{border-style:solid}" +
                        "</style>" +
                        "</head>" +
                        "<body>" +
                        "</body>" +
                        "</html>");
        // The template always contains "</body>", so indexOf finds it and the duty HTML is placed
        // inside the body element.
        builder.insert(builder.indexOf("</body>"), data.getGongzuozhize());
        // The encoding is given as UTF-8 here as well as in the charset meta, so Chinese text is
        // decoded the same way in both places.
        textContent.loadDataWithBaseURL("", builder.toString(), "text/html", "UTF-8", "");
    }



    @Override
    protected void initData() {
        loadDetailMsg();
    }

    /**
     * 加载数据
     */
    private void loadDetailMsg() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The id is sent as received, as a string. It is null when the caller set no "id" extra.
        map.put("id", getIntent().getStringExtra("id"));
        // The TypeToken makes the response parse straight into a list of TalentInfoDetail, unlike
        // the search screen, which parses "ds" by hand.
        RequestJavaBean request = new RequestJavaBean(UrlConstants.TALENT_INFO_DETAIL_URL, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<TalentInfoDetail>>>() {
                }.getType());
        request.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, request,
                new RequestListener<BaseResult<ArrayList<TalentInfoDetail>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<TalentInfoDetail>>> response) {
                        BaseResult<ArrayList<TalentInfoDetail>> result = response.get();
                        // Only status 1 fills the screen. The first element of ds is taken as the
                        // post, and any further elements are ignored.
                        if (result.getStatus() == 1) {
                            ArrayList<TalentInfoDetail> datas = result.getDs();
                            detail = datas.get(0);
                            titleTv.setText(detail.getTitle());
                            typeTv.setText(detail.getXingzhi());
                            issueTv.setText(detail.getUpdate_time());
                            experienceTv.setText(detail.getJingyan());
                            // Appending "" makes the count a String, so setText shows it as
                            // characters. If it were an int passed directly, setText would read it
                            // as a string resource id.
                            recruitmentCountTv.setText(detail.getRenshu() + "");
                            eduRecordTv.setText(detail.getXueli());
                            areaTv.setText(detail.getDiqu());
                            companyTv.setText(detail.getQiye());
                            staffCountTv.setText("规模：" + detail.getGuimo());
                            telTv.setText("电话： " + detail.getTel());
                            mobileTv.setText("邮箱： " + detail.getEmail());
                            ImageLoader.getInstance().displayImage(detail.getImg_url(), headIv);
                            // The WebView is set up only after the data arrives, because its page
                            // is built from the duty text.
                            initWebView(detail);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<TalentInfoDetail>>> response) {

                    }
                }, true, false);

    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.nav_right_button:
                if (detail == null) {
                    break;
                }
                HashMap<String, Object> map = new HashMap<String, Object>();
                // The share target is identified only by the post id, under the key "article_id".
                map.put("article_id", detail.getId());
                ShareUtils.getInstance(TalentInfoDetailActivity.this).shareDetailCommon(map);
                break;
            case R.id.rl_toDetail:
                startDetailActivity();
                break;
            default:
                break;
        }
    }

    private void startDetailActivity() {
        if (detail == null) {
            return;
        }
        Intent intent = new Intent(this, CompanyDetailActivity.class);
        // The company screen receives the post's content text under "content", not an id.
        intent.putExtra("content", detail.getContent());
        startActivity(intent);
    }
}
