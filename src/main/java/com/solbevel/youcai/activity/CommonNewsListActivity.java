/*
 * Lists news for the type and tag given in the intent, with pull-to-refresh, load-more and live
 * keyword search. All three share one params map that initData creates and loads page 1 with, so
 * the listeners set in initView rely on it existing. Each trigger rewrites "pageindex" (and
 * "keyword" for search) before calling loadNewsData. Each reply is dropped if the keyword changed
 * since its request was sent, so older searches cannot overwrite newer ones. A page shorter than
 * 40 items disables load-more, and a failed later page steps the page number back.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.NewsAdapterRc;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新闻列表公共页
 *
 */

public class CommonNewsListActivity extends BaseActivity {
	private NewsAdapterRc mAdapter;//新闻列表适配器

	/**
	 * Type code from the "keyType" extra, sent as "type"; 113 is the only value that shows and
	 * handles the share button.
	 */
	private int mType;
	private HashMap<String, Object> params;
	/**
	 * 1-based page number sent as "pageindex"; replies compare it with 1 to decide between
	 * replacing and appending.
	 */
	private int mCurrentIndex = 1;
	private SmartRefreshLayout smartRefreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_common);
	}

	@Override
	protected void initView() {
		setStatusBarColor(R.color.transparent);
		StatusBarUtil.setPaddingSmart(mContext, findViewById(R.id.rl_toolBar));
		mType = getIntent().getIntExtra("keyType", 0);
		if (mType == 113) {
			findViewById(R.id.shareIv).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.shareIv).setVisibility(View.GONE);
		}

		smartRefreshLayout= (SmartRefreshLayout) findViewById(R.id.smartRefresh);
		smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				mCurrentIndex = 1;
				params.put("pageindex",mCurrentIndex);
				loadNewsData();
			}
		});
		smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				mCurrentIndex++;
				params.put("pageindex", mCurrentIndex);
				loadNewsData();
			}
		});

		RecyclerView recyclerView= (RecyclerView) findViewById(R.id.recyclerView);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		mAdapter = new NewsAdapterRc(mContext);
		recyclerView.setAdapter(mAdapter);

		EditText searchEt= (EditText) findViewById(R.id.searchEt);
		searchEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				// Every text change restarts at page 1 with the trimmed text; clearing the box
				// sends an empty keyword.
				mCurrentIndex = 1;
				params.put("pageindex",mCurrentIndex);
				params.put("keyword",s.toString().trim());
				loadNewsData();
			}
		});

	}

	@Override
	protected void bindEvent() {
		findViewById(R.id.back_current).setOnClickListener(this);
		findViewById(R.id.shareIv).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mCurrentIndex = 1;
		params = new HashMap<>();
		params.put("type", mType);
		params.put("tag_id", getIntent().getIntExtra("KEY_TAG_ID", 0));
		// The page size 40 matches the 40-item threshold in loadNewsData's success handler.
		params.put("pageSize", 40);
		params.put("pageindex", mCurrentIndex);
		loadNewsData();
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.back_current:
				finish();
				break;
			case R.id.shareIv:
				if (mType == 113) {
					// This local map shadows the params field, so sharing leaves the list request
					// untouched.
					HashMap<String, Object> params = new HashMap<>();
					params.put("channel", "产业园新闻报道");
					ShareUtils.getInstance(mContext).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
				}
				break;
		}
	}

	private void loadNewsData() {
		// Captured when the request is sent; it is null until the search box has been edited.
		final String keyword = (String) params.get("keyword");
		RequestJavaBean<BaseResult<ArrayList<News>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<News>>>(UrlConstants.NEWS_LIST_URL, RequestMethod.POST,
				new TypeToken<BaseResult<ArrayList<News>>>() {
				}.getType());
		requestJavaBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<News>>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
				// Drops out-of-date replies. Typing "a" then "ab" sends two requests; if the "a"
				// reply arrives last, the current keyword is "ab" and it is ignored.
				if (!TextUtils.equals(keyword, (String) params.get("keyword"))) {
					return;
				}
				BaseResult<ArrayList<News>> baseResult = response.get();
				if (baseResult.getStatus() == 1) {
					ArrayList<News> newsList = baseResult.getDs();
					if (newsList == null) {
						newsList = new ArrayList<>();
					}
					// Page 1 replaces the list, and later pages are appended.
					if (mCurrentIndex == 1) {
						mAdapter.clear();
					}
					mAdapter.addData(newsList);
					// A full page of 40 keeps load-more enabled; anything shorter marks the end.
					if (newsList.size() < 40) {
						smartRefreshLayout.setEnableLoadmore(false);
					} else {
						smartRefreshLayout.setEnableLoadmore(true);
					}
				} else if (mCurrentIndex > 1) {
					mCurrentIndex--;
					params.put("pageindex", mCurrentIndex);
				}
				// Both are finished because either indicator may be the one running for this
				// request.
				smartRefreshLayout.finishRefresh();
				smartRefreshLayout.finishLoadmore();
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {
				if (!TextUtils.equals(keyword, (String) params.get("keyword"))) {
					return;
				}
				if (mCurrentIndex > 1) {
					mCurrentIndex--;
					params.put("pageindex", mCurrentIndex);
				}
				smartRefreshLayout.finishRefresh();
				smartRefreshLayout.finishLoadmore();
			}
		}, true, false);
	}

	/**
	 * Empty because loadNewsData passes its own listener to HttpServer.
	 */
	@Override
	public void onSucceed(int what, Response response) {

	}

	@Override
	public void onFailed(int what, Response response) {

	}
}
