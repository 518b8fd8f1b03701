/*
 * Shows a paginated list in a RecyclerView laid out by vlayout, inside a refresh and load-more
 * container, with a StateLayout that can swap in an empty view. initData builds mParams from
 * optional group_id and by_user_id arguments and decides whether publishing is offered. Refresh,
 * load-more and any UpdatePageEvent on RxBus set mCurrentPageindex, write it into mParams and call
 * loadGongyingList. Results replace the adapter on page 1 and are appended otherwise, and a page
 * shorter than 40 rows disables load-more. Tapping a row opens CommonWebViewActivity with the
 * row's id.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.activity.GongyingWriteActivity;
import com.solbevel.youcai.adapter.GongyingAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GongyingBean;
import com.solbevel.youcai.bean.UpdatePageEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.StateLayout;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

public class GongyingSimpleFragment extends BaseFragment implements View.OnClickListener {
	private SmartRefreshLayout smartRefreshLayout;
	private GongyingAdapter mAdapter;
	private int mCurrentPageindex = 1;
	private HashMap<String, Object> mParams;
	/**
	 * Decides which empty view is shown and whether that view carries a publish button.
	 */
	private boolean canFabu;
	/**
	 * Lets an empty view replace the list and later be swapped back; its isReplaceView flag tells
	 * which one is on screen.
	 */
	private StateLayout stateLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_demand_simple, container, false);
		return view;
	}

	@Override
	protected void initView(View view) {
		stateLayout = new StateLayout(mContext);
		// Bound before any load so that the success handler can switch between the list and an
		// empty view.
		stateLayout.bindView(mView.findViewById(R.id.root));

		smartRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.smartRefreshLayout);
		smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Page 1 makes the success handler clear the old rows before adding new ones.
				mCurrentPageindex = 1;
				mParams.put("pageindex", mCurrentPageindex);
				loadGongyingList();
			}
		});
		smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshLayout) {
				// Advanced before the request. Both failure paths step it back and rewrite
				// mParams, so the next attempt asks for the same page again.
				mCurrentPageindex++;
				mParams.put("pageindex", mCurrentPageindex);
				loadGongyingList();
			}
		});

		RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
		VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
		recyclerView.setLayoutManager(layoutManager);
		DelegateAdapter adapter = new DelegateAdapter(layoutManager, true);
		// Gives 10 dp between items and 10 dp of top padding, converted to pixels for the current
		// screen.
		LinearLayoutHelper helper = new LinearLayoutHelper(ScreenUtils.dpToPxInt(mContext, 10));
		helper.setPaddingTop(ScreenUtils.dpToPxInt(mContext, 10));
		mAdapter = new GongyingAdapter(mContext, helper);
		mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<GongyingBean>() {
			@Override
			public void onItemClick(View view, GongyingBean item) {
				startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "供应详情").putExtra("keyId", item.getId()));
			}
		});
		adapter.addAdapter(mAdapter);
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void bindEvent(View view) {
		// Any UpdatePageEvent posted on RxBus reloads the list from page 1.
		add(RxBus.getDefault().register(UpdatePageEvent.class, new Consumer<UpdatePageEvent>() {
			@Override
			public void accept(UpdatePageEvent updatePageEvent) throws Exception {
				mCurrentPageindex = 1;
				mParams.put("pageindex", mCurrentPageindex);
				loadGongyingList();
			}
		}));
		mView.findViewById(R.id.btnPublish).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		mParams = new HashMap<>();
		Bundle params = getArguments();
		if(params != null) {
			// A missing key or 0 means no group filter. Any other value adds the filter and
			// enables publishing.
			int group_id = params.getInt("group_id", 0);
			if(group_id != 0) {
				mParams.put("group_id", group_id);
				mView.findViewById(R.id.btnPublish).setVisibility(View.VISIBLE);
				canFabu = true;
			}
			int by_user_id = params.getInt("by_user_id", 0);
			if(by_user_id != 0) {
				mParams.put("by_user_id", by_user_id);
				// Publishing is offered when the listed user is the signed-in user; parseInt
				// throws NumberFormatException if the stored id is not numeric.
				if(by_user_id == Integer.parseInt(NewMaterialApplication.getInstance().getUserInfo().getUser_id())) {
					mView.findViewById(R.id.btnPublish).setVisibility(View.VISIBLE);
					canFabu = true;
				} else {
					// For another user the button is hidden, even if the group_id branch above
					// showed it.
					mView.findViewById(R.id.btnPublish).setVisibility(View.GONE);
				}
			}
		}

		mParams.put("pageindex",mCurrentPageindex);
		// Must stay equal to the 40 that the success handler uses to detect the last page.
		mParams.put("pagesize", 40);

		loadGongyingList();
	}

	private void loadGongyingList() {
		RequestJavaBean<BaseResult<ArrayList<GongyingBean>>> requestBean = new RequestJavaBean<>(UrlConstants.GONGYING_LIST, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GongyingBean>>>() {}.getType());
		requestBean.addEncryptMap(mParams);
		HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<GongyingBean>>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<GongyingBean>>> response) {
				BaseResult<ArrayList<GongyingBean>> result = response.get();
				if(result.getStatus() == 1) {
					ArrayList<GongyingBean> datas = result.getDs();
					// Rows are shown when a replacement view is on screen, or when there is new or
					// existing data. An empty first result with an empty adapter shows the empty
					// state instead. A null list also shows the empty state.
					if(datas != null && (stateLayout.isReplaceView || datas.size() != 0 || mAdapter.getDatas().size() != 0)) {
						if(stateLayout.isReplaceView) {
							stateLayout.showRealView();
						}
						// Page 1 replaces the list, and later pages are appended.
						if (mCurrentPageindex == 1) {
							mAdapter.clear();
						}
						mAdapter.addData(datas);
						// For example, 12 rows disables load-more, while 40 rows keeps it enabled.
						if(datas.size() < 40) {
							smartRefreshLayout.setEnableLoadmore(false);
						} else {
							smartRefreshLayout.setEnableLoadmore(true);
						}
					} else {
						if(canFabu) {
							View view = LayoutInflater.from(mContext).inflate(R.layout.empty_fabu_gongying_xuqiu, null);
							// The button in this empty view has the id btnPublish, so its click
							// runs the same onClick branch as the layout's button.
							view.findViewById(R.id.btnPublish).setOnClickListener(GongyingSimpleFragment.this);
							stateLayout.showReplaceView(view);
						} else {
							View view = LayoutInflater.from(mContext).inflate(R.layout.empty_kong, null);
							stateLayout.showReplaceView(view);
						}
					}
					// These calls are only reached when status is 1. A success response with any
					// other status ends the load-more or the refresh below.
					smartRefreshLayout.finishRefresh();
					smartRefreshLayout.finishLoadmore();
				} else if (mCurrentPageindex > 1) {
					// A non-1 status on a load-more steps the page back and rewrites mParams. For
					// example, failing page 4 leaves 3, so the next load-more asks for 4 again.
					mCurrentPageindex--;
					mParams.put("pageindex", mCurrentPageindex);
					smartRefreshLayout.finishLoadmore();
				} else {
					smartRefreshLayout.finishRefresh();
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<GongyingBean>>> response) {
				// Same rollback as for a non-1 status; page 1 is kept, so the index never drops
				// below 1.
				if (mCurrentPageindex > 1) {
					mCurrentPageindex--;
					mParams.put("pageindex", mCurrentPageindex);
				}
				smartRefreshLayout.finishRefresh();
				smartRefreshLayout.finishLoadmore();
			}
		}, true, false);
	}

	@Override
	public void onClick(View v) {
		// Serves both the layout's publish button and the one in the empty view, since they share
		// an id.
		switch (v.getId()){
			case R.id.btnPublish:
				// 发布供应
				startActivity(new Intent(mContext, GongyingWriteActivity.class));
				break;
		}
	}
}
