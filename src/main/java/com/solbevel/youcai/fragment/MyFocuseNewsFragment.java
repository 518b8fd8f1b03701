/*
 * Shows the signed-in user's followed news items in a pull-to-refresh list that fetches 30 items
 * per page and auto-loads the next page at the bottom. initData sets page 1, builds the shared
 * mParams map with user id, token, page index and page size, and sends the first request. Refresh,
 * load-more and a confirmed unfollow all update "pageindex" in that map and then call
 * loadNewsData, so mParams must exist before those listeners can run. Tapping an item opens a
 * detail screen. Long-pressing offers an unfollow action that reloads from page 1.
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
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.adapter.MyFocuseNewsListAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.NewsItem;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MyFocuseNewsFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private PullToRefreshAutoLoadListView mListView;
	private MyFocuseNewsListAdapter mAdapter;
	/**
	 * Parameter map shared by every news-list request and created in initParams; only "pageindex"
	 * is rewritten afterwards.
	 */
	private HashMap<String,Object> mParams;
	/**
	 * 1-based page most recently asked for. A value of 1 tells the success handler to clear the
	 * adapter before adding rows.
	 */
	private int mCurrentIndex;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_news_list, container, false);
	}

	@Override
	protected void initView(View view) {
		initListView(view);
	}

	@Override
	protected void initData() {
		// The page index has to be set before initParams, because initParams copies its current
		// value into the map.
		mCurrentIndex = 1;
		initParams();
		loadNewsData();
	}

	@Override
	protected void bindEvent(View view) {}
	
	private void initParams(){
		UserToken token = NewMaterialApplication.getInstance().getUserToken();
		mParams = new HashMap<String, Object>();
		mParams.put("user_id", token.getUser_id());
		mParams.put("token", token.getToken());
		mParams.put("pageindex", ""+mCurrentIndex);
		// The "30" sent here must match the size check in loadNewsData's success handler, or the
		// end-of-list test will misjudge whether more pages exist.
		mParams.put("pagesize", "30");
	}
	
	private void initListView(View view) {
		mListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.news_listview);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resetting to page 1 makes the next successful response replace the list rather
				// than append to it.
				mCurrentIndex = 1;
				mParams.put("pageindex", ""+mCurrentIndex);
				loadNewsData();
			}
		});
		mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
			@Override
			public void loadMore(){
				// The page number goes up before the request is made. It is rolled back if the
				// request fails.
				mCurrentIndex++;
				mParams.put("pageindex", ""+mCurrentIndex);
				loadNewsData();
			}
		});
		mAdapter = new MyFocuseNewsListAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		// Long clicks are attached to the inner ListView from getRefreshableView, while item
		// clicks go through the wrapper.
		mListView.getRefreshableView().setOnItemLongClickListener(this);
	}
	
	/**
	 * Posts mParams to the followed-news endpoint. The TypeToken lets the parser build a list of
	 * NewsItem inside BaseResult.
	 */
	private void loadNewsData(){
		RequestJavaBean<BaseResult<ArrayList<NewsItem>>> request = new RequestJavaBean<BaseResult<ArrayList<NewsItem>>>(UrlConstants.GET_FOCUSE_NEWS, RequestMethod.POST,
				new TypeToken<BaseResult<ArrayList<NewsItem>>>() {}.getType());
		request.addEncryptMap(mParams);
		HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<NewsItem>>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<NewsItem>>> response) {
				BaseResult<ArrayList<NewsItem>> result = response.get();
				if(result.getStatus() == 1){
					ArrayList<NewsItem> ds = result.getDs();
					// A null list is treated as an empty page, so paging still stops below.
					if(ds == null){
						ds = new ArrayList<>();
					}
					// Page 1 replaces what is shown. Any later page is appended to the rows
					// already loaded.
					if(mCurrentIndex == 1){
						mAdapter.clear();
					}
					mAdapter.addData(ds);
					// Fewer than 30 items means there is nothing further: 30 items keep load-more
					// on for the next page, while 12 or 0 turn it off.
					if(ds.size() < 30){
						mListView.setHasMore(false);
					} else {
						mListView.setHasMore(true);
					}
				} else if(mCurrentIndex > 1){
					mCurrentIndex--;
					mParams.put("pageindex", ""+mCurrentIndex);
				}
				// The refresh and bottom indicators are reset even when status is not 1. A failed
				// request resets them in onFailed.
				mListView.onRefreshComplete();
				mListView.onBottomComplete();
			}
			
			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<NewsItem>>> response) {
				mListView.onRefreshComplete();
				mListView.onBottomComplete();
				if(mCurrentIndex > 1){
					mCurrentIndex--;
					mParams.put("pageindex", ""+mCurrentIndex);
				}
			}
		}, true, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the adapter the list view reports. A null item is ignored.
		NewsItem bean = (NewsItem) parent.getAdapter().getItem(position);
		if(bean != null){
			Intent intent = new Intent(getActivity(), NewsDetail2Activity.class);
			intent.putExtra("id", bean.getId());
			startActivity(intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		// Shows a sheet with one red unfollow entry. Returning true consumes the long press, so no
		// normal click follows it.
		new ActionSheetDialog(mContext).builder()
				.setTitle("请选择操作")
				.addSheetItem("取消收藏", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						// The item at the pressed position is read when the sheet entry is tapped,
						// not when the long press happens.
						NewsItem bean = (NewsItem) parent.getAdapter().getItem(position);
						if(bean != null){
							removeFocuse(bean.getId());
						}						
					}
				}).create().show();
		return true;
	}
	
	/**
	 * Uses a separate parameter map holding the item id, so the list paging state is untouched
	 * unless the server confirms the removal.
	 */
	private void removeFocuse(int id){
		HashMap<String,Object> params = new HashMap<String, Object>();
		params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		params.put("id", id);
		RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.FAVOUR_DEL, RequestMethod.POST,
				BaseResult.class);
		request.addEncryptMap(params);
		HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult result = response.get();
				if(result.getStatus()==1){
					showToast(result.getMsg());
					// A confirmed removal reloads from page 1, so the adapter is cleared and
					// refilled without the removed item. Other outcomes leave the list as it is.
					mCurrentIndex = 1;
					mParams.put("pageindex", mCurrentIndex);
					loadNewsData();
				}
			}
			
			@Override
			public void onFailed(int what, Response<BaseResult> response) {
			}
		}, true, true);
	}
	
}
