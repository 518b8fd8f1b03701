/*
 * Edits either the title or the notice of a contact group, chosen by the "keyType" extra (0 for
 * title, 1 for notice). The whole group object is then posted back to the server. initView reads
 * the type and the serialized group bean from the intent and prefills the field. The right
 * navigation text triggers onClickEvent, which rejects empty input before upDateGroupName writes
 * the text into the bean and sends it. On status 1 it broadcasts, returns the text and finishes.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.online.youcai.R;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ContactGroupDetailBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

public class UpdateGroupNameActivity extends WeiboBaseActivity {

	private EditText et_name;
	private int mType;
	private ContactGroupDetailBean detailBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_groupname);
	}
	
	@Override
	protected void initView() {
		// keyType defaults to 0, so an intent without it edits the title; values other than 0 and
		// 1 set no title and prefill nothing.
		mType = getIntent().getIntExtra("keyType", 0);
		if(mType == 0){
			setTitleText("通讯录名称");
			((TextView)findViewById(R.id.tv_titleTip)).setText("通讯录名称");
		}else if(mType == 1){
			setTitleText("通讯录公告");
			((TextView)findViewById(R.id.tv_titleTip)).setText("通讯录公告");
		}
		setRightButtonText("确定");
		detailBean = (ContactGroupDetailBean) getIntent().getSerializableExtra("keyBean");
		
		et_name = (EditText)findViewById(R.id.et_name);
		
		if(detailBean != null){
			if(mType == 0){
				et_name.setText(detailBean.getTitle());
				// The emptiness check keeps a null title away from length(); setSelection puts the
				// cursor after the prefilled text.
				if(!TextUtils.isEmpty(detailBean.getTitle())){
					et_name.setSelection(detailBean.getTitle().length());
				}
			}else if(mType == 1){
				et_name.setText(detailBean.getNotice());
				if(!TextUtils.isEmpty(detailBean.getNotice())){
					et_name.setSelection(detailBean.getNotice().length());
				}
			}
		}
	}

	@Override
	protected void bindEvent() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onClickEvent(View v) {
		int id = v.getId();
		if(id == R.id.nav_right_text) {
			// Empty input stops here with a toast, so upDateGroupName only runs with some text.
			if(StringUtil.isEmpty(et_name.getText().toString())) {
				showToast("请输入内容！");
				return;
			}
			upDateGroupName();
		}
	}
	
	private void upDateGroupName(){
		if(mType == 0){
			// The text is written into the bean before serializing so the JSON carries the change;
			// the other field keeps the value it arrived with.
			detailBean.setTitle(et_name.getText().toString());
		}else if(mType == 1){
			detailBean.setNotice(et_name.getText().toString());
		}
		
		Map<String, Object> params = new HashMap<String, Object>();
		// The full bean goes out as one JSON string under the key "obj".
		params.put("obj", new Gson().toJson(detailBean));
		
		RequestJavaBean<BaseResult> javaBean = new RequestJavaBean<BaseResult>(UrlConstants.CONTACT_GROUP_ADD, RequestMethod.POST, BaseResult.class);
		javaBean.addEncryptMap(params);
		
		HttpServer.getInstance().addRequest(this, 0, javaBean, new RequestListener<BaseResult>() {
			
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult baseResult = response.get();
				// Only status 1 counts as success; any other status, or onFailed, leaves the
				// screen open without a message.
				if(baseResult.getStatus() == 1){
					sendBroadcast(new Intent("UPDATE_CONTACTGROUPJIONE_DDETAILACTIVITY"));
					sendBroadcast(new Intent("refresh_data"));
					// The entered text is returned under "title" in both modes, including when the
					// notice was edited.
					setResult(RESULT_OK, new Intent().putExtra("title", et_name.getText().toString()));
					finish();
				}
			}
			
			@Override
			public void onFailed(int what, Response<BaseResult> response) {
				
			}
		}, true, true);
	}

	/**
	 * These activity-level callbacks stay empty because the request here uses its own anonymous
	 * listener.
	 */
	@Override
	public void onSucceed(int what, Response response) {

	}

	@Override
	public void onFailed(int what, Response response) {

	}
}
