/*
 * Shows a paged, searchable list of users fetched by POST from the contact endpoint, 40 rows per
 * page. initData builds the shared params map from page size, page index and any entries passed in
 * through the "keyBean" extra, then starts the first load. The search key, pull-to-refresh and
 * endless-scroll listeners each set mCurrentIndex and params["pageindex"] before calling
 * loadContactData. The response callback clears the adapter on page 1, appends the rows, and sets
 * the footer to end or loading by comparing the batch size with 40. Failures step the page index
 * back so that the next load asks for the same page again.
 */
package com.solbevel.youcai.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.WeiboUserAdapter;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SerializableMap;
import com.solbevel.youcai.bean.WeiboContantBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ClearEditText;
import com.solbevel.youcai.view.endlessrecyclerview.EndlessRecyclerOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.solbevel.youcai.view.endlessrecyclerview.utils.RecyclerViewStateUtils;
import com.solbevel.youcai.view.endlessrecyclerview.weight.LoadingFooter;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WeiboCommonUserListActivity extends WeiboBaseActivity {

	private RecyclerView recycler_view;
	private WeiboUserAdapter mAdapter;
	private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
	private ClearEditText et_search;
	private SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Page number to request next, starting at 1. It is kept in step with params["pageindex"],
	 * because each request reads only params.
	 */
	private int mCurrentIndex = 1;
	/**
	 * Request body shared by every load. It is created in initData and then updated in place by
	 * the search, refresh and load-more listeners.
	 */
	private HashMap<String, Object> params;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo_userlist);
	}

	@Override
	protected void initView() {
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_widget);
		recycler_view = (RecyclerView) findViewById(R.id.recycler_view);
		et_search = (ClearEditText) findViewById(R.id.et_search);
		et_search.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter resets to page 1 and sends the typed text as "keyword", so the results
				// replace the current list in the success callback. Returning false lets the key
				// event carry on to the field.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hides the soft keyboard using the window token of whichever view currently
					// holds focus.
					imm.hideSoftInputFromWindow(WeiboCommonUserListActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					mCurrentIndex = 1;
					params.put("pageindex", ""+mCurrentIndex);
					params.put("keyword", et_search.getText().toString());
					loadContactData();
				}

				return false;
			}
		});
		initRecyclerView();
		initRefreshLayout();
	}

	@Override
	protected void initData() {
		setTitleText(getIntent().getStringExtra("title"));
		params = new HashMap<String, Object>();
		// 40 matches the threshold in the success callback, where a page smaller than this marks
		// the end of the list.
		params.put("pagesize", 40);
		params.put("pageindex", mCurrentIndex);

		Intent intent = getIntent();
		SerializableMap keyBean = (SerializableMap) intent.getSerializableExtra("keyBean");
		// The caller's entries are copied in last, so a key such as "keyword" or "pageindex" in
		// that map replaces the value set above. et_search is used here, so the view lookups must
		// already have run.
		if(keyBean != null && keyBean.getMap() != null) {
			Map<String, String> map = keyBean.getMap();
			try {
				String keyword = map.get("keyword");
				if (!StringUtil.isEmpty(keyword)) {
					et_search.setText(keyword);
				}
			} catch ( Exception e) {
				e.printStackTrace();
			}
			for (Map.Entry<String, String> entry : map.entrySet()) {
				params.put(entry.getKey(), entry.getValue());
			}
		}
		// Shows the spinner for the first load; the success callback turns it off when page 1
		// arrives.
		swipeRefreshLayout.setRefreshing(true);
		loadContactData();
	}


	@Override
	public void onSucceed(int what, Response response) {

	}

	@Override
	public void onFailed(int what, Response response) {

	}

	@Override
	protected void bindEvent() {

	}

	@Override
	protected void onClickEvent(View view) {

	}

	public void initRecyclerView() {
		mAdapter = new WeiboUserAdapter(this);
		mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
		LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recycler_view.setLayoutManager(manager);
		recycler_view.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
		recycler_view.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

		// Wraps the endless-scroll listener so the image loader can pause while the list scrolls.
		// onLoadNextPage runs when the list is scrolled to its end.
		recycler_view.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true, new EndlessRecyclerOnScrollListener(this) {

			@Override
			public void onLoadNextPage(View view) {
				super.onLoadNextPage(view);
				// Advances one page per load-more; a failed load lowers the index again.
				mCurrentIndex++;
				params.put("pageindex", mCurrentIndex);
				loadContactData();
			}
		}));
	}

	private void initRefreshLayout() {
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				//refresh data here
				mCurrentIndex = 1;
				params.put("pageindex", mCurrentIndex);
				loadContactData();
			}

		});
		// Sets the spinner's start and end offsets from the top, converting 10 dp and 75 dp to
		// pixels.
		swipeRefreshLayout.setProgressViewOffset(false, ScreenUtils.dpToPxInt(this, 10), ScreenUtils.dpToPxInt(this, 75));
	}

	private void loadContactData() {
		RequestJavaBean<BaseResult<ArrayList<WeiboContantBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<WeiboContantBean>>>(
				UrlConstants.WEIBO_CONTACT, RequestMethod.POST,
				new TypeToken<BaseResult<ArrayList<WeiboContantBean>>>() {
				}
				.getType());
		// Sends params as they are at this moment, so the request uses whatever page index the
		// caller set just before.
		requestJavaBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<WeiboContantBean>>>() {

			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboContantBean>>> response) {
				BaseResult<ArrayList<WeiboContantBean>> newWeiboResult = response.get();
				int status = newWeiboResult.getStatus();
				// Only status 1 is treated as success; other statuses leave the list as it is and
				// end the refresh spinner.
				if (status == 1) {
					ArrayList<WeiboContantBean> dataList = newWeiboResult.getDs();
					if (dataList == null) {
						dataList = new ArrayList<>();
					}
					// Page 1 replaces the list instead of appending to it. This is how search and
					// refresh discard earlier pages.
					if(mCurrentIndex == 1) {
						mAdapter.clear();
						swipeRefreshLayout.setRefreshing(false);
					}
					mAdapter.addData(dataList);
					mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
					// A batch of fewer than 40 rows means there is no further page. For example,
					// 25 rows shows the end footer, while exactly 40 sets the footer to loading,
					// and the next scroll to the end asks for the next page.
					if (dataList.size() < 40) {
						RecyclerViewStateUtils.setFooterViewState(WeiboCommonUserListActivity.this, recycler_view, LoadingFooter.State.TheEnd, null);
					} else {
						RecyclerViewStateUtils.setFooterViewState(WeiboCommonUserListActivity.this, recycler_view, LoadingFooter.State.Loading, null);
					}
				} else if (mCurrentIndex > 1) {
					mCurrentIndex--;
					params.put("pageindex", mCurrentIndex);
				} else {
					swipeRefreshLayout.setRefreshing(false);
				}

			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<WeiboContantBean>>> response) {
				// Unlike a rejected status, a failed request always ends the spinner, whatever the
				// page.
				swipeRefreshLayout.setRefreshing(false);
				if (mCurrentIndex > 1) {
					mCurrentIndex--;
					params.put("pageindex", mCurrentIndex);
				}
			}
		}, true, false);
	}
}
