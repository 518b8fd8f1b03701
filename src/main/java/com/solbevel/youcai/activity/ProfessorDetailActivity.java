/*
 * Shows one professor's profile, loaded by the "id" intent extra, and lets the user share it,
 * follow or unfollow it, or open the invite-talk screen. initData sends the detail request. Its
 * listener fills the text views, the head image and up to two WebViews, stores the result in
 * detail, and for a logged-in user asks the server whether the professor is already followed.
 * Follow state is kept only in the selected flag of mFocuseLinear. The state query and the add and
 * remove responses set it through this activity's own onSucceed, which dispatches on the request
 * code. A click reads the flag to choose between add and remove.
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
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ProfessorDetail;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 专家详情
 */
public class ProfessorDetailActivity extends BaseActivity {

	private ImageView headIv;
	private TextView nameTv;
	private TextView levelTv;
	private TextView companyTv;
	private TextView jobTv;
	private TextView fieldTv;
	private TextView articleTv;

	/**
	 * Null until the detail request succeeds. The share and follow clicks check it, and the follow
	 * requests read its id, so those clicks do nothing before the detail has loaded.
	 */
	private ProfessorDetail detail;

	/**
	 * Request codes passed to addRequest for the follow requests that use this activity as
	 * listener. onSucceed switches on them, so the three values must stay distinct.
	 */
	private final int ADD_FOUCES = 10;
	private final int HAS_FOCUSE = 16;
	private final int REMOVE_FOCUSE = 15;
	/**
	 * Its selected flag is the only record of whether the professor is followed. Clicks read it to
	 * choose between removing and adding.
	 */
	private View mFocuseLinear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_professor_detail);
	}

	@Override
	protected void initView() {
		setNavigationBarVisible(false);
		findViewById(R.id.professor_share_button).setOnClickListener(this);
		findViewById(R.id.back_iv).setOnClickListener(this);
		headIv = (ImageView) findViewById(R.id.professor_head_iv);
		nameTv = (TextView) findViewById(R.id.professor_name_tv);
		levelTv = (TextView) findViewById(R.id.professor_level_tv);
		companyTv = (TextView) findViewById(R.id.professor_company_tv);
		jobTv = (TextView) findViewById(R.id.professor_job_tv);
		fieldTv = (TextView) findViewById(R.id.professor_field_tv);
		articleTv = (TextView) findViewById(R.id.professor_article_tv);
		mFocuseLinear = findViewById(R.id.professor_focuse_linear);
		mFocuseLinear.setOnClickListener(this);
		findViewById(R.id.professor_talk_linear).setOnClickListener(this);
	}

	/**
	 * Wraps an HTML fragment in a fixed page and loads it into the WebView with the given id. The
	 * page's viewport fits the device width, and its CSS caps images at 100% width and breaks long
	 * words.
	 */
	private void initWebViewContent(int id, String content) {
		WebView mWebView = (WebView) findViewById(id);
		mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.setScrollbarFadingEnabled(false);
		mWebView.setFocusable(false);
		mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		StringBuilder html = new StringBuilder(
				"<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0;\""
						+ "name=\"viewport\"/><meta content=\"telephone=no\""
						+ "name=\"format-detection\"/><meta content=\"email=no\""
						+ "name=\"format-detection\"/>"
						+ "<style type=\"text/css\">a,button,input{-webkit-tap-highlight-color:rgba(0,0,0,0);-webkit-tap-highlight-color:transparent}img{max-width:100%}*{word-wrap:break-word}td{border-style:solid}</style></head><body></body></html>");
		// The fragment goes just before "</body>". For content "<p>x</p>" the body becomes
		// "<body><p>x</p></body>".
		html.insert(html.indexOf("</body>"), content);
		mWebView.loadDataWithBaseURL("", html.toString(), "text/html", "UTF-8", "");
	}

	@Override
	protected void initData() {
		loadDetailMsg();
	}

	@Override
	protected void bindEvent() {

	}

	@Override
	protected void onClickEvent(View v) {
		// Handles the views registered as click targets in initView.
		switch (v.getId()) {
		case R.id.back_iv:
			finish();
			break;
		case R.id.professor_talk_linear:
			startProfessorInviteTalkActivity();
			break;
		case R.id.professor_share_button:
			// Sharing is skipped until the detail has loaded. The share map carries the
			// professor's id under "article_id".
			if (detail == null)
				break;
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("article_id", detail.getId());
			ShareUtils.getInstance(this).shareDetailCommon(map);
			break;
		case R.id.professor_focuse_linear:
			// LoginUtils.checkLogin runs on each click. The request goes out only when it returns
			// true and the detail is loaded.
			if (LoginUtils.checkLogin(this) && detail != null) {
				// A selected view means followed, so the click unfollows; otherwise it follows.
				// The flag changes only after the server answers with status 1, so a failed
				// request leaves it as it was.
				if (mFocuseLinear.isSelected())
					removeFocuse();
				else
					addFocuse();
			}
			break;
		}
	}

	private void startProfessorInviteTalkActivity() {
		if (LoginUtils.checkLogin(this)) {
			Intent it = new Intent(ProfessorDetailActivity.this, ProfessorInviteTalkActivity.class);
			// Forwards this screen's own "id" extra under the key "keyId".
			// ProfessorInviteTalkActivity reads that key to load the same professor.
			it.putExtra("keyId", getIntent().getStringExtra("id"));
			startActivity(it);
		}
	}

	private void loadDetailMsg() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", getIntent().getStringExtra("id"));
		// The response is parsed as a BaseResult wrapping a list of ProfessorDetail.
		RequestJavaBean bean = new RequestJavaBean(UrlConstants.PROFESSOR_DETAIL_URL, RequestMethod.POST,
				new TypeToken<BaseResult<ArrayList<ProfessorDetail>>>() {
				}.getType());
		bean.addEncryptMap(map);

		HttpServer.getInstance().addRequest(this, 0, bean, new RequestListener<BaseResult<ArrayList<ProfessorDetail>>>() {

			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<ProfessorDetail>>> response) {
				BaseResult<ArrayList<ProfessorDetail>> result = response.get();
				// Only status 1 is handled. Any other status, like a failed request, leaves the
				// views unfilled and detail null.
				if (result.getStatus() == 1) {
					ArrayList<ProfessorDetail> l = result.getDs();
					// Only the first list entry is used.
					detail = l.get(0);
					ImageLoader.getInstance().displayImage(detail.getImg_url(), headIv);
					nameTv.setText(detail.getTitle());
					levelTv.setText(detail.getZhiwei());
					companyTv.setText(detail.getQiye());
					jobTv.setText(detail.getZhicheng());
					fieldTv.setText(detail.getYanjiu_lingyu());
					articleTv.setText(detail.getZhuanli());

					String shejointroduction = detail.getGongzuojingli();
					// Each WebView is loaded only when its HTML is not blank, so an empty field
					// leaves that WebView with no content.
					if (!StringUtil.isBlank(shejointroduction)) {
						initWebViewContent(R.id.professor_workexp_webview, shejointroduction);
					}
					String shejointroduction2 = detail.getJiaoyujingli();
					if (!StringUtil.isBlank(shejointroduction2)) {
						initWebViewContent(R.id.professor_eduexp_webview, shejointroduction2);
					}
					// The follow state is queried only after detail is set, because the query
					// sends detail's id. It is sent only for a logged-in user, because it needs
					// the user id.
					if (NewMaterialApplication.getInstance().isLogin()) {
						initFocuseState();
					}
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<ProfessorDetail>>> response) {

			}
		}, true, false);
	}

	private void initFocuseState() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		map.put("article_id", detail.getId());
		// Answered in this activity's onSucceed under HAS_FOCUSE.
		RequestJavaBean bean = new RequestJavaBean(UrlConstants.GET_FOCUSE_STATE_URL, RequestMethod.POST, BaseResult.class);
		bean.addEncryptMap(map);
		HttpServer.getInstance().addRequest(this, HAS_FOCUSE, bean, this, true, false);
	}

	private void removeFocuse() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		map.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		// The delete request sends the professor id under "id", while the add and state requests
		// use "article_id".
		map.put("id", detail.getId());
		RequestJavaBean bean = new RequestJavaBean(UrlConstants.FAVOUR_DEL, RequestMethod.POST, BaseResult.class);
		bean.addEncryptMap(map);
		HttpServer.getInstance().addRequest(this, REMOVE_FOCUSE, bean, this, true, true);
	}

	private void addFocuse() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		map.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		map.put("article_id", detail.getId());
		RequestJavaBean bean = new RequestJavaBean(UrlConstants.FAVOUR_ADD, RequestMethod.POST, BaseResult.class);
		bean.addEncryptMap(map);
		HttpServer.getInstance().addRequest(this, ADD_FOUCES, bean, this, true, true);
	}

	@Override
	public void onSucceed(int what, Response response) {
		// Dispatches the follow responses by the request code passed to addRequest. The detail
		// request never arrives here, because it has its own listener.
		switch (what) {
		case ADD_FOUCES:
			BaseResult<Object> result1 = (BaseResult<Object>) response.get();
			if (result1.getStatus() == 1) {
				showToast(result1.getMsg());
				mFocuseLinear.setSelected(true);
			}
			break;
		case REMOVE_FOCUSE:
			BaseResult<Object> result2 = (BaseResult<Object>) response.get();
			if (result2.getStatus() == 1) {
				showToast(result2.getMsg());
				mFocuseLinear.setSelected(false);
			}
			break;
		case HAS_FOCUSE:
			BaseResult<Object> result3 = (BaseResult<Object>) response.get();
			if (result3.getStatus() == 1) {
				try {
					// The state query can only set the flag. A favourite other than 1 leaves it as
					// it is, and a missing or non-integer "favourite" field is logged and ignored.
					int favourite = result3.getJsonObject().getInt("favourite");
					if (favourite == 1)
						mFocuseLinear.setSelected(true);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	@Override
	public void onFailed(int what, Response response) {

	}

}
