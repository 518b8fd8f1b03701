/*
 * Contact form for a project, plan or requirement. The "from" intent extra chooses the title, the
 * remark label and hint, and the tips type to fetch; it later chooses which endpoint and which id
 * extras the submission uses. Contact fields are pre-filled from the current user's info when
 * there is any. Submitting requires login and non-empty name, phone, email and company, while the
 * remark may be blank. On status 1 the form shows the server message, sets RESULT_OK and finishes.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class InvestmentProjectActivity extends BaseActivity {

    private EditText mRemarkEt;
    private EditText mNameEt;
    private EditText mPhoneEt;
    private EditText mEmailEt;
    private EditText mCompanyEt;
    /**
     * Read once in initView and compared with three fixed labels both there and in
     * submitInvestmentInfo; any other value leaves the title unset, fetches no tips and submits to
     * the default URL without an article id.
     */
    private String from;
    private TextView tipsTv;
    private TextView telTv;
    private TextView mailTv;
    private TextView weixinTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment_project);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        from = getIntent().getStringExtra("from");

        tipsTv = (TextView) findViewById(R.id.tipsTv);
        telTv = (TextView) findViewById(R.id.telTv);
        mailTv = (TextView) findViewById(R.id.mailTv);
        weixinTv = (TextView) findViewById(R.id.weixinTv);
        mRemarkEt = (EditText) findViewById(R.id.investment_remark_et);
        mNameEt = (EditText) findViewById(R.id.contract_name_et);
        mPhoneEt = (EditText) findViewById(R.id.contract_phone_et);
        mEmailEt = (EditText) findViewById(R.id.contract_email_et);
        mCompanyEt = (EditText) findViewById(R.id.contract_company_et);
        findViewById(R.id.submit_investment_btn).setOnClickListener(this);

        // With no user info the four contact fields start blank.
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        if(userInfo != null){
            mNameEt.setText(userInfo.getNick_name());
            mPhoneEt.setText(userInfo.getMobile());
            mEmailEt.setText(userInfo.getEmail());
            mCompanyEt.setText(userInfo.getCompany_name());
        }

        // 根据入口来源设置标题、提示并加载温馨提示
        if("项目详情".equals(from)){
            setTitleText("约见项目");
            ((TextView)findViewById(R.id.tv_remark_tip)).setText("约见理由");
            ((EditText)findViewById(R.id.investment_remark_et)).setHint("请填写约见留言信息，需描述清楚项目信息...");
            // Each source fetches tips with its own type code: 5 here, 12 and 14 below.
            getWengxintishi(5);
        } else if("方案详情".equals(from)){
            setTitleText("我要咨询");
            ((TextView)findViewById(R.id.tv_remark_tip)).setText("咨询内容");
            ((EditText)findViewById(R.id.investment_remark_et)).setHint("请填写咨询留言信息，需描述清楚咨询内容信息...");
            getWengxintishi(12);
        } else if("需求详情".equals(from)){
            setTitleText("我要咨询");
            ((TextView)findViewById(R.id.tv_remark_tip)).setText("咨询内容");
            ((EditText)findViewById(R.id.investment_remark_et)).setHint("请填写咨询留言信息，需描述清楚咨询内容信息...");
            getWengxintishi(14);
        }
    }

    /**
     * Fetches the tips for the given type and, on status 1, fills the tips, phone and email labels
     * and the WeChat label.
     */
    private void getWengxintishi(int type){
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", type);
        RequestJavaBean<BaseResult<TipsBean>> request = new RequestJavaBean<>(UrlConstants.GET_TIPS, RequestMethod.POST, new TypeToken<BaseResult<TipsBean>>(){}.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<TipsBean>>() {

            @Override
            public void onSucceed(int requestCode, Response<BaseResult<TipsBean>> response) {
                BaseResult<TipsBean> baseResult = response.get();
                if(baseResult.getStatus() == 1){
                    TipsBean tips = baseResult.getDs();
                    tipsTv.setText(tips.getInfo());
                    telTv.setText(tips.getTel());
                    mailTv.setText(tips.getEmail());
                    // When the WeChat value is empty the whole weixinLl row is hidden, not just
                    // left blank.
                    if(StringUtil.isEmpty(tips.getWeixin())){
                        findViewById(R.id.weixinLl).setVisibility(View.GONE);
                    } else {
                        weixinTv.setText(tips.getWeixin());
                    }
                }
            }

            @Override
            public void onFailed(int requestCode, Response<BaseResult<TipsBean>> response) {

            }
        }, true, false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.submit_investment_btn:
                // The form is only submitted if LoginUtils.checkLogin returns true.
                if(LoginUtils.checkLogin(this)){
                    submitInvestmentInfo();
                }
                break;
        }
    }

    /**
     * 对投资信息进行提交
     */
    private void submitInvestmentInfo() {
        String name = mNameEt.getText().toString();
        String phone = mPhoneEt.getText().toString();
        String email = mEmailEt.getText().toString();
        String company = mCompanyEt.getText().toString();
        String remark = mRemarkEt.getText().toString();
        // Fields are checked in order and the first empty one shows its own toast and stops, so
        // only one message appears; TextUtils.isEmpty treats a value of spaces as filled.
        if(TextUtils.isEmpty(name)) {
            showToast("请填写姓名");
            return;
        }
        if(TextUtils.isEmpty(phone)) {
            showToast("请填写您的电话");
            return;
        }
        if(TextUtils.isEmpty(email)) {
            showToast("请填写您的邮箱");
            return;
        }
        if(TextUtils.isEmpty(company)) {
            showToast("请填写您的公司");
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("contact", name);
        params.put("mobile", phone);
        params.put("email", email);
        params.put("company_name", company);
        params.put("content", remark);
        // "zhiwei" is always sent as an empty string.
        params.put("zhiwei","");
        // The default endpoint applies when from matches none of the three labels.
        String url = UrlConstants.SIGNUP_API_URL_XIAOMU;
        if("项目详情".equals(from)){
            // The project source sends the "keyId" and "meetingId" extras; the other two sources
            // send "id" and "title" instead.
            params.put("article_id", getIntent().getStringExtra("keyId"));
            params.put("activity_id", getIntent().getStringExtra("meetingId"));
            url = UrlConstants.SIGNUP_API_URL_XIAOMU;
        } else if("方案详情".equals(from)){
            params.put("article_id", getIntent().getStringExtra("id"));
            params.put("title", getIntent().getStringExtra("title"));
            // Plan and requirement submissions share the same endpoint and parameters.
            url = UrlConstants.SIGNUP_API_URL_FANGAN;
        } else if("需求详情".equals(from)){
            params.put("article_id", getIntent().getStringExtra("id"));
            params.put("title", getIntent().getStringExtra("title"));
            url = UrlConstants.SIGNUP_API_URL_FANGAN;
        }

        // The plain BaseResult class is used because only the status and message are read.
        RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(url, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {

            @Override
            public void onSucceed(int requestCode, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                // Other statuses and failures keep the form open with its input intact.
                if(baseResult.getStatus() == 1){
                    showToast(baseResult.getMsg());
                    // RESULT_OK tells a caller that started this screen for a result that the
                    // submission succeeded.
                    InvestmentProjectActivity.this.setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailed(int requestCode, Response<BaseResult> response) {

            }
        }, true, true);
    }
}
