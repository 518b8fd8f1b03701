/*
 * Screen for asking to meet an investor: it prefills a contact form from the cached user profile,
 * loads a tips block from the server, and posts the form when the submit button is tapped.
 * initView binds views and prefills fields, initData starts the tips request, and onClickEvent
 * routes the submit button to submitInviteTalk. Each request is a POST of an encrypted parameter
 * map handled by its own anonymous listener, and only a response with status 1 changes the screen.
 * initTagsView turns an investor's tag string into chip views inside a given LinearLayout.
 */
package com.solbevel.youcai.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.InvestorDetail;
import com.solbevel.youcai.bean.TipsBean;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class InvestorInviteTalkActivity extends BaseActivity {

    /**
     * Form inputs that are prefilled in initView and read back untrimmed in submitInviteTalk.
     */
    private EditText mNameEt;
    private EditText mPhoneEt;
    private EditText mEmailEt;
    private EditText mCompanyEt;
    private EditText mRemarkEt;

    /**
     * Filled from the tips response; they keep their layout text until a status-1 reply arrives.
     */
    private TextView tipsTv,telTv,mailTv,weixinTv;

    @Override
    protected void initView() {
        setTitleText("约见投资人");
        setStatusBarColor(R.color.white);

        tipsTv=findViewById(R.id.tipsTv);
        telTv=findViewById(R.id.telTv);
        mailTv=findViewById(R.id.mailTv);
        weixinTv=findViewById(R.id.weixinTv);

        ImageView headIv = (ImageView) findViewById(R.id.investor_head_iv);
        TextView nameTv = (TextView) findViewById(R.id.investor_name_tv);
        TextView institutionTv = (TextView) findViewById(R.id.investor_institution_tv);
        LinearLayout tagsLL = (LinearLayout) findViewById(R.id.investor_tag_linear);
        mNameEt = (EditText) findViewById(R.id.contract_name_et);
        mPhoneEt = (EditText) findViewById(R.id.contract_phone_et);
        mEmailEt = (EditText) findViewById(R.id.contract_email_et);
        mCompanyEt = (EditText) findViewById(R.id.contract_company_et);
        mRemarkEt = (EditText) findViewById(R.id.talk_remark_et);
        findViewById(R.id.submit_invite_talk_btn).setOnClickListener(this);

        // Prefill happens only when a profile is cached; otherwise the fields start empty and the
        // user types everything.
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            mNameEt.setText(userInfo.getNick_name());
            mPhoneEt.setText(userInfo.getMobile());
            mEmailEt.setText(userInfo.getEmail());
            mCompanyEt.setText(userInfo.getCompany_name());
        }
    }

    private void initTagsView(InvestorDetail investorDetail, LinearLayout parentLinear) {
        // Clearing first means a repeated call replaces the chips instead of appending duplicates.
        parentLinear.removeAllViews();

        String tags = investorDetail.getGuanzhu_tags();
        tags = tags.replace(",", ",");
        // Several separator characters are rewritten to an ASCII comma so one split handles them
        // all, e.g. "AI、医疗，教育" yields three tags.
        tags = tags.replace("。", ",");
        tags = tags.replace("，", ",");
        tags = tags.replace("、", ",");
        String[] tagArray = tags.split(",");

        // Sizes are converted from dp to pixels so chip spacing scales with screen density.
        int leftRightPadding = ScreenUtils.dpToPxInt(this, 8.f);
        int topAndBottomPadding = ScreenUtils.dpToPxInt(this, 4.f);
        int topMargin = ScreenUtils.dpToPxInt(this, 4);
        int leftMargin = ScreenUtils.dpToPxInt(this, 8);

        for (String tag : tagArray) {
            // The split can leave empty pieces, e.g. "a,,b" or a leading separator; these are
            // skipped so no blank chip appears.
            if (tag.length() > 0) {
                TextView tagTv = new TextView(this);
                tagTv.setText(tag);
                tagTv.setTextColor(0xFF9F9F9F);
                tagTv.setPadding(leftRightPadding, topAndBottomPadding, leftRightPadding, topAndBottomPadding);
                tagTv.setBackgroundResource(R.drawable.shape_tag_bg);
                tagTv.setTextSize(13.f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only left and top margins are set, so each chip is spaced from the previous one
                // and from the row above.
                params.setMargins(leftMargin, topMargin, 0, 0);
                tagTv.setLayoutParams(params);
                parentLinear.addView(tagTv);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investor_talk);
    }

    @Override
    protected void initData() {
        // Requests the tips entry of type 7.
        getWengxintishi(7);
    }

    private void getWengxintishi(int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        // The TypeToken keeps the generic type so the response is parsed into BaseResult holding a
        // TipsBean.
        RequestJavaBean request = new RequestJavaBean(UrlConstants.GET_TIPS, RequestMethod.POST, new TypeToken<BaseResult<TipsBean>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0x00, request, new RequestListener<BaseResult<TipsBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<TipsBean>> response) {
                BaseResult<TipsBean> bb = response.get();
                if (bb.getStatus() == 1) {
                    TipsBean ds = bb.getDs();
                    tipsTv.setText(ds.getInfo());
                    telTv.setText(ds.getTel());
                    mailTv.setText(ds.getEmail());
                    // The WeChat row is hidden entirely when no value is returned, rather than
                    // shown blank.
                    if (StringUtil.isEmpty(ds.getWeixin())) {
                        findViewById(R.id.weixinLl).setVisibility(View.GONE);
                    }else {
                        weixinTv.setText(ds.getWeixin());
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<TipsBean>> response) {

            }
        }, true, false);
    }


    /**
     * Nothing to bind here; the submit listener is set in initView.
     */
    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {
       // Only the submit button is handled; other clicks are ignored.
       if (v.getId() == R.id.submit_invite_talk_btn) {
            submitInviteTalk();
        }
    }

    private void submitInviteTalk() {
        String name = mNameEt.getText().toString();
        String phone = mPhoneEt.getText().toString();
        String email = mEmailEt.getText().toString();
        String company = mCompanyEt.getText().toString();
        String remark = mRemarkEt.getText().toString();

        // Fields are checked in order and only the first empty one is reported; remark is
        // optional. isEmpty does not trim, so input of only spaces passes.
        if (TextUtils.isEmpty(name)) {
            showToast("请填写姓名");
        } else if (TextUtils.isEmpty(phone)) {
            showToast("请填写您的电话");
        } else if (TextUtils.isEmpty(email)) {
            showToast("请填写您的邮箱");
        } else if (TextUtils.isEmpty(company)) {
            showToast("请填写您的公司");
        } else {
            // The stored user id and token are sent with the form to identify the requester.
            UserToken userToken = NewMaterialApplication.getInstance().getUserToken();
            HashMap<String, Object> inviteTalkParams = new HashMap<>();
            inviteTalkParams.put("user_id", userToken.getUser_id());
            inviteTalkParams.put("token", userToken.getToken());
            inviteTalkParams.put("contact", name);
            inviteTalkParams.put("mobile", phone);
            inviteTalkParams.put("email", email);
            inviteTalkParams.put("company_name", company);
            // Both ids come from extras on the launching intent; if an extra is absent, null is
            // put in the map.
            inviteTalkParams.put("article_id", getIntent().getStringExtra("keyId"));
            inviteTalkParams.put("activity_id", getIntent().getStringExtra("meetingId"));
            inviteTalkParams.put("content", remark);
            // The raw BaseResult class is enough because only the status and message are read from
            // the reply.
            RequestJavaBean request = new RequestJavaBean(UrlConstants.SIGNUP_API_URL_ZHUANJIA, RequestMethod.POST, BaseResult.class);
            request.addEncryptMap(inviteTalkParams);
            HttpServer.getInstance().addRequest(this, 0x00, request, new RequestListener<BaseResult>() {
                @Override
                public void onSucceed(int what, Response<BaseResult> response) {
                    BaseResult bb = response.get();
                    if (bb.getStatus() == 1) {
                        showToast(bb.getMsg());
                        // RESULT_OK tells the caller the request was accepted; on any other status
                        // or a failure, nothing is shown and the screen stays open with its input.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }

                @Override
                public void onFailed(int what, Response<BaseResult> response) {

                }
            }, true, true);
        }
    }

    /**
     * Left empty because each request in this screen reports to its own listener.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    /**
     * Left empty for the same reason; failures of this screen's requests go to their own
     * listeners.
     */
    @Override
    public void onFailed(int what, Response response) {

    }

}
