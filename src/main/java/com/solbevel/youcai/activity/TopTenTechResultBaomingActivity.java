/*
 * Runs a sign-up form for the top-ten tech results selection. The banner comes from the "imgUrl"
 * extra, and the six contact fields are prefilled from the application's stored UserInfo. submit
 * checks the fields in order, then posts them with the user's id and token to JRHC. A status-1
 * reply shows the server message and closes the screen; any other status only shows the message
 * and keeps the typed text for correction.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * 加入十大科技成果评选
 */
public class TopTenTechResultBaomingActivity extends BaseActivity {

    private TextView tv_second_title;
    private ImageView img_banner;
    private EditText et_name; // 联系人
    private EditText et_company; // 公司
    private EditText et_org; // 职位
    private EditText et_phone; // 联系电话
    private EditText et_weixin; // 微信号
    private EditText et_mail; // 邮箱
    private UserInfo userInfo;
    private int currentItem = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodcailiao_baoming);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        String title = intent.getStringExtra("title");
        setTitleText("加入2016十大科技成果评选");
        tv_second_title = (TextView) findViewById(R.id.tv_second_title);
        img_banner = (ImageView) findViewById(R.id.img_banner);
        et_name = (EditText) findViewById(R.id.et_name);
        et_company = (EditText) findViewById(R.id.et_company);
        et_org = (EditText) findViewById(R.id.et_org);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_weixin = (EditText) findViewById(R.id.et_weixin);
        et_mail = (EditText) findViewById(R.id.et_mail);
        // The layout's category picker is hidden; submit always sends category_id 449 instead.
        findViewById(R.id.signup_category_select_linear).setVisibility(View.GONE);
        tv_second_title.setText("加入十大科技成果评选");
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("imgUrl"), img_banner);
        // Prefills each field from the stored profile, so the user only edits what has changed
        // before submitting.
        userInfo = NewMaterialApplication.getInstance().getUserInfo();
        et_name.setText(userInfo.getNick_name());
        et_company.setText(userInfo.getCompany_name());
        et_org.setText(userInfo.getZhiwei());
        et_phone.setText(userInfo.getMobile());
        et_weixin.setText(userInfo.getWeixin());
        et_mail.setText(userInfo.getEmail());
    }


    @Override
    protected void bindEvent() {
        findViewById(R.id.bt_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                submit();
                break;
        }
    }

    /**
     * 上报表单
     */
    private void submit() {
        // Fields are checked top to bottom, and the first one that is blank after trimming stops
        // submission with its own toast. For example, a profile with no WeChat id stops at 请填写微信
        // even when the email is filled.
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请填写姓名");
            return;
        }
        String company = et_company.getText().toString().trim();
        if (TextUtils.isEmpty(company)) {
            showToast("请填写公司");
            return;
        }
        String org = et_org.getText().toString().trim();
        if (TextUtils.isEmpty(org)) {
            showToast("请填写职位");
            return;
        }
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请填写手机号");
            return;
        }
        String weixin = et_weixin.getText().toString().trim();
        if (TextUtils.isEmpty(weixin)) {
            showToast("请填写微信");
            return;
        }
        String mail = et_mail.getText().toString().trim();
        if (TextUtils.isEmpty(mail)) {
            showToast("请填写邮箱");
            return;
        }


        HashMap<String, Object> params = new HashMap<>();
        // The user id and token are read from the stored user token when submit runs, not when the
        // screen was created.
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        params.put("contact", name);
        params.put("mobile", phone);
        params.put("email", mail);
        params.put("company_name", company);
        params.put("category_id", 449);
        params.put("zhiwei", org);
        params.put("weixin", weixin);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.JRHC, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                // Success closes the form. Any other status keeps it open with the server's
                // message so the user can edit and resubmit.
                if (baseResult.getStatus() == 1) {
                    showToast(baseResult.getMsg());
                    finish();
                } else {
                    showToast(baseResult.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
