/*
 * Shows a company-confirmation screen in one of three modes chosen by the int extra keyType. Mode
 * 0 reveals the no-company panel with the caller's title. Mode 1 fills the company panel from a
 * CompanySelfBean passed in the intent. Mode 2 posts a company id and fills the same panel from
 * the first entry of the returned list. Whatever bean ends up in mCompanySelfBean is what the
 * detail and join clicks later pass on.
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
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CompanySelfBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class ComfirmCompanyNameActivity extends BaseActivity {
    /**
     * Company being displayed; it stays null in mode 0, or when mode 2 finds nothing, and then the
     * detail and join clicks do nothing.
     */
    private CompanySelfBean mCompanySelfBean;
    /**
     * Display mode read from keyType; any value other than 0, 1 or 2 changes no view and sends no
     * request.
     */
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_comfirm);
    }

    @Override
    protected void initView() {
        setTitleText("确认公司信息");
        setStatusBarColor(R.color.white);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.companyCreateTv).setOnClickListener(this);
        findViewById(R.id.companyDetailRl).setOnClickListener(this);
        findViewById(R.id.joinTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // An intent without keyType defaults to 0, the no-company mode.
        mType = getIntent().getIntExtra("keyType", 0);
        if (mType == 0) {
            findViewById(R.id.noCompanyLl).setVisibility(View.VISIBLE);
            TextView titleCurrentTv = findViewById(R.id.titleCurrentTv);
            titleCurrentTv.setText(getIntent().getStringExtra("title"));
        } else if (mType == 1) {
            findViewById(R.id.companyLl).setVisibility(View.VISIBLE);
            // A missing keyBean yields null here, so the panel is shown but the null check below
            // leaves its views unfilled.
            mCompanySelfBean = (CompanySelfBean) getIntent().getSerializableExtra("keyBean");
            if (mCompanySelfBean != null) {
                // Each image URL goes through StringUtil.addPrestrIf before Glide loads it; the
                // two images below follow the same pattern.
                Glide.with(mContext).load(StringUtil.addPrestrIf(mCompanySelfBean.getMain_pic())).into((ImageView) findViewById(R.id.logoIv));
                ((TextView) findViewById(R.id.companyNameTv)).setText(mCompanySelfBean.getCompany_name());
                ((TextView) findViewById(R.id.hangyeTv)).setText(mCompanySelfBean.getCompany_type());
                Glide.with(mContext).load(StringUtil.addPrestrIf(mCompanySelfBean.getRuzhu_type_image())).into((ImageView) findViewById(R.id.qiyeLeixingIv));
                Glide.with(mContext).load(StringUtil.addPrestrIf(mCompanySelfBean.getRenzheng_img())).into((ImageView) findViewById(R.id.renzhengIv));
            }
        } else if (mType == 2) {
            HashMap<String, Object> params = new HashMap<>();
            // Without keyId the request is sent with company_id 0.
            params.put("company_id", getIntent().getIntExtra("keyId", 0));
            getSelfCompanyList(params);
        }
    }

    /**
     * Posts the encrypted params to GET_CLG_COMPANY_LIST and parses a BaseResult holding a list of
     * CompanySelfBean. Only a status of 1 is acted on: a non-empty list shows the company panel
     * and binds its first element the same way mode 1 does, and a null or empty list shows a
     * toast. Any other status, or a failed request, leaves the screen unchanged.
     */
    private void getSelfCompanyList(HashMap<String, Object> params) {
        RequestJavaBean request = new RequestJavaBean<BaseResult<ArrayList<CompanySelfBean>>>(UrlConstants.GET_CLG_COMPANY_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<CompanySelfBean>>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<CompanySelfBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {
                BaseResult<ArrayList<CompanySelfBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<CompanySelfBean> list = result.getDs();
                    if (list != null && list.size() > 0) {
                        findViewById(R.id.companyLl).setVisibility(View.VISIBLE);
                        // Only the first element is used; a list of three companies shows, and
                        // later forwards, just index 0.
                        mCompanySelfBean = list.get(0);
                        if (mCompanySelfBean != null) {
                            Glide.with(mContext).load(StringUtil.addPrestrIf(mCompanySelfBean.getMain_pic())).into((ImageView) findViewById(R.id.logoIv));
                            ((TextView) findViewById(R.id.companyNameTv)).setText(mCompanySelfBean.getCompany_name());
                            ((TextView) findViewById(R.id.hangyeTv)).setText(mCompanySelfBean.getCompany_type());
                            Glide.with(mContext).load(StringUtil.addPrestrIf(mCompanySelfBean.getRuzhu_type_image())).into((ImageView) findViewById(R.id.qiyeLeixingIv));
                            Glide.with(mContext).load(StringUtil.addPrestrIf(mCompanySelfBean.getRenzheng_img())).into((ImageView) findViewById(R.id.renzhengIv));
                        }
                    } else {
                        showToast("公司不存在!");
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<CompanySelfBean>>> response) {

            }
        }, true, false);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.companyCreateTv:
                // Opens company creation with keyType 1 and passes on this screen's own title
                // extra unchanged.
                startActivity(new Intent(mContext, CreateCompanyActivity.class).putExtra("keyType", 1).putExtra("title",getIntent().getStringExtra("title")));
                break;
            case R.id.companyDetailRl:
                if (mCompanySelfBean != null) {
                    // The numeric company id is joined with an empty string so it travels as a
                    // String extra under keyId.
                    mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "材料馆企业详情").putExtra("keyId", mCompanySelfBean.getCompany_id() + ""));
                }
                break;
            case R.id.joinTv:
                if (mCompanySelfBean != null) {
                    // The whole bean is sent as a Serializable extra, the same form in which mode
                    // 1 reads it back.
                    startActivity(new Intent(mContext, JiaruCompanyActivity.class).putExtra("keyBean", mCompanySelfBean));
                }
                break;
        }
    }
}
