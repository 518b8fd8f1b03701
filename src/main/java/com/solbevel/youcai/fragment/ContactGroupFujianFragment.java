/*
 * Shows the file list for the id passed to create. It sends that id as article_id, with type 1, in
 * one POST and turns the reply's 'ds' string into FileBean rows with Gson. There is no paging. A
 * failed request or a status other than 1 leaves the list unchanged.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.FileAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.FileBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class ContactGroupFujianFragment extends BaseFragment{

	private ListView listView;
	private FileAdapter mAdapter;

	/**
	 * Stores the id under 'keyId' in the arguments Bundle, and loadFiles reads it back from there,
	 * so the fragment depends on being built through this method.
	 */
	public static Fragment create(String keyId){
		ContactGroupFujianFragment fragment = new ContactGroupFujianFragment();
		Bundle bundle = new Bundle();
		bundle.putString("keyId",keyId);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_contact_group_fujian, container, false);
	}
	
	@Override
	protected void initView(View view) {
		listView = (ListView) view.findViewById(R.id.listView);
		mAdapter = new FileAdapter(mContext);
		listView.setAdapter(mAdapter);
	}

	@Override
	protected void initData() {
		loadFiles();
	}

	private void loadFiles() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("article_id",getArguments().getString("keyId"));
		params.put("type",1);
		// 创建Request
		Type type = BaseResult.class;
		RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.GET_ATTATCH, RequestMethod.POST, type);
		requestJavaBean.addEncryptMap(params);
		// 添加到请求队列
		HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult result = response.get();
				// Only status 1 touches the list, and clear comes before addData so a second load
				// replaces the rows instead of appending them again.
				if (result.getStatus() == 1) {
					// Any exception while reading or parsing 'ds' is caught and printed. The parse
					// runs before clear, so the old rows stay on screen.
					try {
						ArrayList<FileBean> list = new Gson().fromJson(result.getJsonObject().getString("ds"), new TypeToken<ArrayList<FileBean>>() {}.getType());
						mAdapter.clear();
						mAdapter.addData(list);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {

			}
		}, true, false);
	}

	@Override
	protected void bindEvent(View view) {
		
	}
}
