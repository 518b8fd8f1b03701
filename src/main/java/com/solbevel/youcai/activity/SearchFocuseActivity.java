/*
 * Shows a paged, searchable list of the user's favourited items in one category, where the
 * category comes from the "category" intent extra and the keyword from the "keyContent" extra or
 * from pressing enter in the search box. initData builds the shared mParams map (page size 40,
 * page index, user id, token, keyword) and starts the first load. Refresh, load-more, enter and
 * each successful removal then reset or advance mCurrentIndex and call loadData, which picks the
 * endpoint and adapter. onSucceed parses the "ds" array into the category's element type, and taps
 * open a category-specific detail screen. Long presses offer a removal that posts and then reloads
 * from page 1.
 */
package com.solbevel.youcai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.InvestorListAdapter;
import com.solbevel.youcai.adapter.MyFocuseNewsListAdapter;
import com.solbevel.youcai.adapter.MyQiuzhiAdapter;
import com.solbevel.youcai.adapter.MyZhaopingAdapter;
import com.solbevel.youcai.adapter.ProductListAdapter;
import com.solbevel.youcai.adapter.ProfessorAdapter;
import com.solbevel.youcai.adapter.TechnologyDemandGridAdapter;
import com.solbevel.youcai.adapter.TechnologySolutionGridAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Investor;
import com.solbevel.youcai.bean.NewsItem;
import com.solbevel.youcai.bean.Product;
import com.solbevel.youcai.bean.Professor;
import com.solbevel.youcai.bean.SuperMan;
import com.solbevel.youcai.bean.TalentInfo;
import com.solbevel.youcai.bean.TechnologySolution;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.ClearEditText;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchFocuseActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{

	private PullToRefreshAutoLoadListView mListView;
	/**
	 * Request parameters shared by every list load, with keys pagesize, pageindex, user_id, token
	 * and keyword. They persist between loads, so a keyword stays in effect for refresh and
	 * load-more until enter replaces it. The listeners write into this map, so it must exist
	 * (initData) before any of them fires.
	 */
	private HashMap<String, Object> mParams;
	/**
	 * One-based page number. loadData and onSucceed compare it with 1 to decide whether to attach
	 * and clear the adapter or to append.
	 */
	private int mCurrentIndex;
	private ClearEditText et_search;
	private MyFocuseNewsListAdapter newsListAdapter;
	private ProductListAdapter productListAdapter;
	private ProfessorAdapter professorAdapter;
	private InvestorListAdapter investorListAdapter;
	private TechnologyDemandGridAdapter technologyDemandGridAdapter;
	private TechnologySolutionGridAdapter technologySolutionGridAdapter;
	private MyZhaopingAdapter myZhaopingAdapter;
	private MyQiuzhiAdapter myQiuzhiAdapter;
	
	/**
	 * Category label from the intent. It selects the endpoint, adapter, parse type, click target
	 * and long-press action; a label matching none of the branches leaves url empty and no adapter
	 * attached.
	 */
	private String searchType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_focuse);
	}
	
	@Override
	protected void initView() {
		setNavigationBarVisible(false);
		
		mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.lv_listView);
		et_search = (ClearEditText) findViewById(R.id.et_search);
		
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down restarts at page 1 so onSucceed clears the current adapter before
				// adding the fresh rows.
				mCurrentIndex = 1;
				mParams.put("pageindex", "" + mCurrentIndex);
				loadData(searchType);
			}
		});
		mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
			@Override
			public void loadMore() {
				// Advances before requesting. If the server answers with a status other than 1,
				// onSucceed steps it back: at page 3 a load-more asks for 4, and a rejected answer
				// returns the index to 3.
				mCurrentIndex++;
				mParams.put("pageindex", "" + mCurrentIndex);
				loadData(searchType);
			}
		});
		mListView.setOnItemClickListener(this);
		// Long clicks are registered on the inner ListView returned by getRefreshableView, while
		// item clicks are registered on the pull-to-refresh wrapper.
		mListView.getRefreshableView().setOnItemLongClickListener(this);
		et_search.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
				// Enter hides the keyboard, restarts at page 1 and stores the box's current text
				// as the keyword, so a new search replaces the list instead of appending to it.
				// Returning false below lets the key event continue to the default handling.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					
					//隐藏软键盘  
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					mCurrentIndex = 1;
					mParams.put("pageindex", ""+mCurrentIndex);
					mParams.put("keyword", ""+et_search.getText().toString());
					loadData(searchType);
				}
				return false;
			}
		});
		// Every adapter is created once and kept; loadData only swaps which one is attached, so
		// switching pages never rebuilds them.
		newsListAdapter = new MyFocuseNewsListAdapter(this);
		productListAdapter = new ProductListAdapter(this);
		professorAdapter = new ProfessorAdapter(this);
		investorListAdapter = new InvestorListAdapter(this);
		technologySolutionGridAdapter = new TechnologySolutionGridAdapter(this);
		technologyDemandGridAdapter = new TechnologyDemandGridAdapter(this);
		myZhaopingAdapter = new MyZhaopingAdapter(this);
		myQiuzhiAdapter = new MyQiuzhiAdapter(this);
	}
	
	@Override
	protected void bindEvent() {
		// The activity itself is the click listener, and the close button is handled in
		// onClickEvent.
		findViewById(R.id.iv_close).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mCurrentIndex = 1;
		mParams = new HashMap<String, Object>();
		// The page size of 40 must match the threshold in onSucceed; if only one changes, the
		// check for further pages gives wrong answers.
		mParams.put("pagesize", 40);
		mParams.put("pageindex", mCurrentIndex);
		// The same application-wide user id and token are also read again by each removal helper
		// for its own request.
		mParams.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		mParams.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		// A non-empty keyContent fills both the request keyword and the search box, so the first
		// results and the visible text agree; null or empty leaves keyword out of the map.
		String keyContent = getIntent().getStringExtra("keyContent");
		if(!StringUtil.isEmpty(keyContent)){
			mParams.put("keyword", keyContent);
			et_search.setText(keyContent);
		}
		searchType = getIntent().getStringExtra("category");
		loadData(searchType);
	}
	
	/**
	 * Request code that marks list loads, so onSucceed handles only these; removal requests use
	 * code 0 with their own listeners.
	 */
	private final int LOAD_DATA = 10;
	
	/**
	 * The category decides both the endpoint and the adapter shown. The adapter is set only when
	 * page 1 is loaded, so load-more keeps the scroll position, and all page, keyword and login
	 * values come from the shared mParams.
	 */
	public void loadData(String type){
		String url = "";
		if("新闻".equals(type)){
			url = UrlConstants.GET_FOCUSE_NEWS;
			if(mCurrentIndex == 1) mListView.setAdapter(newsListAdapter);
		}else if("新品".equals(type)){
			url = UrlConstants.GET_FOCUSE_XINPING;
			if(mCurrentIndex == 1) mListView.setAdapter(productListAdapter);
		}else if("专家".equals(type)){
			url = UrlConstants.GET_FOCUSE_ZHUANJIA_FAVOR;
			if(mCurrentIndex == 1) mListView.setAdapter(professorAdapter);
		}else if("投资人".equals(type)){
			url = UrlConstants.GET_FOCUSE_TOUZIREN;
			if(mCurrentIndex == 1) mListView.setAdapter(investorListAdapter);
		}else if("技术方案".equals(type)){
			url = UrlConstants.GET_FOCUSE_FANGAN;
			if(mCurrentIndex == 1) mListView.setAdapter(technologySolutionGridAdapter);
		}else if("技术需求".equals(type)){
			url = UrlConstants.GET_FOCUSE_XUQIU;
			if(mCurrentIndex == 1) mListView.setAdapter(technologyDemandGridAdapter);
		}else if("招聘".equals(type)){
			url = UrlConstants.FAVORITE_ZHAOPIN;
			if(mCurrentIndex == 1) mListView.setAdapter(myZhaopingAdapter);
		}else if("人才".equals(type)){
			url = UrlConstants.FAVORITE_QIUZHI;
			if(mCurrentIndex == 1) mListView.setAdapter(myQiuzhiAdapter);
		}
		// The activity is passed as the listener, so the reply comes back to onSucceed or onFailed
		// with LOAD_DATA, and the parameters go through addEncryptMap.
		RequestJavaBean requestJavaBean = new RequestJavaBean(url, RequestMethod.POST, BaseResult.class);
		requestJavaBean.addEncryptMap(mParams);
		HttpServer.getInstance().addRequest(this, LOAD_DATA, requestJavaBean, this, true, true);
	}

	@Override
	protected void onClickEvent(View v) {
		if(v.getId() == R.id.iv_close){
			finish();
			// The exit animation is set right after finish so the screen fades and slides down
			// instead of using the default transition.
			overridePendingTransition(R.anim.alpha_in, R.anim.out_to_bottom);
		}
	}
	
	@Override
	public void onSucceed(int what, Response response) {
		if(what == LOAD_DATA){
			BaseResult baseResult = (BaseResult) response.get();
			// Only status 1 counts as data; any other status falls to the rollback branch below.
			if (baseResult.getStatus() == 1) {
				int dataSize = 0;
				try {
					// "ds" holds a JSON array whose element type depends on the category. The
					// demand branch reuses TechnologySolution, recruitment uses TalentInfo and
					// talent uses SuperMan, each matching the adapter loadData attached.
					String ds = baseResult.getJsonObject().getString("ds");
					if("新闻".equals(searchType)){
						ArrayList<NewsItem> list = new Gson().fromJson(ds, 
								new TypeToken<ArrayList<NewsItem>>() { }.getType());
						dataSize = list.size();
						// Page 1 replaces the adapter's contents; later pages are appended after
						// what is already shown.
						if(mCurrentIndex == 1){
							newsListAdapter.clear();
						}
						newsListAdapter.addData(list);
					}else if("新品".equals(searchType)){
						ArrayList<Product> list = new Gson().fromJson(ds, 
								new TypeToken<ArrayList<Product>>() { }.getType());
						dataSize = list.size();
						if(mCurrentIndex == 1){
							productListAdapter.clear();
						}
						productListAdapter.addData(list);
					}else if("专家".equals(searchType)){
						ArrayList<Professor> list = new Gson().fromJson(ds, 
								new TypeToken<ArrayList<Professor>>() { }.getType());
						dataSize = list.size();
						if(mCurrentIndex == 1){
							professorAdapter.clear();
						}
						professorAdapter.addData(list);
					}else if("投资人".equals(searchType)){
						ArrayList<Investor> list = new Gson().fromJson(ds, 
								new TypeToken<ArrayList<Investor>>() { }.getType());
						dataSize = list.size();
						if(mCurrentIndex == 1){
							investorListAdapter.clear();
						}
						investorListAdapter.addData(list);
					}else if("技术方案".equals(searchType)){
						ArrayList<TechnologySolution> list = new Gson().fromJson(ds, 
								new TypeToken<ArrayList<TechnologySolution>>() { }.getType());
						dataSize = list.size();
						if(mCurrentIndex == 1){
							technologySolutionGridAdapter.clear();
						}
						technologySolutionGridAdapter.addData(list);
					}else if("技术需求".equals(searchType)){
						ArrayList<TechnologySolution> list = new Gson().fromJson(ds, 
								new TypeToken<ArrayList<TechnologySolution>>() { }.getType());
						dataSize = list.size();
						if(mCurrentIndex == 1){
							technologyDemandGridAdapter.clear();
						}
						technologyDemandGridAdapter.addData(list);
					}else if("招聘".equals(searchType)){
						ArrayList<TalentInfo> list = new Gson().fromJson(ds, 
								new TypeToken<ArrayList<TalentInfo>>() { }.getType());
						dataSize = list.size();
						if(mCurrentIndex == 1){
							myZhaopingAdapter.clear();
						}
						myZhaopingAdapter.addData(list);
					}else if("人才".equals(searchType)){
						ArrayList<SuperMan> list = new Gson().fromJson(ds, 
								new TypeToken<ArrayList<SuperMan>>() { }.getType());
						dataSize = list.size();
						if(mCurrentIndex == 1){
							myQiuzhiAdapter.clear();
						}
						myQiuzhiAdapter.addData(list);
					}
					// A full page means more may follow. With 85 favourites the pages hold 40, 40
					// and 5, and the third stops auto-loading; with exactly 80, one more request
					// returning 0 rows is needed to stop.
					if(dataSize < 40){
						mListView.setHasMore(false);
					}else{
						mListView.setHasMore(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (mCurrentIndex > 1) {
				mCurrentIndex--;
			}
			// Both the pull-down and the bottom loading indicators are ended here. This runs
			// even when parsing threw or the status is not 1, so neither stays spinning.
			mListView.onRefreshComplete();
			mListView.onBottomComplete();
		}
	}
	
	@Override
	public void onFailed(int what, Response response) {
		// A transport failure stops auto-loading and ends both indicators, but mCurrentIndex keeps
		// any increment already made.
		mListView.setHasMore(false);
		mListView.onRefreshComplete();
		mListView.onBottomComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Each cast relies on loadData having attached the adapter that matches searchType, so the
		// item type agrees with the category. Recruitment and talent rows have no tap action here.
		if("新闻".equals(searchType)){
			NewsItem item = (NewsItem) parent.getAdapter().getItem(position);
			if(item != null){
				Intent intent = new Intent(this, NewsDetail2Activity.class);
				intent.putExtra("id", item.getId());
				startActivity(intent);
			}
		}else if("新品".equals(searchType)){
			Product item = (Product) parent.getAdapter().getItem(position);
			if(item != null){
				// New-product rows open the same detail screen as news, keyed by the item id.
				Intent intent = new Intent(this, NewsDetail2Activity.class);
				intent.putExtra("id", item.getId());
				startActivity(intent);
			}
		}else if("专家".equals(searchType)){
			Professor item = (Professor) parent.getAdapter().getItem(position);
			if(item != null){
				Intent intent = new Intent(this, ProfessorDetailActivity.class);
				intent.putExtra("id", item.getId() + "");
				startActivity(intent);
			}
		}else if("投资人".equals(searchType)){
			Investor item = (Investor) parent.getAdapter().getItem(position);
			if(item != null){
				// Investor rows open a web view that takes the id as keyId, with a transparent bar
				// and a fixed title.
				startActivity(new Intent(mContext, CommonWebViewActivity.class)
				.putExtra("istransbar", true)
				.putExtra("title", "投资人详情")
				.putExtra("keyId", item.getId() + ""));
			}
		}else if("技术方案".equals(searchType)){
			TechnologySolution item = (TechnologySolution) parent.getAdapter().getItem(position);
			// checkLogin is evaluated only when the item is non-null, so a null row never triggers
			// a login prompt.
			if(item != null && LoginUtils.checkLogin(this)){
				Intent intent = new Intent(this, GoodCaiLiaoActivity.class);
				intent.putExtra("from", "方案详细");
				intent.putExtra("id", item.getId() + "");
				intent.putExtra("title", item.getTitle());
				startActivity(intent);
			}
		}else if("技术需求".equals(searchType)){
			TechnologySolution item = (TechnologySolution) parent.getAdapter().getItem(position);
			if(item != null){
				Intent intent = new Intent(this, TechnologyDemandDetailActivity.class);
				intent.putExtra("id", item.getId() + "");
				startActivity(intent);
			}
		}
	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
		if("新闻".equals(searchType)){
			new ActionSheetDialog(this).builder().setTitle("请选择操作").addSheetItem("取消收藏", 
					ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					// The item is looked up when the sheet entry is tapped, not at long-press
					// time, using the position captured as a final parameter.
					NewsItem item = (NewsItem) parent.getAdapter().getItem(position);
					if(item != null){
						removeFocuseNew(item.getId());
					}
				}
			}).create().show();
			return true;
		}else if("新品".equals(searchType)){
			new ActionSheetDialog(this).builder().setTitle("请选择操作").addSheetItem("取消收藏", 
					ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					Product item = (Product) parent.getAdapter().getItem(position);
					if(item != null){
						removeFocuseXinping(item.getId());
					}
				}
			}).create().show();
			return true;
		}else if("专家".equals(searchType)){
			// No unfavourite action for experts
		}else if("投资人".equals(searchType)){
			new ActionSheetDialog(this).builder().setTitle("请选择操作").addSheetItem("取消收藏", 
					ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					Investor item = (Investor) parent.getAdapter().getItem(position);
					if(item != null){
						removeFocuseInvestor(item.getId());
					}
				}
			}).create().show();
			return true;
		}else if("技术方案".equals(searchType)){
			new ActionSheetDialog(this).builder().setTitle("请选择操作").addSheetItem("取消收藏", 
					ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					TechnologySolution item = (TechnologySolution) parent.getAdapter().getItem(position);
					if(item != null){
						removeFocuseFangan(item.getId());
					}
				}
			}).create().show();
			return true;
		}else if("技术需求".equals(searchType)){
			new ActionSheetDialog(this).builder().setTitle("请选择操作").addSheetItem("取消收藏", 
					ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					TechnologySolution item = (TechnologySolution) parent.getAdapter().getItem(position);
					if(item != null){
						removeFocuseXuqiu(item.getId());
					}
				}
			}).create().show();
			return true;
		}
		return false;
	}
	
	/**
	 * Each removal helper builds its own parameter map instead of touching mParams and posts the
	 * item id to the single removal endpoint with request code 0. On status 1 it shows the
	 * server's message and reloads from page 1, so the removed row disappears and paging restarts.
	 * A failed request or another status changes nothing.
	 */
	protected void removeFocuseXuqiu(int id) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		params.put("id", id);
		RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.FAVOUR_DEL, RequestMethod.POST, BaseResult.class);
		requestJavaBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
			
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult baseResult = response.get();
				if (baseResult.getStatus() == 1) {
					showToast(baseResult.getMsg());
					mCurrentIndex = 1;
					// Resetting pageindex along with mCurrentIndex keeps the map and the counter
					// in step before loadData reads both.
					mParams.put("pageindex", "" + mCurrentIndex);
					loadData(searchType);
				}
			}
			@Override
			public void onFailed(int what, Response<BaseResult> response) {
				
			}
		}, true, true);
	}

	/**
	 * Same removal flow for a technology solution id, except that the last argument passed to
	 * addRequest is false where the other helpers pass true.
	 */
	protected void removeFocuseFangan(int id) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		params.put("id", id);
		RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.FAVOUR_DEL, RequestMethod.POST, BaseResult.class);
		requestJavaBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
			
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult baseResult = response.get();
				if (baseResult.getStatus() == 1) {
					showToast(baseResult.getMsg());
					mCurrentIndex = 1;
					mParams.put("pageindex", mCurrentIndex);
					loadData(searchType);
				}
			}
			@Override
			public void onFailed(int what, Response<BaseResult> response) {
				
			}
		}, true, false);
	}
	
	/**
	 * Same removal flow for an investor id, followed by a reload of page 1.
	 */
	private void removeFocuseInvestor(int id) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		params.put("id", id);
		RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.FAVOUR_DEL, RequestMethod.POST, BaseResult.class);
		requestJavaBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
			
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult baseResult = response.get();
				if (baseResult.getStatus() == 1) {
					showToast(baseResult.getMsg());
					mCurrentIndex = 1;
					mParams.put("pageindex", mCurrentIndex);
					loadData(searchType);
				}
			}
			@Override
			public void onFailed(int what, Response<BaseResult> response) {
				
			}
		}, true, true);
	}
	
	/**
	 * Same removal flow for a professor id; the long-press handler offers no expert removal that
	 * calls it.
	 */
	private void removeFocuseProfessor(int id) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		params.put("id", id);
		RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.FAVOUR_DEL, RequestMethod.POST, BaseResult.class);
		requestJavaBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
			
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult baseResult = response.get();
				if (baseResult.getStatus() == 1) {
					showToast(baseResult.getMsg());
					mCurrentIndex = 1;
					mParams.put("pageindex", mCurrentIndex);
					loadData(searchType);
				}
			}
			@Override
			public void onFailed(int what, Response<BaseResult> response) {
				
			}
		}, true, true);
	}
	
	/**
	 * Same removal flow for a new-product id, followed by a reload of page 1.
	 */
	private void removeFocuseXinping(int id) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		params.put("id", id);
		RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.FAVOUR_DEL, RequestMethod.POST, BaseResult.class);
		requestJavaBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
			
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult baseResult = response.get();
				if (baseResult.getStatus() == 1) {
					showToast(baseResult.getMsg());
					mCurrentIndex = 1;
					mParams.put("pageindex", mCurrentIndex);
					loadData(searchType);
				}
			}
			@Override
			public void onFailed(int what, Response<BaseResult> response) {
				
			}
		}, true, true);
	}
	
	/**
	 * Same removal flow for a news item id, followed by a reload of page 1.
	 */
	private void removeFocuseNew(int id) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		params.put("id", id);
		RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.FAVOUR_DEL, RequestMethod.POST, BaseResult.class);
		requestJavaBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
			
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult baseResult = response.get();
				if (baseResult.getStatus() == 1) {
					showToast(baseResult.getMsg());
					mCurrentIndex = 1;
					mParams.put("pageindex", mCurrentIndex);
					loadData(searchType);
				}
			}
			@Override
			public void onFailed(int what, Response<BaseResult> response) {
				
			}
		}, true, true);
	}

}
