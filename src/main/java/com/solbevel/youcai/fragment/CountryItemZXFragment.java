/*
 * Shows a pull-to-refresh list of CountryDataBean entries, 40 per page, and opens
 * NewsDetail2Activity with the id of a tapped entry. initData reads 'type', which picks the
 * endpoint in loadDatas, and 'category_id', which goes into the request body. mParams and
 * mCurrentIndex are shared by initData, the pull-down refresh that resets to page 1, and the
 * auto-load that moves one page on. The reply handler reads mCurrentIndex to clear or append and
 * to roll back after a failure.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.online.youcai.R;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.adapter.QuanguoxingAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CountryDataBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView.OnLoadMoreListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class CountryItemZXFragment extends BaseFragment implements OnItemClickListener {

	private PullToRefreshAutoLoadListView mListView;
	private QuanguoxingAdapter mAdapter;
	/**
	 * Created in initData; the refresh and load-more listeners call put on it, so they depend on
	 * initData having run first.
	 */
	private HashMap<String, Object> mParams;
	private int mCurrentIndex = 1;
	/**
	 * Set from the arguments in initData and passed to each loadDatas call.
	 */
	private String type = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_country_item_zx, null);
		return view;
	}

	@Override
	protected void initView(View view) {
		mListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.mListView);
		mAdapter = new QuanguoxingAdapter(getActivity());
		mListView.setAdapter(mAdapter);

		mListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A refresh always restarts at page 1, so the success handler clears the old rows
				// before adding the new first page.
				mCurrentIndex = 1;
				mParams.put("pageindex", mCurrentIndex);
				loadDatas(type);
			}
		});

		mListView.setOnLoadMoreListener(new OnLoadMoreListener() {

			@Override
			public void loadMore() {
				// Advances before the request; a failed request rolls the counter back.
				mCurrentIndex++;
				mParams.put("pageindex", mCurrentIndex);
				loadDatas(type);
			}
		});
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		type = getArguments().getString("type");
		mParams = new HashMap<String, Object>();
		// Rows per page; the success handler compares ds.size() with the same 40 to decide whether
		// more pages exist.
		mParams.put("pageSize", 40);
		mParams.put("pageindex", mCurrentIndex);
		mParams.put("category_id", getArguments().getString("category_id"));
		loadDatas(type);
	}

	private void loadDatas(String type) {
		String serviceUrl;
		// The literal is on the left of equals, so a null type falls through to GET_LIST_SHIJIE
		// instead of throwing.
		if("全国行".equals(type)){
			serviceUrl = UrlConstants.GET_LIST_QUANGUO;
		}else{
			serviceUrl = UrlConstants.GET_LIST_SHIJIE;
		}
		//创建Request
		Type entity = new TypeToken<BaseResult<ArrayList<CountryDataBean>>>(){}.getType();
		RequestJavaBean<BaseResult<ArrayList<CountryDataBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<CountryDataBean>>>(serviceUrl, RequestMethod.POST, entity);
		requestJavaBean.addEncryptMap(mParams);
		//添加到请求队列
		HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<CountryDataBean>>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<CountryDataBean>>> response) {
				BaseResult<ArrayList<CountryDataBean>> result = response.get();
				if (result.getStatus() == 1) {
					ArrayList<CountryDataBean> ds = result.getDs();
					// A status-1 reply with a null ds changes nothing here: the rows, the page
					// counter and the has-more flag all keep their earlier values.
					if (ds != null) {
						if (mCurrentIndex == 1) {
							mAdapter.clear();
						}
						mAdapter.addData(ds);
						// A page of fewer than 40 rows, say 25, is treated as the last one and
						// stops auto-load. A full 40 keeps it on, even if the next page then comes
						// back empty.
						if (ds.size() < 40) {
							mListView.setHasMore(false);
						} else {
							mListView.setHasMore(true);
						}
					}
				} else if (mCurrentIndex > 1) {
					mCurrentIndex--;
					mParams.put("pageindex", mCurrentIndex);
				}
				// Both the refresh and bottom indicators are closed on success whatever the
				// status. onFailed closes them as well.
				mListView.onRefreshComplete();
				mListView.onBottomComplete();
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<CountryDataBean>>> response) {
				mListView.onRefreshComplete();
				mListView.onBottomComplete();
				// This is the same rollback as the branch for a status other than 1: if page 4
				// fails, pageindex goes back to 3, and page 1 never drops to 0.
				if (mCurrentIndex > 1) {
					mCurrentIndex--;
					mParams.put("pageindex", mCurrentIndex);
				}
			}
		}, true, false);
	}

	@Override
	protected void bindEvent(View view) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Looks the row up through the list's own adapter by position; a null item is ignored, so
		// no activity starts.
		CountryDataBean dataBean = (CountryDataBean) parent.getAdapter().getItem(position);
		if(dataBean != null){
			Intent intent = new Intent(getActivity(), NewsDetail2Activity.class);
			intent.putExtra("id", dataBean.getId());
			startActivity(intent);
		}
	}

}
