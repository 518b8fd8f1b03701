/*
 * Shows the signed-in user's followed new products in a pull-to-refresh list that fetches 12 rows
 * per page and loads the next page on its own when the bottom is reached. initParams builds
 * mParams with user id, token, page size and page index, and initData then sends the first
 * request. Refresh, load-more and a successful unfollow all rewrite "pageindex" in that shared map
 * before calling loadInstitutionData, so initParams must have run before any of those listeners
 * fire. Tapping a row opens a detail screen. Long-pressing offers an unfollow action that reloads
 * the list from page 1.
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
import com.solbevel.youcai.adapter.ProductListAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Product;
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

public class MyFocuseNewProductFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private PullToRefreshAutoLoadListView mListView;
	private ProductListAdapter mAdapter;
	/**
	 * 1-based number of the page most recently asked for, kept in step with the "pageindex" value
	 * in mParams so the response handler knows whether to replace or append.
	 */
	private int mCurrentIndex;
	/**
	 * One parameter map reused by every list request; only "pageindex" changes after initParams
	 * creates it.
	 */
	private HashMap<String,Object> mParams;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_myfocuse_newproduct, container, false);
	}

	@Override
	protected void initView(View view) {
		mListView = (PullToRefreshAutoLoadListView) view.findViewById(R.id.newproduct_listview);
		mAdapter = new ProductListAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Going back to page 1 makes the success handler clear the adapter, so a refresh
				// replaces the list rather than appending to it.
				mCurrentIndex = 1;
				mParams.put("pageindex", ""+mCurrentIndex);
				loadInstitutionData();
			}
			
		});
		mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
			@Override
			public void loadMore() {
				// The page number is raised before the request goes out. It stays raised even if
				// that request produces no rows, and is lowered again if the request fails.
				mCurrentIndex++;
				mParams.put("pageindex", ""+mCurrentIndex);
				loadInstitutionData();
			}
		});
		mListView.setOnItemClickListener(this);
		// The long-click listener goes on the inner ListView returned by getRefreshableView, while
		// the item-click listener is set through the pull-to-refresh wrapper.
		mListView.getRefreshableView().setOnItemLongClickListener(this);
	}

	@Override
	protected void initData() {
		initParams();
		loadInstitutionData();
	}
	
	private void initParams(){
		// The user token is read once here, so the list requests keep these credentials until
		// initParams runs again.
		UserToken token = NewMaterialApplication.getInstance().getUserToken();
		mCurrentIndex = 1;
		mParams = new HashMap<String, Object>();
		mParams.put("user_id", token.getUser_id());
		mParams.put("token", token.getToken());
		// The "12" sent here must match the row count checked in loadInstitutionData, or the
		// end-of-list test will misjudge whether more pages exist.
		mParams.put("pagesize", "12");
		mParams.put("pageindex", ""+mCurrentIndex);
	}

	@Override
	protected void bindEvent(View view) {}

	/**
	 * Posts mParams to the followed-products endpoint. The anonymous TypeToken keeps the full
	 * generic type so the response parses into a list of Product.
	 */
	private void loadInstitutionData() {
		RequestJavaBean<BaseResult<ArrayList<Product>>> request = new RequestJavaBean<BaseResult<ArrayList<Product>>>(UrlConstants.GET_FOCUSE_XINPING, RequestMethod.POST,
				new TypeToken<BaseResult<ArrayList<Product>>>() {}.getType());
		request.addEncryptMap(mParams);
		HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<Product>>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<Product>>> response) {
				BaseResult<ArrayList<Product>> result = response.get();
				if(result.getStatus() == 1){
					ArrayList<Product> ds = result.getDs();
					// A null data list counts as an empty page, so an empty result still reaches
					// the has-more check and ends paging.
					if(ds == null){
						ds = new ArrayList<>();
					}
					// For example, a response to page 1 replaces everything shown, while a
					// response to page 3 is appended below pages 1 and 2.
					if(mCurrentIndex == 1){
						mAdapter.clear();
					}
					mAdapter.addData(ds);
					// A short page marks the end: 12 rows leave load-more on, so the next scroll
					// asks for page 2, while 5 rows (or 0) switch it off.
					if(ds.size() < 12){
						mListView.setHasMore(false);
					} else{
						mListView.setHasMore(true);
					}
				} else if(mCurrentIndex > 1){
					mCurrentIndex--;
					mParams.put("pageindex", ""+mCurrentIndex);
				}
				// Both indicators are reset even when status is not 1, so the spinner stops either
				// way. onFailed resets them as well.
				mListView.onRefreshComplete();
				mListView.onBottomComplete();
			}
			
			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<Product>>> response) {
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
		// The row is fetched from parent.getAdapter(), the adapter the list view reports, rather
		// than from mAdapter directly. A null item does nothing.
		Product bean = (Product) parent.getAdapter().getItem(position);
		if(bean!=null){
			Intent intent = new Intent(getActivity(), NewsDetail2Activity.class);
			intent.putExtra("id", bean.getId());
			startActivity(intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		// Opens a sheet with a single red unfollow item. Returning true consumes the long press,
		// so onItemClick does not also fire for it.
		new ActionSheetDialog(mContext).builder()
				.setTitle("请选择操作")
				.addSheetItem("取消收藏", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						// The row is looked up when the sheet item is tapped, not when the long
						// press happens.
						Product bean = (Product) parent.getAdapter().getItem(position);
						if(bean != null){
							removeFocuse(bean.getId());
						}						
					}
				}).create().show();
		return true;
	}
	
	/**
	 * Builds its own parameter map with the item id, so mParams and the current page are left
	 * alone unless the server confirms the removal.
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
					// After a confirmed removal, the list is reloaded from page 1, which clears
					// the adapter and rebuilds it without the removed item. A non-success status
					// or a failure changes nothing.
					mCurrentIndex = 1;
					mParams.put("pageindex", mCurrentIndex);
					loadInstitutionData();
				}
			}
			
			@Override
			public void onFailed(int what, Response<BaseResult> response) {
			}
		}, true, true);
	}

}
