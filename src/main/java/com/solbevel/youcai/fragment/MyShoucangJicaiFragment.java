/*
 * Shows the user's favourited centralised-purchase entries as a paged list, with pull-to-refresh
 * and load-more. It uses the same CAIGOU_XINXI endpoint with type 3 and list_type 2. initData
 * creates the shared parameter map and sends the first request. The refresh and load-more
 * listeners update "pageindex" in that map and call loadList, so they depend on initData having
 * run. The response callback uses mCurrentPageindex to decide whether to replace or append adapter
 * rows and whether load-more stays enabled. A tapped row opens a web detail screen, and its submit
 * view opens the submission screen with keyType 2.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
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
import com.solbevel.youcai.activity.CaigouSubmitActivity;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.adapter.JicaiXinxiAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.CaigouXinxiBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MyShoucangJicaiFragment extends BaseFragment {
	private SmartRefreshLayout smartRefreshLayout;
	private MultipleStatusView multipleStatusView;
	private JicaiXinxiAdapter mAdapter;
	/**
	 * Page 1 is special: a successful page-1 response clears the adapter instead of appending to
	 * it.
	 */
	private int mCurrentPageindex = 1;// 页数
	/**
	 * Created in initData and reused by every request; holds pageindex, pagesize, type and
	 * list_type.
	 */
	private HashMap<String, Object> mParams;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_my_shoucang_caigou, container, false);
		return rootView;
	}

	@Override
	protected void initView(View view) {
		// Looks the view up through the base class field mView rather than the view parameter used
		// for the other lookups.
		multipleStatusView = (MultipleStatusView)mView.findViewById(R.id.multipleStatusView);
		smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
		smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Going back to page 1 makes onSucceed clear the old rows before adding the new
				// ones.
				mCurrentPageindex = 1;
				mParams.put("pageindex", mCurrentPageindex);
				loadList();
			}
		});
		smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				// The page number is rolled back on failure, so the next load-more asks for the
				// failed page again.
				mCurrentPageindex++;
				mParams.put("pageindex", mCurrentPageindex);
				loadList();
			}
		});
		RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				// Every row gets a 10dp bottom gap, converted to pixels for the current screen
				// density.
				outRect.bottom = ScreenUtils.dpToPxInt(mContext, 10);
			}
		});
		mAdapter = new JicaiXinxiAdapter(mContext, null);
		mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<CaigouXinxiBean>() {
			@Override
			public void onChildViewClick(View childView, CaigouXinxiBean action) {
				// Only the submit view reacts; other child views are ignored.
				switch (childView.getId()) {
					case R.id.submitTv:
						startActivity(new Intent(mContext, CaigouSubmitActivity.class).putExtra("keyType", 2).putExtra("keyId", action.getId()));
						break;
				}
			}
		});
		mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CaigouXinxiBean>() {
			@Override
			public void onItemClick(View itemView, CaigouXinxiBean bean) {
				// Passes the row id so the web screen can load the detail, with a title taken from
				// the string resources.
				startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", getString(R.string.youcai_jicai_detail)).putExtra("keyId", bean.getId()));
			}
		});
		recyclerView.setAdapter(mAdapter);
	}

	@Override
	protected void bindEvent(View view) {
		// The first request is sent from here, when the base class calls bindEvent.
		initData();
	}

	@Override
	protected void initData() {
		mParams = new HashMap<String, Object>();
		mParams.put("pageindex", mCurrentPageindex);
		// Must stay equal to the 40 used in onSucceed to detect the last page.
		mParams.put("pagesize", 40);
		mParams.put("type", 3);
		mParams.put("list_type", 2);
		loadList();
	}

	/**
	 * 收藏列表
	 */
	private void loadList() {
		RequestJavaBean<BaseResult<ArrayList<CaigouXinxiBean>>> noHttpJavaBean
				= new RequestJavaBean<BaseResult<ArrayList<CaigouXinxiBean>>>(UrlConstants.CAIGOU_XINXI, RequestMethod.POST,
				new TypeToken<BaseResult<ArrayList<CaigouXinxiBean>>>(){}.getType());
		// The map is attached when the request is built, so the pageindex current at this moment
		// is sent.
		noHttpJavaBean.addEncryptMap(mParams);
		HttpServer.getInstance().addRequest(mContext, 0, noHttpJavaBean, new RequestListener<BaseResult<ArrayList<CaigouXinxiBean>>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<CaigouXinxiBean>>> response) {
				BaseResult<ArrayList<CaigouXinxiBean>> result = response.get();
				// Only status 1 counts as success; any other status is treated like a failed
				// request for paging.
				if (result.getStatus() == 1) {
					ArrayList<CaigouXinxiBean> ds = result.getDs();
					// A null list becomes empty, so page 1 then shows the empty state and
					// load-more turns off.
					if (ds == null) {
						ds = new ArrayList<>();
					}
					// Only page 1 sets the empty or content state and clears earlier rows.
					if (mCurrentPageindex == 1) {
						if (ds.size() == 0) {
							multipleStatusView.showEmpty();
						} else {
							multipleStatusView.showContent();
						}
						mAdapter.clear();
					}
					mAdapter.addData(ds);
					// For example, 40 rows keeps load-more enabled, while 12 rows marks the final
					// page.
					if (ds.size() < 40) {
						smartRefreshLayout.setEnableLoadmore(false);
					} else {
						smartRefreshLayout.setEnableLoadmore(true);
					}
				} else if (mCurrentPageindex > 1) {
					mCurrentPageindex--;
					// Writes the rolled-back page into the map as well, so a failed page 3 leaves
					// both the counter and the parameter at 2.
					mParams.put("pageindex", mCurrentPageindex);
				}
				smartRefreshLayout.finishRefresh();
				smartRefreshLayout.finishLoadmore();
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<CaigouXinxiBean>>> response) {
				if (mCurrentPageindex > 1) {
					mCurrentPageindex--;
					mParams.put("pageindex", mCurrentPageindex);
				}
				// Both indicators are finished on every path, because either gesture may have
				// started the request.
				smartRefreshLayout.finishRefresh();
				smartRefreshLayout.finishLoadmore();
			}
		}, true, false);
	}

	private void getSort(){
	}
}
