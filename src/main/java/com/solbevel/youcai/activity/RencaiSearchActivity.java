/*
 * Searches talent listings in one of two modes, recruitment or job seekers, and shows the results
 * page by page in a pull-to-refresh list that loads more on scroll, while keeping a local keyword
 * history. Every trigger writes into the shared mParams map and then calls loadList: the search
 * button, a history tap, pull-to-refresh and load-more. loadList picks the URL from searchType,
 * and its reply either replaces the matching adapter's rows or appends to them, depending on
 * mCurrentIndex. mParams is created in initData, so every listener set in initView relies on
 * initData having run before the first user event. History rows are stored under the
 * "catory_rencai" category and reloaded into the history list after each insert or clear.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.HistorySearchAdapter;
import com.solbevel.youcai.adapter.SuperManAdapter;
import com.solbevel.youcai.adapter.TalentInfoAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SuperMan;
import com.solbevel.youcai.bean.TalentInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.dao.impl.SearchHistory;
import com.solbevel.youcai.dao.impl.SearchHistoryDao;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.DBUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ClearEditText;
import com.solbevel.youcai.view.MultiLabelView;
import com.solbevel.youcai.view.MultiLabelView.OnLabelChangeListener;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView.OnLoadMoreListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//人才搜索
public class RencaiSearchActivity extends BaseActivity implements
		OnItemClickListener {

	private PopupWindow popCategory;

	private LinearLayout ll_category;
	private TextView tv_category;
	private TextView tv_clear;
	private ClearEditText et_search;
	private TextView tv_search;
	private PullToRefreshAutoLoadListView mListView;
	private LinearLayout ll_content;
	private MultiLabelView labelView_qiye;
	private MultiLabelView labelView_zhiye;
	private ListView lv_history;

	/**
	 * Page number sent as pageindex: reset to 1 for a new search or refresh, raised by load-more,
	 * and lowered again when a later page fails, so it never drops below 1.
	 */
	private int mCurrentIndex = 1;
	/**
	 * Request parameters shared by all searches: pagesize stays "40", while pageindex and keyword
	 * are overwritten before each call, so a refresh or load-more reuses the last keyword.
	 */
	private HashMap<String, Object> mParams;
	private HistorySearchAdapter mAdapter;
	private String url;
	private TalentInfoAdapter adapter_zhaopin;
	private SuperManAdapter adapter_qiuzhi;

	/**
	 * ZHAOPIN and QIUZI select the URL, the row type parsed and the adapter used; searchType
	 * changes only through the two popup entries.
	 */
	private int ZHAOPIN = 1;
	private int QIUZI = 2;
	private int searchType = ZHAOPIN;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_rencai);
	}

	@Override
	protected void initView() {
		setNavigationBarVisible(false);
		ll_category = (LinearLayout) findViewById(R.id.ll_category);
		tv_category = (TextView) findViewById(R.id.tv_category);
		tv_clear = (TextView) findViewById(R.id.tv_clear);
		et_search = (ClearEditText) findViewById(R.id.et_search);
		tv_search = (TextView) findViewById(R.id.tv_search);

		mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.mListView);
		mListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						// Going back to page 1 makes a successful reply clear the adapter instead
						// of appending to it.
						mCurrentIndex = 1;
						mParams.put("pageindex", "" + mCurrentIndex);
						loadList();
					}
				});
		mListView
				.setOnLoadMoreListener(new OnLoadMoreListener() {

					@Override
					public void loadMore() {
						// The page index is advanced before the request and is rolled back on
						// failure, so a failed load asks for that page again.
						mCurrentIndex++;
						mParams.put("pageindex", "" + mCurrentIndex);
						loadList();
					}
				});
		mListView.setOnItemClickListener(this);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);


		adapter_zhaopin = new TalentInfoAdapter(this);
		adapter_qiuzhi = new SuperManAdapter(this);

		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// An emptied search box shows the tags and history panel again and empties both
				// result adapters, whichever one the list is showing.
				if(StringUtil.isEmpty(s.toString())){
					ll_content.setVisibility(View.VISIBLE);
					adapter_zhaopin.clear();
					adapter_qiuzhi.clear();
					adapter_zhaopin.notifyDataSetChanged();
					adapter_qiuzhi.notifyDataSetChanged();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		labelView_qiye = (MultiLabelView) findViewById(R.id.labelView_qiye);
		labelView_zhiye = (MultiLabelView) findViewById(R.id.labelView_zhiye);
		lv_history = (ListView) findViewById(R.id.lv_history);

		labelView_qiye.setCanCancle(true);
		labelView_zhiye.setCanCancle(true);

		labelView_qiye
				.setOnLabelChangeListener(new OnLabelChangeListener() {

					@Override
					public void onLabelChange(TextView v) {
						Intent intent = new Intent(
								RencaiSearchActivity.this,
								CommonWebViewActivity.class);
						// The tapped label's text is passed on as keyType.
						intent.putExtra("title", "人才企业详细");
						intent.putExtra("keyType", v.getText().toString());
						startActivity(intent);
					}
				});
		labelView_zhiye
				.setOnLabelChangeListener(new OnLabelChangeListener() {

					@Override
					public void onLabelChange(TextView v) {
						Intent intent = new Intent(
								RencaiSearchActivity.this,
								TalentSearchActivity.class);
						intent.putExtra("type", 1);
						intent.putExtra("keyContent", v.getText().toString());
						startActivity(intent);
						overridePendingTransition(R.anim.in_from_bottom,
								R.anim.alpha_out);
					}
				});

		// The history adapter gets the same category string used by getAllHistory and addToDB.
		mAdapter = new HistorySearchAdapter(
				RencaiSearchActivity.this,
				"catory_rencai");
		lv_history.setAdapter(mAdapter);

		lv_history.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				SearchHistory his = (SearchHistory) parent.getAdapter().getItem(
						position);
				if (his != null) {
					et_search.setText(his.getKeywords());
					// A history tap searches with the current searchType from page 1, using the
					// adapter that matches that type.
					if(searchType == ZHAOPIN){
						mListView.setAdapter(adapter_zhaopin);
					}else{
						mListView.setAdapter(adapter_qiuzhi);
					}
					mCurrentIndex = 1;
					mParams.put("pageindex", "" + mCurrentIndex);
					mParams.put("keyword", his.getKeywords());// 关键字
					ll_content.setVisibility(View.GONE);
					loadList();
				}
			}
		});
	}

	@Override
	protected void bindEvent() {
		tv_search.setOnClickListener(this);
		ll_category.setOnClickListener(this);
		tv_clear.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mParams = new HashMap<String, Object>();
		// This must match the 40 that loadList compares against to decide whether more pages
		// exist.
		mParams.put("pagesize", "40");
		mParams.put("pageindex", "" + mCurrentIndex);
		Intent intent = getIntent();
		ArrayList<String> datasZhiye = intent
				.getStringArrayListExtra("tags_zhiwei");
		ArrayList<String> datasQiye = intent
				.getStringArrayListExtra("tags_qiye");
		labelView_qiye.addLabels(datasQiye);
		labelView_zhiye.addLabels(datasZhiye);

		//清空并加入历史搜索记录
		mAdapter.clear();
		mAdapter.addData(getAllHistory());
	}


	private List<SearchHistory> getAllHistory() {
		// Returns every history row whose category is "catory_rencai", in the query builder's
		// default order; an empty table gives an empty list.
		return DBUtils.getInstants().getSession(this)
				.getSearchHistoryDao().queryBuilder()
				.where(SearchHistoryDao.Properties.Category.eq("catory_rencai"))
				.list();
	}

	/**
	 * searchType is read here to choose the URL and read again in onSucceed to choose the parser,
	 * so both reads need the same value for the rows to match the adapter.
	 */
	private void loadList() {
		if(searchType == ZHAOPIN){
			url = UrlConstants. TALENT_LIST_URL;
		}else{
			url = UrlConstants.GET_NEED_JOB_MAN;
		}
		RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(url,
				RequestMethod.POST, BaseResult.class);
		request.addEncryptMap(mParams);
		HttpServer.getInstance().addRequest(this, 0, request,
				new RequestListener<BaseResult>() {

					@Override
					public void onSucceed(int what, Response<BaseResult> response) {
						BaseResult resultObj = response.get();
						// Only status 1 updates the list; any other status and onFailed leave the
						// list and the has-more flag unchanged and roll back a load-more page.
						if (resultObj.getStatus() == 1) {
							int length = 0;
							if(searchType == ZHAOPIN){
								Gson gson = new Gson();
								// The rows arrive as a JSON array string in the "ds" field; a null
								// parse result becomes an empty list, so length is 0 and has-more
								// turns off.
								ArrayList<TalentInfo> datas = gson.fromJson(resultObj.getJsonObject()
										.optString("ds"),
										new TypeToken<ArrayList<TalentInfo>>() {
										}.getType());
								if (datas == null) {
									datas = new ArrayList<>();
								}
								length = datas.size();
								// Page 1 replaces the list, and later pages append to it.
								if(mCurrentIndex == 1){
									adapter_zhaopin.clear();
								}
								adapter_zhaopin.addData(datas);
							}else{
								Gson gson = new Gson();
								ArrayList<SuperMan> datas = gson.fromJson(resultObj.getJsonObject()
										.optString("ds"),
										new TypeToken<ArrayList<SuperMan>>() {
										}.getType());
								if (datas == null) {
									datas = new ArrayList<>();
								}
								length = datas.size();
								if(mCurrentIndex == 1){
									adapter_qiuzhi.clear();
								}
								adapter_qiuzhi.addDatas(datas);
							}
							// A full page of 40 rows means more may follow, and 25 rows means the
							// last page; with exactly 80 results, page 3 returns 0 rows and only
							// then turns has-more off.
							if (length < 40) {
								mListView.setHasMore(false);
							} else {
								mListView.setHasMore(true);
							}
						} else if (mCurrentIndex > 1) {
							mCurrentIndex--;
						}
						// Both completions run for every reply, so whichever spinner is active,
						// refresh or bottom load, stops.
						mListView.onRefreshComplete();
						mListView.onBottomComplete();
					}

					@Override
					public void onFailed(int what, Response<BaseResult> response) {
						if (mCurrentIndex > 1) {
							mCurrentIndex--;
						}
						mListView.onRefreshComplete();
						mListView.onBottomComplete();
					}
				}, true, false);

	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_search:
			if(searchType == ZHAOPIN){
				mListView.setAdapter(adapter_zhaopin);
			}else{
				mListView.setAdapter(adapter_qiuzhi);
			}
			ll_content.setVisibility(View.GONE);
			//发起搜索前重置mCurrentIndex等信息
			mCurrentIndex = 1;
			mParams.put("pageindex", "" + mCurrentIndex);
			String editContent = et_search.getText().toString();
			mParams.put("keyword", editContent);// 关键字

			//加载列表
			loadList();
			// Saving to history happens after the request is queued, and addToDB skips an empty
			// keyword.
			addToDB(editContent); //加入数据库,记录历史
			mAdapter.clear();
			mAdapter.addData(getAllHistory()); //加载数据库中的历史记录
			break;
		case R.id.ll_category:
			showPopWindow(v);
			break;
		case R.id.tv_zhaopin:
			// Choosing a category only sets searchType; the list keeps its adapter and rows until
			// the next search or history tap.
			searchType = ZHAOPIN;
			tv_category.setText("招聘");
			if(popCategory != null){
				popCategory.dismiss();
			}
			break;
		case R.id.tv_qiuzhi:
			searchType = QIUZI;
			tv_category.setText("求职");
			if(popCategory != null){
				popCategory.dismiss();
			}
			break;
		case R.id.tv_clear:
			clearDB();
			break;
		default:
			break;
		}
	}

	/**
	 * Deletes each history row of this category by primary key, then reloads the history adapter,
	 * which is then empty.
	 */
	private void clearDB() {
		SearchHistoryDao dao = DBUtils.getInstants().getSession(
				RencaiSearchActivity.this).getSearchHistoryDao();
		List<SearchHistory> history = getAllHistory();
		for (SearchHistory his : history) {
			dao.deleteByKey(his.getPrimary_id());
		}
		mAdapter.clear();
		mAdapter.addData(getAllHistory());
	}

	/**
	 * ============================加入数据库============================
	 */
	private void addToDB(String key) {
		// No duplicate check is made, so searching the same keyword twice stores two rows.
		if(StringUtil.isEmpty(key)) return;
		SearchHistoryDao dao = DBUtils.getInstants().getSession(this)
				.getSearchHistoryDao();
		SearchHistory history = new SearchHistory();
		history.setCategory("catory_rencai");
		history.setKeywords(key);
		dao.insert(history);
	}

	/**
	 * These listener methods are left empty; each request in this class passes its own
	 * RequestListener instead.
	 */
	@Override
	public void onSucceed(int what, Response response) {

	}

	@Override
	public void onFailed(int what, Response response) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The click is read through the clicked item's own type, so changing the category without
		// searching again still opens the matching detail screen.
		if (parent.getAdapter().getItem(position) instanceof TalentInfo) {
			TalentInfo obj = (TalentInfo) parent.getAdapter().getItem(position);
			if (obj != null) {
				Intent intent = new Intent(RencaiSearchActivity.this,
						TalentInfoDetailActivity.class);
				intent.putExtra("id", "" + obj.getId());
				startActivity(intent);
			}
		} else if(parent.getAdapter().getItem(position) instanceof SuperMan){
			SuperMan obj = (SuperMan) parent.getAdapter().getItem(position);
			if (obj != null) {
				Intent intent = new Intent(RencaiSearchActivity.this,
						JobNeedDetailActivtiy.class);
				// The TalentInfo id is sent as a String, while this id keeps the type that getId
				// returns.
				intent.putExtra("id", obj.getId());
				startActivity(intent);
			}
		}
	}
	/**
	 * Tapping the category row toggles the popup: a tap while it is showing only dismisses it. The
	 * window is built once and reused, and its listeners route the two entries to onClickEvent.
	 */
	private void showPopWindow(View view) {
		if (popCategory != null && popCategory.isShowing()) {
			popCategory.dismiss();
			return;
		}
		if (popCategory == null) {
			View popView = LayoutInflater.from(this).inflate(
					R.layout.item_pop_category, null);
			popView.findViewById(R.id.tv_zhaopin).setOnClickListener(this);
			popView.findViewById(R.id.tv_qiuzhi).setOnClickListener(this);

			popCategory = new PopupWindow(popView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// A background drawable together with outside-touchable lets a touch outside the popup
			// dismiss it.
			popCategory.setBackgroundDrawable(new BitmapDrawable());
			popCategory.setOutsideTouchable(true);
		}
		popCategory.showAsDropDown(view);
	}
}
