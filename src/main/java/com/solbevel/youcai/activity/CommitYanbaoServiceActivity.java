/*
 * Collects a research-report request and posts it as a message whose source is 研报. initView
 * prefills company, contact, mobile and email from the stored user info, and initData fetches tip
 * text of type 19 into four contact views. The confirm button runs submit, which reads the current
 * field contents and stops at the first empty one. On a status of 1 it opens
 * CommitFeedBackActivity with a fixed notice and finishes this screen.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TipsBean;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class CommitYanbaoServiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_yanbao);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("提交研究报告需求");
        // Prefilled values stay editable, and submit reads whatever the fields hold when the
        // button is pressed, not these user-info values.
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        ((EditText) findViewById(R.id.companyNameEt)).setText(userInfo.getCompany_name());
        ((EditText) findViewById(R.id.userNameEt)).setText(userInfo.getNick_name());
        ((EditText) findViewById(R.id.mobileEt)).setText(userInfo.getMobile());
        ((EditText) findViewById(R.id.emailEt)).setText(userInfo.getEmail());
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.comfirmTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getWengxintishi(19);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.comfirmTv:
                submit();
                break;
        }
    }

    private void submit() {
        // The content field has no prefill, so it is the one field the user always has to type.
        String userName = ((EditText) findViewById(R.id.userNameEt)).getText().toString();
        String mobile = ((EditText) findViewById(R.id.mobileEt)).getText().toString();
        String email = ((EditText) findViewById(R.id.emailEt)).getText().toString();
        String compnayName = ((EditText) findViewById(R.id.companyNameEt)).getText().toString();
        String content = ((EditText) findViewById(R.id.contentEt)).getText().toString();
        // Checks run in screen order (company, contact, mobile, email, content) and stop at the
        // first empty field, so with company and mobile both empty only the company toast appears.
        // Mobile and email are checked only for emptiness, not for format.
        if (StringUtil.isEmpty(compnayName)) {
            showToast("请填写企业名称！");
            return;
        }
        if (StringUtil.isEmpty(userName)) {
            showToast("请填写联系人！");
            return;
        }
        if (StringUtil.isEmpty(mobile)) {
            showToast("请填写联系电话！");
            return;
        }
        if (StringUtil.isEmpty(email)) {
            showToast("请填写邮箱！");
            return;
        }
        if (StringUtil.isEmpty(content)) {
            showToast("请填写内容！");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("contact", userName);
        params.put("mobile", mobile);
        params.put("email", email);
        params.put("company_name", compnayName);
        params.put("content", content);
        // Every request from this form carries the same fixed source value.
        params.put("source", "研报");
        RequestJavaBean request = new RequestJavaBean<BaseResult>(UrlConstants.COMMIT_LIUYAN, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    // Finishing after starting the confirmation screen takes the form off the back
                    // stack, so leaving the confirmation returns to the screen before the form. A
                    // non-1 status or a failed request keeps the form open with its input intact.
                    startActivity(new Intent(mContext, CommitFeedBackActivity.class).putExtra("KEY_PLACE", 97).putExtra("keyContent", "我们会在1-3个工作日内审核！请耐心等待"));
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Posts the tip type to GET_TIPS and, on status 1, copies the returned info, tel, email and
     * weixin values into the four text views; otherwise those views keep their layout text.
     */
    private void getWengxintishi(int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        RequestJavaBean request = new RequestJavaBean<BaseResult<TipsBean>>(UrlConstants.GET_TIPS, RequestMethod.POST, new TypeToken<BaseResult<TipsBean>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<TipsBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<TipsBean>> response) {
                BaseResult<TipsBean> result = response.get();
                if (result.getStatus() == 1) {
                    TipsBean bean = result.getDs();
                    ((TextView) findViewById(R.id.tipTv)).setText(bean.getInfo());
                    ((TextView) findViewById(R.id.mobileTv)).setText(bean.getTel());
                    ((TextView) findViewById(R.id.emailTv)).setText(bean.getEmail());
                    ((TextView) findViewById(R.id.wechatTv)).setText(bean.getWeixin());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<TipsBean>> response) {

            }
        }, true, true);
    }
}
