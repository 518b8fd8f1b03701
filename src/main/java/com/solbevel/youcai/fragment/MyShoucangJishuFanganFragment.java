/*
 * Shows the user's favourited technical solutions as a paged list from SOLUTION_LIST_URL, with
 * pull-to-refresh, load-more and long-press removal. initData fills the shared parameter map with
 * list_type 1 and a page size of 40, then calls loadDatas. The refresh and load-more listeners
 * edit "pageindex" in that map before reloading. A long press opens an action sheet that calls
 * removeFocuse. On success, removeFocuse resets to page 1 and calls loadDatas again, so the list
 * reflects the removal.
 */
package com.solbevel.youcai.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.MyShoucangJishuFanganAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TechnologySolution;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MyShoucangJishuFanganFragment extends BaseFragment {

	private MyShoucangJishuFanganAdapter shoucangJishuFanganAdapter;
	/**
	 * On a successful response, page 1 replaces the adapter contents and higher pages append.
	 */
	private int mCurrentPageindex = 1;// 页数
	/**
	 * Shared by every loadDatas call and created in initData; the listeners and removeFocuse write
	 * pageindex into it.
	 */
	private HashMap<String, Object> mParams;
	private SmartRefreshLayout smartRefresh;
	private MultipleStatusView multipleStatusView;

	@Override
	public boolean setLazyMode() {
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_my_shoucang_professor, container, false);
		return rootView;
	}

	@Override
	protected void initView(View view) {
		multipleStatusView = (MultipleStatusView)mView.findViewById(R.id.multipleStatusView);
		RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// A 1dp bottom gap separates the rows.
				outRect.bottom = ScreenUtils.dpToPxInt(mContext, 1);
			}
		});
		shoucangJishuFanganAdapter = new MyShoucangJishuFanganAdapter(mContext);
		shoucangJishuFanganAdapter.setOnItemLongClickListener(new BaseDelegateAdapter.OnItemLongClickListener<TechnologySolution>() {
            @Override
            public void onItemLongClick(View itemView, final TechnologySolution bean) {
                // The sheet has a single option, removing the favourite, which passes the
                // long-pressed row's id to removeFocuse.
                new ActionSheetDialog(mContext).builder().setTitle("请选择操作")
                        .addSheetItem("取消收藏", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                removeFocuse(bean.getId());
                            }
                        })
                        .create().show();
            }
        });
		recyclerView.setAdapter(shoucangJishuFanganAdapter);
		smartRefresh = view.findViewById(R.id.smartRefresh);
		smartRefresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Resetting to page 1 makes the success path clear the adapter before adding rows.
				mCurrentPageindex = 1;
				mParams.put("pageindex", mCurrentPageindex);
				loadDatas();
			}
		});
		smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				// Increments before the request and undoes it on failure, so a failed load-more
				// leaves no gap in paging.
				mCurrentPageindex++;
				mParams.put("pageindex", mCurrentPageindex);
				loadDatas();
			}
		});
	}

	@Override
	protected void bindEvent(View view) {
		// The first request goes out when the base class calls bindEvent.
		initData();
	}

	@Override
	protected void initData() {
		mParams = new HashMap<String, Object>();
		mParams.put("pageindex", mCurrentPageindex);
		mParams.put("pagesize", 40);
		// This request has no "type" key, unlike the other favourites lists, and uses list_type 1
		// with the solution endpoint.
		mParams.put("list_type", 1);
		loadDatas();
	}

	private void loadDatas() {
		RequestJavaBean<BaseResult<ArrayList<TechnologySolution>>> noHttpJavaBean
				= new RequestJavaBean<BaseResult<ArrayList<TechnologySolution>>>(UrlConstants.SOLUTION_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TechnologySolution>>>(){}.getType());
		noHttpJavaBean.addEncryptMap(mParams);
		HttpServer.getInstance().addRequest(mContext, 0, noHttpJavaBean, new RequestListener<BaseResult<ArrayList<TechnologySolution>>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<TechnologySolution>>> response) {
				BaseResult<ArrayList<TechnologySolution>> result = response.get();
				// Only status 1 counts as success; other statuses roll the page back like a
				// network failure.
				if (result.getStatus() == 1) {
					// Stores an empty list back into the result, so each later getDs call sees the
					// same non-null list.
					if (result.getDs() == null) {
						result.setDs(new ArrayList<>());
					}
					// Only the first page chooses between the empty and content states and clears
					// old rows.
					if (mCurrentPageindex == 1) {
						if (result.getDs().size() == 0) {
							multipleStatusView.showEmpty();
						} else {
							multipleStatusView.showContent();
						}
						shoucangJishuFanganAdapter.clear();
					}
					shoucangJishuFanganAdapter.addData(result.getDs());
					// For example, 40 rows keeps load-more on, while 25 rows means the last page
					// and turns it off.
					if(result.getDs().size()<40){
						smartRefresh.setEnableLoadmore(false);
					}else{
						smartRefresh.setEnableLoadmore(true);
					}
				} else if (mCurrentPageindex > 1) {
					// Rolls back the increment from onLoadmore and writes it into the map, so the
					// next pull asks for the failed page again.
					mCurrentPageindex--;
					mParams.put("pageindex", mCurrentPageindex);
				}
				// Both indicators are finished on every path, whichever gesture started the
				// request.
				smartRefresh.finishRefresh();
				smartRefresh.finishLoadmore();
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<TechnologySolution>>> response) {
				if (mCurrentPageindex > 1) {
					mCurrentPageindex--;
					mParams.put("pageindex", mCurrentPageindex);
				}
				smartRefresh.finishRefresh();
				smartRefresh.finishLoadmore();
			}
		}, true, false);
	}

	/**
	 * Sends the logged-in user's id and token together with the solution id to FAVOUR_DEL.
	 */
	protected void removeFocuse(int solutionId) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		params.put("id", solutionId);
		RequestJavaBean<BaseResult> noHttpJavaBean
				= new RequestJavaBean<>(UrlConstants.FAVOUR_DEL, RequestMethod.POST, BaseResult.class);
		noHttpJavaBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(mContext, 0, noHttpJavaBean, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult result = response.get();
				// Only status 1 shows the server message and reloads; other statuses leave the
				// list as it is.
				if (result.getStatus() == 1) {
					showToast(result.getMsg());
					// Reloading from page 1 clears the adapter, so the removed row disappears, and
					// the empty state shows if nothing is left.
					mCurrentPageindex = 1;
					mParams.put("pageindex", "" + mCurrentPageindex);
					loadDatas();
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {
			}
		}, true, false);
	}
}
