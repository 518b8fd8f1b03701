/*
 * Collects a contact form (name, phone, email, company, content) and posts it to the server,
 * prefilling the first four fields from the application's stored user info. The "from" intent
 * extra is read in initView and is used twice. It sets the title, hint and button text there, and
 * it picks the request URL and any extra "id" parameter in submitFeedBack. In the
 * expert-application case, a tips request of type 8 also fills a contact panel. A status-1 reply
 * to the submit shows the server message, sets result 0 and closes the screen.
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
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseActivity {
 
	private EditText mNameEt;
	private EditText mPhoneEt;
	private EditText mEmailEt;
	private EditText mCompanyEt;
	private EditText mContentEt; 
	private TextView mFeedBackTv;
	/**
	 * Holds the "from" intent extra; null when the extra is absent, which falls to the default
	 * branch in both initView and submitFeedBack because equals is called on the literal.
	 */
	private String from;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		// These four TextViews are declared next to getWengxintishi, which fills them once its
		// request succeeds.
		tipsTv = findViewById(R.id.tipsTv);
		telTv = findViewById(R.id.telTv);
		mailTv = findViewById(R.id.mailTv);
		weixinTv = findViewById(R.id.weixinTv);
		mNameEt = (EditText) findViewById(R.id.feedback_name_et);
		mPhoneEt = (EditText) findViewById(R.id.feedback_phone_et);
		mEmailEt = (EditText) findViewById(R.id.feedback_email_et);
		mCompanyEt= (EditText) findViewById(R.id.feedback_company_et);
		mContentEt = (EditText) findViewById(R.id.feedback_content_et);
		mFeedBackTv = (TextView) findViewById(R.id.submit_feedback_btn);

		mFeedBackTv.setOnClickListener(this);
		UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
		// With no stored user info all four contact fields start empty and must be typed before
		// submitFeedBack accepts the form.
		if (userInfo != null) {
			mNameEt.setText(userInfo.getNick_name());
			mPhoneEt.setText(userInfo.getMobile());
			mEmailEt.setText(userInfo.getEmail());
			mCompanyEt.setText(userInfo.getCompany_name());
		}
		
	};

	@Override
	protected void initView() {
		// Uses mContentEt and mFeedBackTv, so it needs the findViewById calls in onCreate to have
		// run first.
		from = getIntent().getStringExtra("from");
		if("新材料在线服务".equals(from)){
			setTitleText("留言");
			mContentEt.setHint("请填写留言内容");
			mFeedBackTv.setText("提交留言");
		}else if("媒体号".equals(from)){
			setTitleText("留言");
			mContentEt.setHint("请填写留言内容");
			mFeedBackTv.setText("提交留言");
		}else if("研报留言".equals(from)){
			setTitleText("留言");
			mContentEt.setHint("请填写留言内容");
			mFeedBackTv.setText("提交留言");
		}else if("申请加入专家".equals(from)){
			setTitleText("申请加入专家库");
			mContentEt.setHint("信息备注");
			mFeedBackTv.setText("提交申请");
			// The tips panel is made visible only in this branch, and only here is the type-8 tips
			// request sent.
			findViewById(R.id.wengxinLL).setVisibility(View.VISIBLE);
			getWengxintishi(8);
		}else{
			setTitleText("意见反馈");
		}
	}

	@Override
	protected void bindEvent() {
	}

	@Override
	protected void initData() {
	}
	private TextView tipsTv;
	private TextView telTv;
	private TextView mailTv;
	private TextView weixinTv;
	/**
	 * Posts the given type as an encrypted map and, on status 1, copies the reply's info, tel and
	 * email into the panel; an empty weixin value hides its row instead. A failure is ignored, so
	 * the panel keeps its layout text.
	 */
	private void getWengxintishi(int type) {
		Map<String, Object> map = new HashMap<>();
		map.put("type", type);
		// The anonymous TypeToken subclass keeps the generic argument, so the parser can build a
		// BaseResult<TipsBean> rather than a raw BaseResult.
		Type jsonType = new TypeToken<BaseResult<TipsBean>>() {
		}.getType();
		RequestJavaBean requestBean = new RequestJavaBean<>(UrlConstants.GET_TIPS, RequestMethod.POST, jsonType);
		requestBean.addEncryptMap(map);
		HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<TipsBean>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<TipsBean>> response) {
				BaseResult<TipsBean> baseResult = response.get();
				if (baseResult.getStatus() == 1) {
					TipsBean ds = baseResult.getDs();
					tipsTv.setText(ds.getInfo());
					telTv.setText(ds.getTel());
					mailTv.setText(ds.getEmail());
					if(StringUtil.isEmpty(ds.getWeixin())){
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

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.submit_feedback_btn:
			submitFeedBack();
			break;
		}
	}

	/**
	 * Checks the five fields in order and stops at the first empty one with a toast, so only one
	 * missing field is reported per tap; text made only of spaces passes TextUtils.isEmpty.
	 */
	private void submitFeedBack() {
		String name = mNameEt.getText().toString();
		String phome = mPhoneEt.getText().toString();
		String email = mEmailEt.getText().toString();
		String company = mCompanyEt.getText().toString();
		String content = mContentEt.getText().toString();
		if (TextUtils.isEmpty(name)) {
			showToast("请填写姓名");
			return;
		}
		if (TextUtils.isEmpty(phome)) {
			showToast("请填写您的电话");
			return;
		}
		if (TextUtils.isEmpty(email)) {
			showToast("请填写您的邮箱");
			return;
		}
		if (TextUtils.isEmpty(company)) {
			showToast("请填写您的公司");
			return;
		}
		if (TextUtils.isEmpty(content)) {
			showToast("请填写您的意见");
			return;
		}
		Map<String, Object> map = new HashMap<>();
		map.put("contact", name);
		map.put("mobile", phome);
		map.put("email", email);
		map.put("company_name", company);
		map.put("content", content);

		// The default URL covers a null or unrecognised "from". The media and research branches
		// forward the "id" extra under different keys (category_id and article_id), putting null
		// if that extra is missing.
		String url = UrlConstants.SIGNUP_API_URL_FEEDBACK;
		if("新材料在线服务".equals(from)){
			url = UrlConstants.CAI_NV_BAOMING;
		}else if("媒体号".equals(from)){
			url = UrlConstants.DINGYUEHAO_LIUYAN;
			map.put("category_id", getIntent().getStringExtra("id"));
		}else if ("研报留言".equals(from)){
			url = UrlConstants.RESEARCH_COMMENT_URL;
			map.put("article_id", getIntent().getStringExtra("id"));
		}else if ("申请加入专家".equals(from)){
			url = UrlConstants.APPLY_JOIN_PROFESSOR;
		}
		RequestJavaBean requestJavaBean = new RequestJavaBean(url, RequestMethod.POST, BaseResult.class);
		requestJavaBean.addEncryptMap(map);
		HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult baseResult = response.get();
				// Any other status leaves the form open with no message, and onFailed is empty, so
				// a failed submit is silent.
				if(baseResult.getStatus() == 1) {
					showToast(baseResult.getMsg());
					setResult(0);
					finish();
				}
			}
			@Override
			public void onFailed(int what, Response<BaseResult> response) {
			}
		}, true, true);

	}
	/**
	 * These activity-level callbacks stay empty because each request here passes its own
	 * RequestListener.
	 */
	@Override
	public void onSucceed(int what, Response response) {

	}

	@Override
	public void onFailed(int what, Response response) {

	}
}
