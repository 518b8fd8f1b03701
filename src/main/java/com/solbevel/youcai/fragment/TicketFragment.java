/*
 * Shows the current user's tickets for one check status as a paged pull-to-refresh list of 40 rows
 * per page. initData builds the shared params map and fires the first request. The refresh and
 * load-more listeners only change the page index in that map and call loadList. loadList's
 * callbacks fill the adapter, decide whether more pages exist and end both loading indicators.
 * mCurrentIndex and the "pageindex" entry are kept equal throughout, and the listeners rely on
 * initData having created params first.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.TicketMineAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TicketResultBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class TicketFragment extends BaseFragment{

	private PullToRefreshAutoLoadListView mListView;
	private TicketMineAdapter mAdapter;
	private HashMap<String, Object> params;
	/**
	 * Page numbers start at 1, and page 1 means the adapter is cleared before new rows are added.
	 */
	private int mCurrentIndex = 1;
	/**
	 * Read from the "check_status" argument, it stays 0 when no arguments are set and is sent
	 * unchanged with every request.
	 */
	private int check_status;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine_tickets,null);
		return view;
	}

	@Override
	protected void initView(View view) {
		mListView =  view.findViewById(R.id.mListView);

		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Going back to page 1 makes the reply replace the rows instead of appending to
				// them.
				mCurrentIndex = 1;
				params.put("pageindex", mCurrentIndex);
				loadList();
			}
		});
		mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
			@Override
			public void loadMore() {
				// The index is raised before the request and is lowered again when the request
				// fails, so the next load-more asks for the same page.
				mCurrentIndex++;
				params.put("pageindex", mCurrentIndex);
				loadList();
			}
		});
		mAdapter =  new TicketMineAdapter(mContext);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void bindEvent(View view) {
	}

	@Override
	protected void initData() {
		Bundle bundle = getArguments();
		if(bundle !=null ){
			check_status =  bundle.getInt("check_status");
		}
		params =  new HashMap<>();
		// The page size must match the 40 that onSucceed compares against to decide whether
		// another page exists.
		params.put("pagesize", 40);
		params.put("pageindex", mCurrentIndex);
		params.put("check_status", check_status);
		// user_id is left out of the request entirely when no user info is held.
		if(NewMaterialApplication.getInstance().getUserInfo() !=  null){
			params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
		}
		loadList();
	}

	private void loadList(){
		RequestJavaBean<BaseResult<ArrayList<TicketResultBean>>> request =  new RequestJavaBean<>(UrlConstants.GET_MINE_TICKETS, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TicketResultBean>>>(){}.getType());
		request.addEncryptMap(params);
		HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<TicketResultBean>>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<TicketResultBean>>> response) {
				BaseResult<ArrayList<TicketResultBean>> result = response.get();
				// A status other than 1 counts as a failed page and is handled like onFailed
				// below.
				if(result.getStatus() == 1){
					ArrayList<TicketResultBean> list =  result.getDs();
					// A missing row list is treated as an empty page, so a refresh still clears
					// old rows and hasMore turns false.
					if(list == null) {
						list = new ArrayList<>();
					}

					if(mCurrentIndex == 1){
						mAdapter.clear();
					}
					mAdapter.addData(list);

					// A full page means there may be more: 40 rows keeps load-more on, while 12
					// rows marks the end.
					if(list.size() < 40){
						mListView.setHasMore(false);
					}else{
						mListView.setHasMore(true);
					}
				}else if(mCurrentIndex > 1){
					// Only pages after the first are stepped back, so a failed refresh leaves the
					// index at 1. A failed page 3 sets both the field and params back to 2.
					mCurrentIndex--;
					params.put("pageindex", mCurrentIndex);
				}

				// Both indicators are ended because the same callback serves refresh and
				// load-more, and the reply does not say which one started it.
				mListView.onRefreshComplete();
				mListView.onBottomComplete();
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<TicketResultBean>>> response) {
				if(mCurrentIndex > 1){
					mCurrentIndex--;
					params.put("pageindex", mCurrentIndex);
				}
				mListView.onRefreshComplete();
				mListView.onBottomComplete();
			}
		},true,false);
	}
}
