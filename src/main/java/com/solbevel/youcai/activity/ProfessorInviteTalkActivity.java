/*
 * Lets a user request a meeting with a professor: it shows the professor's summary, a contact tip
 * block and a form, then posts the form. initData starts two independent requests: one for the
 * professor selected by the "keyId" extra and one for tips of type 9. Each fills its own views
 * through its own listener. The form is prefilled from the stored user info when there is any.
 * Submitting needs the loaded professor, since the request carries its id and title. On status 1
 * the screen reports RESULT_OK and closes.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ProfessorDetail;
import com.solbevel.youcai.bean.TipsBean;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 约见专家
 */
public class ProfessorInviteTalkActivity extends BaseActivity {

	private TextView tipsTv;
	private TextView telTv;
	private TextView mailTv;
	private TextView weixinTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_professor_talk);
	}

	private ImageView headIv;
	TextView nameTv;
	TextView locationTv;
	TextView areaTv;
	TextView watchTv;
	private TextView tv_zhiwei;
	/**
	 * Null until the detail request succeeds, and submitInviteTalk does nothing while it is null.
	 */
	private ProfessorDetail professor; // 专家详情
	private EditText mNameEt;
	private EditText mPhoneEt;
	private EditText mEmailEt;
	private EditText mCompanyEt;
	private EditText mRemarkEt;

	@Override
	protected void initView() {
		setTitleText("约见专家");
		tipsTv = (TextView) findViewById(R.id.tipsTv);
		telTv = (TextView) findViewById(R.id.telTv);
		mailTv = (TextView) findViewById(R.id.mailTv);
		weixinTv = (TextView) findViewById(R.id.weixinTv);
		headIv = (ImageView) findViewById(R.id.professor_head_iv);
		nameTv = (TextView) findViewById(R.id.professor_name_tv);
		locationTv = (TextView) findViewById(R.id.professor_location_tv);
		areaTv = (TextView) findViewById(R.id.professor_area_tv);
		watchTv = (TextView) findViewById(R.id.professor_watch_tv);
		mNameEt = (EditText) findViewById(R.id.contract_name_et);
		mPhoneEt = (EditText) findViewById(R.id.contract_phone_et);
		mEmailEt = (EditText) findViewById(R.id.contract_email_et);
		mCompanyEt = (EditText) findViewById(R.id.contract_company_et);
		mRemarkEt = (EditText) findViewById(R.id.talk_remark_et);
		tv_zhiwei = (TextView) findViewById(R.id.tv_zhiwei);
		findViewById(R.id.submit_invite_talk_btn).setOnClickListener(this);
		// Prefill only: the user can edit these fields before submitting. With no stored user
		// info, the fields stay as the layout defines them.
		UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
		if (userInfo != null) {
			mNameEt.setText(userInfo.getNick_name());
			mPhoneEt.setText(userInfo.getMobile());
			mEmailEt.setText(userInfo.getEmail());
			mCompanyEt.setText(userInfo.getCompany_name());
		}
	}
	
	//获取相关提示信息
	private void getWengxintishi(int type) {
		HashMap<String,Object> map = new HashMap<String, Object>();
		map.put("type",type);
		// The tips response holds a single TipsBean, not a list.
		RequestJavaBean bean = new RequestJavaBean(UrlConstants.GET_TIPS, RequestMethod.POST, new TypeToken<BaseResult<TipsBean>>() {}.getType());
		bean.addEncryptMap(map);
		
		HttpServer.getInstance().addRequest(this, 0, bean, new RequestListener<BaseResult<TipsBean>>() {
			
			@Override
			public void onSucceed(int what, Response<BaseResult<TipsBean>> response) {
				BaseResult<TipsBean> result = response.get();
				if (result.getStatus() == 1){
					TipsBean bean = result.getDs();
					tipsTv.setText(bean.getInfo());
					telTv.setText(bean.getTel());
					mailTv.setText(bean.getEmail());
					// The whole weixinLl row is hidden when the weixin value is empty. Tel and
					// email are set even when empty.
					if (StringUtil.isEmpty(bean.getWeixin())){
						findViewById(R.id.weixinLl).setVisibility(View.GONE);
					}else{
						weixinTv.setText(bean.getWeixin());
					}
				}				
			}

			@Override
			public void onFailed(int what, Response<BaseResult<TipsBean>> response) {
				
			}
		}, true, false);
	}

	@Override
	protected void initData() {
		loadDetailMsg();
		// The two requests are independent, so their responses may arrive in either order.
		getWengxintishi(9);
	}

	@Override
	protected void bindEvent() {

	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.submit_invite_talk_btn:
			submitInviteTalk();
			break;
		}
	}

	private void loadDetailMsg() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Reads "keyId", the key ProfessorDetailActivity uses to pass the professor id.
		map.put("id", getIntent().getStringExtra("keyId"));
		RequestJavaBean bean = new RequestJavaBean(UrlConstants.PROFESSOR_DETAIL_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ProfessorDetail>>>() {}.getType());
		bean.addEncryptMap(map);

		HttpServer.getInstance().addRequest(this, 0, bean, new RequestListener<BaseResult<ArrayList<ProfessorDetail>>>() {

			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<ProfessorDetail>>> response) {
				BaseResult<ArrayList<ProfessorDetail>> result = response.get();
				if (result.getStatus() == 1) {
					ArrayList<ProfessorDetail> l = result.getDs();
					professor = l.get(0);
					ImageLoader.getInstance().displayImage(professor.getImg_url(), headIv);
					nameTv.setText(professor.getTitle());
					locationTv.setText(professor.getShiqu());
					areaTv.setText("研究领域： " + professor.getYanjiu_lingyu());
					// For example, a click count of 12 shows "12人见过".
					watchTv.setText(professor.getClick() + "人见过");
					// With no zhiwei value the view is made INVISIBLE rather than GONE, so it
					// keeps its space in the layout.
					if (!StringUtil.isEmpty(professor.getZhiwei())){
						tv_zhiwei.setVisibility(View.VISIBLE);
						tv_zhiwei.setText(professor.getZhiwei());
					}else{
						tv_zhiwei.setVisibility(View.INVISIBLE);
					}
				}
			}


			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<ProfessorDetail>>> response) {

			}
		}, true, false);
	}

	private void submitInviteTalk() {
		// Submitting before the professor loads is ignored without a message, because the request
		// needs its id and title.
		if (professor == null)
			return;
		String name = mNameEt.getText().toString();
		String phone = mPhoneEt.getText().toString();
		String email = mEmailEt.getText().toString();
		String company = mCompanyEt.getText().toString();
		String remark = mRemarkEt.getText().toString();

		// Name, phone, email and company are checked in that order. The first empty one shows a
		// toast and stops the submit, and the remark may be empty. Only emptiness is checked, so a
		// value of spaces passes.
		if (TextUtils.isEmpty(name)) {
			showToast("请填写姓名");
			return;
		}

		if (TextUtils.isEmpty(phone)) {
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

		UserToken userToken = NewMaterialApplication.getInstance().getUserToken();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", userToken.getUser_id());
		map.put("token", userToken.getToken());
		map.put("contact", name);
		map.put("mobile", phone);
		map.put("email", email);
		map.put("company_name", company);
		// Appending "" turns the id and title into strings, and a null becomes the text "null".
		map.put("article_id", professor.getId() + "");
		map.put("title", professor.getTitle() + "");
		map.put("content", remark);
		// activity_id comes from the "meetingId" extra. ProfessorDetailActivity sets no such
		// extra, so when launched from there the value is null.
		map.put("activity_id", getIntent().getStringExtra("meetingId"));

		RequestJavaBean bean = new RequestJavaBean(UrlConstants.SIGNUP_API_URL_ZHUANJIA, RequestMethod.POST, BaseResult.class);
		bean.addEncryptMap(map);
		HttpServer.getInstance().addRequest(this, 0, bean, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult result = response.get();
				if (result.getStatus() == 1) {
					showToast(result.getMsg());
					// RESULT_OK reaches a caller that started this screen for a result.
					// ProfessorDetailActivity uses startActivity and does not read it.
					setResult(RESULT_OK);
					finish();
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		}, true, true);
	}

	/**
	 * Every request in this class passes its own listener, so these class-level callbacks receive
	 * nothing from this class's calls.
	 */
	@Override
	public void onSucceed(int what, Response response) {

	}

	@Override
	public void onFailed(int what, Response response) {

	}
}
