/*
 * Shows the status of an enterprise-account application whose details arrive as the Serializable
 * "keyBean" intent extra. initView reads that bean and fills the page; type 0 shows the free-plan
 * panel with links to the benefits page and the upgrade form, while any other type shows the paid
 * panel and fetches customer-service contact details. initData separately loads an ad banner,
 * which rotates on its own only when it has more than one ad. The flag mBannerLooping ties that
 * banner load to onResume and onPause, so the rotation is paused and restarted only once it has
 * been started.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.DefaultBannerHolderCreateor;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.QiyehaoDetialBean;
import com.solbevel.youcai.bean.QiyehaoKefuBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.zhouwei.mzbanner.MZBannerView;

import java.util.ArrayList;
import java.util.HashMap;

public class QiyehaoFeedBackActivity extends BaseActivity {


    /**
     * Holds the bean from the "keyBean" extra; when the extra is missing it stays null, initPage
     * is skipped and the page keeps its layout defaults.
     */
    private QiyehaoDetialBean mQiyehaoDetailBean;
    private MZBannerView<HomeBanner> banner;
    /**
     * Set by loadKefuMsg on success and read by the shareWxTv click; while it is null that click
     * does nothing.
     */
    private QiyehaoKefuBean mKefuBean;
    /**
     * Becomes true only after the banner got two or more ads and was started, so onResume and
     * onPause leave a static or empty banner alone.
     */
    private boolean mBannerLooping;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiyehao_feedback);

    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        mQiyehaoDetailBean = (QiyehaoDetialBean) getIntent().getSerializableExtra("keyBean");
        banner=findViewById(R.id.banner);
        if (mQiyehaoDetailBean != null) {
            initPage();
        }
    }


    private void initPage() {
        setTitleText("开通企业号");
        TextView tipsTv=findViewById(R.id.tipTv2);
        tipsTv.setText(mQiyehaoDetailBean.getStatus_str());
        // Type 0 is the free plan, and only that branch wires the benefits and upgrade links;
        // every other type loads the contact details for the paid panel.
        if (mQiyehaoDetailBean.getType() == 0) {
            TextView tipsTv1=findViewById(R.id.tipTv1);
            tipsTv1.setText("你申请的免费版企业号");
            findViewById(R.id.mianfeiLl).setVisibility(View.VISIBLE);
            findViewById(R.id.showQuanyiTv).setOnClickListener(this);
            findViewById(R.id.kaitongTv).setOnClickListener(this);
        } else {
            loadKefuMsg();
            TextView tipsTv1=findViewById(R.id.tipTv1);
            tipsTv1.setText("你申请的尊享版企业号");
            findViewById(R.id.fufeiLl).setVisibility(View.VISIBLE);
        }

        TextView titleTv=findViewById(R.id.titleTv);
        titleTv.setText("【"+mQiyehaoDetailBean.getEnterprise_name()+"】");
    }

    private void loadKefuMsg() {
        RequestJavaBean reqeust=new RequestJavaBean(UrlConstants.GET_KEFU_QIYEHAO, RequestMethod.POST, new TypeToken<BaseResult<QiyehaoKefuBean>>(){}.getType());
        HttpServer.getInstance().addRequest(mContext, 0, reqeust, new RequestListener<BaseResult<QiyehaoKefuBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<QiyehaoKefuBean>> response) {
                BaseResult<QiyehaoKefuBean> json = response.get();
                if (json.getStatus() == 1) {
                    mKefuBean = json.getDs();
                    // The UI is filled only when the status is 1 and the payload exists; a failed
                    // request leaves the mobile text and QR image unset.
                    if(mKefuBean!=null){
                        TextView mobileTv=findViewById(R.id.mobileTv);
                        mobileTv.setText("客服手机/微信："+mKefuBean.getMobile());
                        Glide.with(mContext).load(StringUtil.addPrestrIf(mKefuBean.getQr_img())).into((ImageView) findViewById(R.id.qrCodeIv));
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<QiyehaoKefuBean>> response) {

            }
        }, true, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBannerLooping) {
            banner.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBannerLooping) {
            banner.pause();
        }
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.jingduTv).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        initGuangGao();

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.jingduTv:
                if(LoginUtils.checkLogin(mContext)){
                    startActivity(new Intent(mContext,MyQiyehaoActivity.class));
                }
                break;
            case R.id.kaitongTv:
                // The same bean is passed on with its type switched to 1, and the edit screen
                // pre-fills its form from this bean.
                mQiyehaoDetailBean.setType(1);
                startActivity(new Intent(mContext, QiyehaoKaitongActivity.class).putExtra("keyBean", mQiyehaoDetailBean));
                break;
            case R.id.shareWxTv:
                // Builds a HomeBanner carrying the QR image and hands it to AppUtils.doPageJump,
                // so the jump reuses the app's banner routing instead of its own Intent.
                if(mKefuBean!=null){
                    //跳转公众号
                    HomeBanner banner=new HomeBanner();
                    banner.setImg_url(StringUtil.addPrestrIf(mKefuBean.getQr_img()));
                    banner.setType(84);
                    banner.setArticle_id(1);
                    AppUtils.doPageJump(mContext, banner);
                }
                break;
            case R.id.showQuanyiTv:
                startActivity(new Intent(mContext,CommonWebViewActivity.class)
                        .putExtra("title","企业号权益"));
                break;
        }
    }

    private void initGuangGao() {
        HashMap<String, Object> hmap = new HashMap<>();
        // The ad slot is chosen by the fixed "place" value, sent through the request's encrypted
        // parameter map.
        hmap.put("place", "113");
        RequestJavaBean reqeust =new RequestJavaBean(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>(){}.getType());
        reqeust.addEncryptMap(hmap);
        HttpServer.getInstance().addRequest(mContext, 0, reqeust, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> resultDesc = response.get();
                if (resultDesc.getStatus() == 1) {
                    ArrayList<HomeBanner> dataList = resultDesc.getDs();
                    // A null list leaves the banner as laid out, an empty list hides it, and a
                    // list with entries fills it.
                    if (dataList != null) {
                        if (dataList.size() > 0) {
                            banner.setPages(dataList, new DefaultBannerHolderCreateor());
                            banner.setIndicatorVisible(false);
                            // One ad is shown still; with two or more the banner turns every 4000
                            // ms, and mBannerLooping is set before start so later lifecycle calls
                            // keep it in step.
                            if (dataList.size() > 1) {
                                banner.setDelayedTime(4000);
                                banner.setIndicatorAlign(MZBannerView.IndicatorAlign.RIGHT);
                                mBannerLooping = true;
                                banner.start();
                            }
                        } else {
                            banner.setVisibility(View.GONE);
                        }
                    }

                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        }, true, false);
    }


}
