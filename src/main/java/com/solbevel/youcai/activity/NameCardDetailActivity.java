/*
 * Loads one name card by the id extra, fills a profile screen with it, and offers sharing from the
 * title bar's right button. initView binds the views and initData posts the id. On status 1, the
 * first record of the returned list is stored in detail and written into the image and text views.
 * detail stays null until that reply arrives, and onClickEvent checks it before sharing the card's
 * id through ShareUtils.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.NameCardDetail;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class NameCardDetailActivity extends BaseActivity {

    private ImageView imageIv;
    private TextView nameTv;
    private TextView companyTv;
    private TextView jobTv;
    private TextView introTv;
    private TextView locationTv;
    private TextView websiteTv;
    private TextView emailTv;
    private TextView weixinTv;
    private TextView qqTv;
    private TextView wbTv;
    private TextView phoneTv;

    /**
     * First record of the last successful reply, and null until one arrives.
     */
    private NameCardDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_namecard_detail);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("名片详细");

        setRightButtonDrawable(R.drawable.icon_share_black,"分享");

        // Clicks on the right title button are passed to this activity, and onClickEvent matches
        // them by id.
        findViewById(R.id.nav_right_button).setOnClickListener(this);
        imageIv = (ImageView) findViewById(R.id.namecard_head_iv);
        nameTv = (TextView) findViewById(R.id.namecard_name_tv);
        companyTv = (TextView) findViewById(R.id.namecard_company_tv);
        jobTv = (TextView) findViewById(R.id.namecard_job_tv);
        introTv = (TextView) findViewById(R.id.namecard_intro_tv);
        locationTv = (TextView) findViewById(R.id.namecard_city_tv);
        websiteTv = (TextView) findViewById(R.id.namecard_website_tv);
        emailTv = (TextView) findViewById(R.id.namecard_mail_tv);
        weixinTv = (TextView) findViewById(R.id.namecard_weixin_tv);
        qqTv = (TextView) findViewById(R.id.namecard_qq_tv);
        wbTv = (TextView) findViewById(R.id.namecard_wb_tv);
        phoneTv = (TextView) findViewById(R.id.namecard_phone_tv);
    }

    @Override
    protected void initData() {
        loadDetailMsg();
    }

    /**
     * Posts the id extra and expects a list in reply, although only its first record is used.
     */
    private void loadDetailMsg() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("id"));
        RequestJavaBean request = new RequestJavaBean(UrlConstants.NAMECARD_DETAIL_URL, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<NameCardDetail>>>() {
                }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request,
                new RequestListener<BaseResult<ArrayList<NameCardDetail>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<NameCardDetail>>> response) {
                        BaseResult<ArrayList<NameCardDetail>> baseResult = response.get();
                        if (baseResult.getStatus() == 1) {
                            ArrayList<NameCardDetail> details = baseResult.getDs();
                            // A success status with no records returns early, leaving the views
                            // blank and detail null.
                            if (details == null || details.isEmpty()) {
                                return;
                            }
                            detail = details.get(0);
                            // The image URL is built by prefixing the application's server prefix
                            // to the record's relative image path.
                            ImageLoader.getInstance().displayImage(NewMaterialApplication.getInstance().getServerPre() + detail.getImg_url(), imageIv);
                            nameTv.setText(detail.getTitle());
                            companyTv.setText(detail.getQiye());
                            jobTv.setText(detail.getZhiwei());
                            introTv.setText(detail.getGerenjieshao());
                            locationTv.setText(detail.getDizhi());
                            websiteTv.setText(detail.getWangzhi());
                            emailTv.setText(detail.getEmail());
                            weixinTv.setText(detail.getWeixin());
                            qqTv.setText(detail.getQq());
                            wbTv.setText(detail.getSina_weibo());
                            phoneTv.setText(detail.getTel());
                        }
                    }

                    // A failed request changes nothing, so detail stays null and the share button
                    // does nothing.
                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<NameCardDetail>>> response) {

                    }
                }, true, false);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {
        // nothing to share until the detail has loaded
        if (v.getId() == R.id.nav_right_button && detail != null) {
            HashMap<String, Object> params = new HashMap<>();
            // The share request carries the card's id under the article_id key.
            params.put("article_id", detail.getId());
            ShareUtils.getInstance(this).shareDetailCommon(params);
        }
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
