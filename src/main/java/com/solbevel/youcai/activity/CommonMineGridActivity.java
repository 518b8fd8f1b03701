/*
 * Shows a paged grid of the signed-in user's own technology solutions or technology demands, and
 * the "title" extra picks the list endpoint, the adapter, the click handling and the publish type.
 * initView fills the shared mParams request body (page index, page size 12, user id, token) and
 * loads page 1. A pull-down resets to page 1, while a pull-up or reaching the last visible item
 * moves to the next page. onSucceed then replaces or appends adapter data, depending on the
 * isRefresh field. Tapping an item posts a detail request, and its reply opens either FabuActivity
 * for editing or a read-only detail screen. Any result coming back from a started activity reloads
 * page 1.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.TechnologyDemandGridAdapter;
import com.solbevel.youcai.adapter.TechnologySolutionGridAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TechnologyDemandDetail;
import com.solbevel.youcai.bean.TechnologySolution;
import com.solbevel.youcai.bean.TechnologySolutionDetail;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的技术方案 / 我的技术需求列表
 *
 */
public class CommonMineGridActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Inner GridView of the pull-to-refresh wrapper; the adapter is attached to it rather than to
	 * the wrapper.
	 */
	private GridView mGridView;
	private PullToRefreshGridView mPullRefreshGridView;
	/**
	 * Request body shared by every list request; "pageindex" is rewritten just before each request
	 * so it always names the page being asked for.
	 */
	private HashMap<String, Object> mParams = new HashMap<>();
	/**
	 * Holds a TechnologySolutionGridAdapter or a TechnologyDemandGridAdapter; onSucceed casts it
	 * according to title, so the adapter chosen in initView must match the title.
	 */
	private BaseAdapter mAdapter;
	/**
	 * Compared against the two literal titles in initView, onItemClick, switchPublish and
	 * onSucceed; a title matching neither leaves url and mAdapter null.
	 */
	String title;
	private String url;
	/**
	 * 1-based page number sent as "pageindex"; reset to 1 on any full reload.
	 */
	private int mCurrentPage = 1;
	/**
	 * Item count of the last list page, compared with the page size 12 to decide whether another
	 * page may exist.
	 */
	private int size;
	/**
	 * True when the next list reply should replace the adapter contents, false when it should be
	 * appended; onSucceed reads this field, so each trigger sets it before sending.
	 */
	private boolean isRefresh = true;
	/**
	 * Request codes passed to HttpServer as "what" and switched on in onSucceed and onFailed to
	 * tell the list, demand-detail and solution-detail replies apart.
	 */
	private final int LOAD_INVESTMENT_PROJECT = 10, LOAD_DEMAND_DETAIL = 11, LOAD_SOLUTION_DETAIL = 12;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commom_grid);
	}

	@Override
	protected void initView() {
		title = getIntent().getStringExtra("title");
		setTitleText(title);
		setRightButtonText("发布");
		// The page size "12" must stay equal to the threshold 12 in onSucceed, otherwise
		// end-of-list detection goes wrong.
		mParams.put("pageindex", mCurrentPage + "");
		mParams.put("pagesize", "12");
		mParams.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		mParams.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		if ("我的技术方案".equals(title)) {
			url = UrlConstants.SOLUTION_LIST_URL;
			mAdapter = new TechnologySolutionGridAdapter(this);
		} else if ("我的技术需求".equals(title)) {
			url = UrlConstants.DEMAND_LIST_URL;
			mAdapter = new TechnologyDemandGridAdapter(this);
		}

		mPullRefreshGridView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid);
		mGridView = mPullRefreshGridView.getRefreshableView();
		// BOTH enables pull-down and pull-up; onSucceed and onFailed later narrow it to
		// PULL_FROM_START once no further page is expected.
		mPullRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshGridView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// The mode is BOTH only while more pages are expected. Switching to PULL_FROM_END
				// and calling setRefreshing(true) runs onPullUpToRefresh, loading the next page
				// without a manual pull. Until a reply resets the mode, further last-item events
				// are ignored.
				if (mPullRefreshGridView.getMode() == PullToRefreshBase.Mode.BOTH) {
					mPullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
					mPullRefreshGridView.setRefreshing(true);
				}
			}
		});
		mPullRefreshGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// A pull-down always restarts from page 1 and clears the grid when the reply
				// arrives.
				mCurrentPage = 1;
				isRefresh = true;
				mParams.put("pageindex", "" + mCurrentPage);
				requestInvestmentProject(isRefresh);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// A pull-up asks for the following page, e.g. 2 after 1, whose items are appended.
				mCurrentPage++;
				isRefresh = false;
				mParams.put("pageindex", "" + mCurrentPage);
				requestInvestmentProject(isRefresh);
			}
		});
		mGridView.setAdapter(mAdapter);
		mPullRefreshGridView.setOnItemClickListener(this);
		// Initial load with isRefresh true, so any adapter contents are cleared first.
		requestInvestmentProject(isRefresh);
	}

	@Override
	protected void bindEvent() {

	}

	/**
	 * Both list kinds are parsed as BaseResult<ArrayList<TechnologySolution>>, which is why
	 * onItemClick casts items of either list to TechnologySolution.
	 */
	private void requestInvestmentProject(boolean isRefresh) {
		RequestJavaBean<BaseResult<ArrayList<TechnologySolution>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<TechnologySolution>>>(url, RequestMethod.POST,
				new TypeToken<BaseResult<ArrayList<TechnologySolution>>>() {
				}.getType());
		requestJavaBean.addEncryptMap(mParams);
		HttpServer.getInstance().addRequest(CommonMineGridActivity.this, LOAD_INVESTMENT_PROJECT, requestJavaBean,
				CommonMineGridActivity.this, true, false);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
			// 发布
			case R.id.nav_right_text:
				// Publishing is only started when LoginUtils.checkLogin returns true.
				if (LoginUtils.checkLogin(CommonMineGridActivity.this)) {
					switchPublish();
				}
				break;
		}
	}

	@Override
	protected void initData() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Item taps act only when checkLogin passes; the tapped item's id is used to fetch its
		// detail before any screen opens.
		if (LoginUtils.checkLogin(CommonMineGridActivity.this)) {
			if ("我的技术方案".equals(title)) {
				TechnologySolution solution = (TechnologySolution) parent.getAdapter().getItem(position);
				if (solution != null) {
					startSolutionActivity(solution);
				}
			} else if ("我的技术需求".equals(title)) {
				TechnologySolution solution = (TechnologySolution) parent.getAdapter().getItem(position);
				if (solution != null) {
					startDemandDetailActivity(solution);
				}
			}
		}

	}

	public void switchPublish() {
		Intent it = new Intent(CommonMineGridActivity.this, FabuActivity.class);
		// Stays 0 when the title matches neither known list.
		int item = 0;
		if ("我的技术方案".equals(title)) {
			item = ValueConstants.ITEM_FANGAN;

		} else if ("我的技术需求".equals(title)) {
			item = ValueConstants.ITEM_XUQIU;
		}
		it.putExtra("item", item);
		// Request code 0 is shared with the edit launches in onSucceed; onActivityResult ignores
		// it anyway.
		startActivityForResult(it, 0);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every returning result, cancelled or not, reloads page 1 so new or edited entries show
		// up.
		mCurrentPage = 1;
		isRefresh = true;
		mParams.put("pageindex", "" + mCurrentPage);
		requestInvestmentProject(isRefresh);
	}

	/**
	 * Posts the user id, token and item id, with the reply handled under LOAD_DEMAND_DETAIL in
	 * onSucceed.
	 */
	private void startDemandDetailActivity(TechnologySolution solution) {
		RequestJavaBean<BaseResult<ArrayList<TechnologyDemandDetail>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<TechnologyDemandDetail>>>(UrlConstants.TECHNOLOGY_DEMAND_DETAIL_URL,
				RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TechnologyDemandDetail>>>() {
		}.getType());
		HashMap<String, Object> postParams = new HashMap<String, Object>();
		postParams.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		postParams.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		postParams.put("id", solution.getId() + "");
		requestJavaBean.addEncryptMap(postParams);
		HttpServer.getInstance().addRequest(CommonMineGridActivity.this, LOAD_DEMAND_DETAIL, requestJavaBean, this, true, false);
	}

	/**
	 * Same request shape as startDemandDetailActivity but against the solution detail endpoint,
	 * handled under LOAD_SOLUTION_DETAIL.
	 */
	private void startSolutionActivity(TechnologySolution solution) {
		RequestJavaBean<BaseResult<ArrayList<TechnologySolutionDetail>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<TechnologySolutionDetail>>>(UrlConstants.SOLUTION_DETAIL_URL,
				RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TechnologySolutionDetail>>>() {
		}.getType());
		HashMap<String, Object> postParams = new HashMap<String, Object>();
		postParams.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		postParams.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		postParams.put("id", solution.getId() + "");
		requestJavaBean.addEncryptMap(postParams);
		HttpServer.getInstance().addRequest(CommonMineGridActivity.this, LOAD_SOLUTION_DETAIL, requestJavaBean, this, true, false);

	}

	@Override
	public void onSucceed(int what, Response response) {
		switch (what) {
			case LOAD_INVESTMENT_PROJECT:
				BaseResult result = (BaseResult) response.get();
				// Status 1 is success; any other status ends the refresh and leaves only pull-down
				// enabled.
				if (result.getStatus() == 1) {
					if ("我的技术方案".equals(title)) {
						ArrayList<TechnologySolution> datas = (ArrayList<TechnologySolution>) result.getDs();
						// A null list is treated as an empty page, giving size 0 and ending
						// paging.
						if (datas == null) {
							datas = new ArrayList<>();
						}
						size = datas.size();
						if (isRefresh) {
							((TechnologySolutionGridAdapter) mAdapter).clear();
						}
						((TechnologySolutionGridAdapter) mAdapter).addData(datas);

					} else if ("我的技术需求".equals(title)) {
						ArrayList<TechnologySolution> datas = (ArrayList<TechnologySolution>) result.getDs();
						if (datas == null) {
							datas = new ArrayList<>();
						}
						size = datas.size();
						if (isRefresh) {
							((TechnologyDemandGridAdapter) mAdapter).clear();
						}
						((TechnologyDemandGridAdapter) mAdapter).addData(datas);

					}
					// A short page means the last page. For example, 12 items keep BOTH so the
					// next page can load, while 5 items switch to PULL_FROM_START. That also stops
					// the last-item listener, whose check needs BOTH.
					if (size < 12) {
						mPullRefreshGridView.onRefreshComplete();
						mPullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					} else {
						mPullRefreshGridView.onRefreshComplete();
						mPullRefreshGridView.setMode(PullToRefreshBase.Mode.BOTH);
					}
				} else {
					mPullRefreshGridView.onRefreshComplete();
					mPullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				break;
			case LOAD_DEMAND_DETAIL:
				// Only the first element of the detail list is used; an empty or failed reply
				// opens nothing.
				BaseResult<ArrayList<TechnologyDemandDetail>> detail_result = (BaseResult<ArrayList<TechnologyDemandDetail>>) response.get();
				if (detail_result.getStatus() == 1) {
					ArrayList<TechnologyDemandDetail> datas = detail_result.getDs();
					if (datas == null) {
						datas = new ArrayList<>();
					}
					if (!datas.isEmpty()) {
						TechnologyDemandDetail technologyDemandDetail = datas.get(0);
						int status = technologyDemandDetail.getStatus();
						// A non-zero detail status reopens FabuActivity with the full detail
						// object for editing; status 0 opens the read-only detail screen by id
						// only.
						if (status != 0) {
							Intent intent = new Intent(CommonMineGridActivity.this, FabuActivity.class);
							intent.putExtra("item", ValueConstants.ITEM_XUQIU);
							intent.putExtra("detail", technologyDemandDetail);
							startActivityForResult(intent, 0);
						} else {
							Intent intent = new Intent(CommonMineGridActivity.this, TechnologyDemandDetailActivity.class);
							intent.putExtra("id", technologyDemandDetail.getId() + "");
							startActivity(intent);
						}
					}
				}
				break;
			case LOAD_SOLUTION_DETAIL:
				BaseResult<ArrayList<TechnologySolutionDetail>> solution_result = (BaseResult<ArrayList<TechnologySolutionDetail>>) response.get();
				if (solution_result.getStatus() == 1) {
					ArrayList<TechnologySolutionDetail> datas = solution_result.getDs();
					if (datas == null) {
						datas = new ArrayList<>();
					}
					if (!datas.isEmpty()) {
						TechnologySolutionDetail technologySolutionDetail = datas.get(0);
						int status = technologySolutionDetail.getStatus();
						// Same status rule as the demand branch, but publishing with ITEM_FANGAN
						// and opening the solution detail screen.
						if (status != 0) {
							Intent intent = new Intent(CommonMineGridActivity.this, FabuActivity.class);
							intent.putExtra("item", ValueConstants.ITEM_FANGAN);
							intent.putExtra("detail", technologySolutionDetail);
							startActivityForResult(intent, 0);
						} else {
							Intent intent = new Intent(CommonMineGridActivity.this, TechnologySolutionDetailActivity.class);
							intent.putExtra("id", technologySolutionDetail.getId() + "");
							startActivity(intent);
						}
					}
				}
				break;
		}
	}

	@Override
	public void onFailed(int what, Response response) {
		// Only list failures reset the pull-to-refresh state, to pull-down only; failed detail
		// requests change nothing on screen.
		if (what == LOAD_INVESTMENT_PROJECT) {
			mPullRefreshGridView.onRefreshComplete();
			mPullRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}
}
