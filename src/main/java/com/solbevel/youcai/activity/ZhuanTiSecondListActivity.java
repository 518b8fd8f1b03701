/*
 * Shows a paged list of topic entries for one category taken from the launching intent, and opens
 * an entry's detail screen when it is tapped. initData builds the shared mParams map and loads
 * page 1. Pull-to-refresh and load-more only rewrite its pageindex and call loadListDatas again,
 * so category, page size and keyword stay as initData set them. Each successful response either
 * replaces mCateGoryList on page 1 or appends to it, and mCurrentIndex is the one page counter
 * that every path shares. The share button opens a menu whose callbacks start a search or share a
 * list link.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.ZhuanTiListAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ZhuanTiCateGoryBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.PopMenuUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class ZhuanTiSecondListActivity extends BaseActivity implements AdapterView.OnItemClickListener{

	public static final int MATERIALS_SCHOOL_ARTICEL=16072501;
	/**
	 * Sent as the "type" extra when the search screen is opened from this list's menu.
	 */
	public static final int ZHUANTI_TYPE_TWO=16062301;
	private ArrayList<ZhuanTiCateGoryBean> mCateGoryList;
	private ZhuanTiListAdapter mAdapter;
	private PullToRefreshAutoLoadListView mListView;
	/**
	 * 1-based page counter; while it is 1, the next successful response replaces the list instead
	 * of appending to it.
	 */
	private int mCurrentIndex = 1;
	/**
	 * type comes from the intent; the value "100" switches the endpoint here and changes the
	 * search and share extras in the menu.
	 */
	private String category_id,type;
	private HashMap<String, Object> mParams;
	/**
	 * Default endpoint. initData swaps it for MING_XIAO_LIST when type is "100" before the first
	 * request, so every later page goes to the same endpoint.
	 */
	private String url= UrlConstants.ZHUANTILIST;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhuanti_second_list);
	}
	
	@Override
	protected void initView(){
		String title=getIntent().getStringExtra("title");
		setTitleText(title+"专题");
		setRightButtonDrawable(R.drawable.btn_share);
		mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.mListView);
		mCateGoryList = new ArrayList<ZhuanTiCateGoryBean>();
		mAdapter = new ZhuanTiListAdapter(this,mCateGoryList);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Refresh resets to page 1 so the success handler clears the old rows. mParams is
				// created in initData, so this listener relies on initData having run.
				mCurrentIndex = 1;
				mParams.put("pageindex",mCurrentIndex+"");
				loadListDatas();
			}
		});
		mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
			@Override
			public void loadMore() {
				// The page number goes up before the request and is rolled back, so a failed
				// or non-1 response asks for that page again on the next load.
				mCurrentIndex++;
				mParams.put("pageindex", mCurrentIndex+"");
				loadListDatas();
			}
		});
		mListView.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		category_id=getIntent().getStringExtra("category_id");
		mParams = new HashMap<String, Object>();
		mParams.put("category_id",category_id);
		// The page size of 40 must match the "< 40" check in loadListDatas that decides whether
		// more pages exist; changing one without the other breaks load-more.
		mParams.put("pageSize", "40");
		mParams.put("pageindex", mCurrentIndex+"");
		mParams.put("keyword","");
		
		type=getIntent().getStringExtra("type");
		if ("100".equals(type)) {
			url=UrlConstants.MING_XIAO_LIST;
		}
		loadListDatas();
	}

	private void loadListDatas() {
		// The TypeToken keeps the full generic type, so Gson parses ds into ZhuanTiCateGoryBean
		// objects rather than plain maps.
		RequestJavaBean<BaseResult<ArrayList<ZhuanTiCateGoryBean>>> mRequest = 
				new RequestJavaBean<>(url,RequestMethod.POST,
						new TypeToken<BaseResult<ArrayList<ZhuanTiCateGoryBean>>>(){}.getType());
		mRequest.addEncryptMap(mParams);
		HttpServer.getInstance().addRequest(this, 0,
				mRequest, new RequestListener<BaseResult<ArrayList<ZhuanTiCateGoryBean>>>() {

			@Override
			public void onSucceed(int what,Response<BaseResult<ArrayList<ZhuanTiCateGoryBean>>> response) {
				BaseResult<ArrayList<ZhuanTiCateGoryBean>> result = response.get();
				if(result.getStatus() == 1){
					ArrayList<ZhuanTiCateGoryBean> ds = result.getDs();
					// A missing ds is treated as an empty page, so its size of 0 turns load-more
					// off instead of throwing.
					if (ds == null) {
						ds = new ArrayList<>();
					}
					if(mCurrentIndex == 1){
						mCateGoryList.clear();
					}
					mCateGoryList.addAll(ds);
					mAdapter.notifyDataSetChanged();
					// A full page, for example 40 rows, may have a successor, so load-more stays
					// on; 25 rows means the last page has been reached.
					if(ds.size() < 40){
						mListView.setHasMore(false);
					}else{
						mListView.setHasMore(true);
					}
				}else if(mCurrentIndex > 1){
					mCurrentIndex--;
				}
				// Both indicators are reset on every outcome, because the request may have come
				// from either a refresh or a load-more.
				mListView.onRefreshComplete();
				mListView.onBottomComplete();
			}

			@Override
			public void onFailed(int what,Response<BaseResult<ArrayList<ZhuanTiCateGoryBean>>> response) {
				mListView.onRefreshComplete();
				mListView.onBottomComplete();
				if(mCurrentIndex > 1){
					mCurrentIndex--;
				}
			}
		}, true, false);
	}
	@Override
	public void onSucceed(int what, Response response) {

	}

	@Override
	protected void bindEvent() {

	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.nav_right_button:
			PopMenuUtils.showPopW(this, v, new MyMeunuListen(), true, false, true);
			break;
		}
	}

	@Override
	public void onFailed(int what, Response response) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads through the view's own adapter so the index matches the position the list view
		// reports; the null check skips positions that hold no bean.
		ZhuanTiCateGoryBean item= (ZhuanTiCateGoryBean) parent.getAdapter().getItem(position);
		if(item !=null){
			Intent intent = new Intent(this,NewsDetail2Activity.class);
			intent.putExtra("id", item.getId());
			startActivity(intent);
		}
	}
	/**
	 * Callbacks for the share-button menu; publish does nothing here.
	 */
	class MyMeunuListen implements PopMenuUtils.MenuSelectListen{

		@Override
		public void search() {
			Intent intent = new Intent(ZhuanTiSecondListActivity.this, CommonSearchActivity.class);
			// The search screen gets listType only for type "100", while ZHUANTI_TYPE_TWO and
			// category_id are always sent.
			if ("100".equals(type)) {
				intent.putExtra("listType", "100");
			}
			intent.putExtra("type", ZHUANTI_TYPE_TWO);
			intent.putExtra("id", category_id);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_bottom, R.anim.alpha_out);
		}

		@Override
		public void publish() {
			
		}

		@Override
		public void share() {
			// This local map shadows the field, so sharing never alters the paging parameters used
			// by loadListDatas.
			HashMap<String, Object> mParams=new HashMap<>();
			// Both branches send category_id; only the channel label depends on type.
			if ("100".equals(type)) {
				mParams.put("channel", "材料名校");
				mParams.put("category", category_id);
			}else {
				mParams.put("channel", "专题");
				mParams.put("category", category_id);
			}
			//分享
			ShareUtils shareUtils = ShareUtils.getInstance(ZhuanTiSecondListActivity.this);
			shareUtils.shareListCommon(UrlConstants.SHARE_LIST_LINK, mParams);
		}
	}
}
