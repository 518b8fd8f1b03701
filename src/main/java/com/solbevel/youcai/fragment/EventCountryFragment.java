/*
 * Lists the child entries of one category, given by the category_id argument, and opens
 * CountryItemActivity for a tapped entry. initData stores that id as parent_id in mParams and
 * calls loadDatas. Pull-to-refresh and load-more call the same method with the same unchanged
 * params, so every reply replaces the whole list instead of adding a page.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CountryItemActivity;
import com.solbevel.youcai.adapter.EventCountryAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CountryChildBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class EventCountryFragment extends BaseFragment implements AdapterView.OnItemClickListener{
	private PullToRefreshAutoLoadListView mListView;
	private EventCountryAdapter mAdapter;
	private int mCurrentIndex = 1;
	/**
	 * Passed on unchanged to the item screen. It stays "" when there are no arguments, and becomes
	 * null if the arguments lack the key.
	 */
	private String type = "";
	private HashMap<String, Object> mParams;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_event_country, null);
	}

	@Override
	protected void initView(View view) {
		mListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.mListView);
		mAdapter = new EventCountryAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				loadDatas();
			}
		});
		mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
			@Override
			public void loadMore() {
				loadDatas();
			}
		});
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void bindEvent(View view) {
	}

	@Override
	protected void initData() {
		mParams = new HashMap<String, Object>();
		String category_id = "";
		Bundle args = getArguments();
		if(args!=null){
			category_id = args.getString("category_id");
			type = args.getString("type");
		}
		// With no arguments, parent_id is sent as an empty string.
		mParams.put("parent_id", category_id);
		loadDatas();
	}
	
	private void loadDatas() {
		RequestJavaBean<BaseResult<ArrayList<CountryChildBean>>> requestJavaBean = new RequestJavaBean<>(
				UrlConstants.GET_COUNTRY_DATAS, RequestMethod.POST,
				new TypeToken<BaseResult<ArrayList<CountryChildBean>>>() {
				}.getType());
		requestJavaBean.addEncryptMap(mParams);
		HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CountryChildBean>>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<CountryChildBean>>> response) {
				BaseResult<ArrayList<CountryChildBean>> baseResult = response.get();
				if (baseResult.getStatus() == 1) {
					ArrayList<CountryChildBean> ds = baseResult.getDs();
					if (ds != null) {
						// The list is replaced only when ds is non-null; a null ds keeps the old
						// rows.
						mAdapter.clear();
						mAdapter.addData(ds);
						// The whole set arrives in one reply, so auto-load is turned off after the
						// first success.
						mListView.setHasMore(false);
					}
				}
				// The indicators are stopped whatever the status.
				mListView.onRefreshComplete();
				mListView.onBottomComplete();
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<CountryChildBean>>> response) {
				mListView.onRefreshComplete();
				mListView.onBottomComplete();
			}
		}, true, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is read through the parent's adapter at the reported position. Null items open
		// nothing, and the id, title and type extras are all that CountryItemActivity receives.
		CountryChildBean countryChildBean = (CountryChildBean) parent.getAdapter().getItem(position);
		if(countryChildBean!=null){
			Intent intent = new Intent(getActivity(), CountryItemActivity.class);
			intent.putExtra("id", countryChildBean.getId());
			intent.putExtra("title", countryChildBean.getTitle());
			intent.putExtra("type", type);
			startActivity(intent);
		}
	}
}
