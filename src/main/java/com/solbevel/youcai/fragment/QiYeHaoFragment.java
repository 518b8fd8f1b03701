/*
 * Shows a single pull-to-refresh list of DingYueHaoBean items loaded from GET_MYDINGYUE, with a
 * create button and item taps that each open another screen for a result. initData builds the
 * params map once with fixed values. Each loadDatas call refreshes the credentials in the map,
 * posts it, and on status 1 replaces the adapter's whole data set. Any result coming back from a
 * launched screen triggers loadDatas again, so the list reflects changes made there.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.activity.DingYueHaoListActivity;
import com.solbevel.youcai.activity.FabuActivity;
import com.solbevel.youcai.adapter.MyDingYueAdatper;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DingYueHaoBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class QiYeHaoFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener{


	private PullToRefreshAutoLoadListView refreshView;
	private HashMap<String, Object> params;
	/**
	 * Sent as pageindex and not changed anywhere in this class, so each request asks for the same
	 * page.
	 */
	private int currentPageIndex = 0;
	private Gson mGson;
	private MyDingYueAdatper mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_dingyuehao, null);
	}

	@Override
	protected void initView(View rootView) {
		refreshView = (PullToRefreshAutoLoadListView) rootView.findViewById(R.id.mListView);
		refreshView.setOnItemClickListener(this);
		rootView.findViewById(R.id.tv_create).setOnClickListener(this);

		mAdapter = new MyDingYueAdatper(getActivity());
		refreshView.setAdapter(mAdapter);
		// Pulling down repeats the full load with the same params.
		refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadDatas();
			}
		});

		refreshView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {

			@Override
			public void loadMore() {
			}
		});

	}



	@Override
	protected void initData() {
		// loadDatas reads this map, so initData must run before any load.
		params = new HashMap<String, Object>();
		mGson = new Gson();
		params.put("type", "2");
		params.put("pagesize", "0");
		params.put("pageindex", currentPageIndex);
		params.put("keyword", "");

		loadDatas();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads on every returned result, whatever the request or result code.
		loadDatas();
	}

	private void loadDatas() {
		// Old credentials are removed first, so a user who logged out since the last load is sent
		// without them.
		params.remove("user_id");
		params.remove("token");
		if (NewMaterialApplication.getInstance().isLogin()) {
			params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
			params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());

		}
		RequestJavaBean<BaseResult<ArrayList<DingYueHaoBean>>> mRequest = new RequestJavaBean<>(UrlConstants.GET_MYDINGYUE, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<DingYueHaoBean>>>() {
		}.getType());

		mRequest.addEncryptMap(params);

		HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult<ArrayList<DingYueHaoBean>>>() {

			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
				BaseResult<ArrayList<DingYueHaoBean>> result = response.get();

				// A status other than 1 leaves the current rows in place.
				if (result.getStatus() == 1) {

					ArrayList<DingYueHaoBean> list = result.getDs();
					mAdapter.changeDataSet(list);

				}

				// Both completion calls run whatever the status, ending whichever indicator is
				// showing.
				refreshView.onRefreshComplete();
				refreshView.onBottomComplete();

			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
				refreshView.onRefreshComplete();
				refreshView.onBottomComplete();
			}
		}, true, false);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_create:
				// checkLogin decides whether the publish screen opens; when it returns false
				// nothing is started here.
				if (LoginUtils.checkLogin(getActivity())) {
					Intent intent = new Intent(getActivity(), FabuActivity.class);
					intent.putExtra("item", ValueConstants.ITEM_DINGYUE);
					intent.putExtra("title","企业号");
					// Request code 0; onActivityResult reloads the list when this screen returns.
					startActivityForResult(intent, 0);
				}
				break;

			default:
				break;
		}



	}

	@Override
	protected void bindEvent(View rootView) {

	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DingYueHaoBean item = (DingYueHaoBean) parent.getAdapter().getItem(position);
		// A null row is ignored, so tapping it opens nothing.
		if(item!=null)
		{
			Intent intent = new Intent(getActivity(), DingYueHaoListActivity.class);
			intent.putExtra("bean", item);
			intent.putExtra("title", "企业号");
			startActivityForResult(intent, 0);
		}
	}
}
