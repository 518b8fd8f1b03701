/*
 * Shows the child tags of one fixed parent tag in a grid that can only be pulled down from the top
 * to reload. initData makes the first load with the progress flag on. Each pull calls
 * loadZhuanlan(false), which passes isShowDialog as the last addRequest flag. There is no paging:
 * every successful response replaces the adapter's contents as a whole.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.ZhuanlanTuijianAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TagBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class ZhuanlanActivity extends BaseActivity{

	private PullToRefreshGridView gridView;
	private ZhuanlanTuijianAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_zhuanlan);
	}

	@Override
	protected void initView() {
		setTitleText("所有专栏");
		setStatusBarColor(R.color.white);
		gridView = (PullToRefreshGridView) findViewById(R.id.mGridView);
		gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

			@Override
			public void onRefresh(PullToRefreshBase<GridView> refreshView) {
				loadZhuanlan(false);
			}
		});
		// PULL_FROM_START allows only pull-down refresh; no load-more is wired because
		// loadZhuanlan always fetches the full set.
		gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter = new ZhuanlanTuijianAdapter(this);
		gridView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		loadZhuanlan(true);
	}

	private void loadZhuanlan(boolean isShowDialog){
		// A new map is built on each call because its only parameter never changes.
		HashMap<String, Object> mParams = new HashMap<String, Object>();
		mParams.put("parent_id", "255");
		RequestJavaBean<BaseResult<ArrayList<TagBean>>> mRequest = new RequestJavaBean<>(UrlConstants.GET_CHILD_TAGS, 
				RequestMethod.POST, 
				new TypeToken<BaseResult<ArrayList<TagBean>>>(){}.getType());
		mRequest.addEncryptMap(mParams);
		HttpServer.getInstance().addRequest(this, 0, mRequest , new RequestListener<BaseResult<ArrayList<TagBean>>>() {

			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<TagBean>>> response) {
				BaseResult<ArrayList<TagBean>> result = response.get();
				if(result.getStatus() == 1){
					ArrayList<TagBean> ds = result.getDs();
					// Clearing before adding replaces the grid contents, so repeated pulls do not
					// duplicate tags; a status other than 1 leaves the old tags on screen.
					adapter.clear();
					adapter.addData(ds);
				}
				// The pull indicator is stopped on both success and failure, so it does not stay
				// visible after a finished request.
				gridView.onRefreshComplete();
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<TagBean>>> response) {
				gridView.onRefreshComplete();
			}
		},true,isShowDialog);
	}
	
	@Override
	public void onSucceed(int what, Response response) {
		
	}

	@Override
	public void onFailed(int what, Response response) {
		
	}

	@Override
	protected void bindEvent() {
		
	}

	@Override
	protected void onClickEvent(View v) {
		
	}

}
