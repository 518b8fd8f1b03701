/*
 * Shows the user's favourited supply entries as a paged list, with pull-to-refresh and load-more.
 * The rows come from the CAIGOU_XINXI endpoint with type 2 and list_type 2. initData builds the
 * shared parameter map and sends the first request. The refresh and load-more listeners rewrite
 * "pageindex" in that same map before calling loadList, so initData must have run before any pull.
 * loadList's callback uses mCurrentPageindex to choose between replacing and appending adapter
 * rows, sets the empty or content state, and decides whether load-more stays on.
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
import com.solbevel.youcai.adapter.GongyingXinxiAdapter;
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

public class MyShoucangGongyingFragment extends BaseFragment {
	private SmartRefreshLayout smartRefreshLayout;
	private MultipleStatusView multipleStatusView;
	private GongyingXinxiAdapter mAdapter;
	/**
	 * Page 1 is special: a successful page-1 response clears the adapter instead of appending to
	 * it.
	 */
	private int mCurrentPageindex = 1;// 页数
	/**
	 * Created in initData and reused by every request, so each request sends whatever pageindex
	 * was last written here.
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
				// Restarting at page 1 makes onSucceed clear the old rows before adding the new
				// ones.
				mCurrentPageindex = 1;
				mParams.put("pageindex", mCurrentPageindex);
				loadList();
			}
		});
		smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				// The page number is raised before the request and lowered again on failure, so a
				// failed load-more asks for that page again on the next pull.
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
		// Starts with no rows; data arrives only through clear and addData in loadList.
		mAdapter = new GongyingXinxiAdapter(mContext, null);
		mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<CaigouXinxiBean>() {
			@Override
			public void onChildViewClick(View childView, CaigouXinxiBean action) {
				// Only the submit view is handled; clicks on any other child view do nothing.
				switch (childView.getId()) {
					case R.id.submitTv:
						// Passes keyType 1 and the row's id to the submission screen; the Jicai
						// favourites list opens the same screen with keyType 2.
						startActivity(new Intent(mContext, CaigouSubmitActivity.class).putExtra("keyType", 1).putExtra("keyId", action.getId()));
						break;
				}
			}
		});
		mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<CaigouXinxiBean>() {
			@Override
			public void onItemClick(View itemView, CaigouXinxiBean bean) {
				startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", getString(R.string.youcai_gongying_detail)).putExtra("keyId", bean.getId()));
			}
		});
		recyclerView.setAdapter(mAdapter);
	}

	@Override
	protected void bindEvent(View view) {
		// Loading starts here, so the first request goes out when the base class calls bindEvent.
		initData();
	}

	@Override
	protected void initData() {
		mParams = new HashMap<String, Object>();
		mParams.put("pageindex", mCurrentPageindex);
		// Must match the 40 that onSucceed compares against to decide whether another page may
		// exist.
		mParams.put("pagesize", 40);
		mParams.put("type", 2);
		mParams.put("list_type", 2);
		loadList();
	}

	/**
	 * 收藏列表
	 */
	private void loadList() {
		// The TypeToken keeps the full generic type, so the body parses as a BaseResult holding a
		// list of CaigouXinxiBean.
		RequestJavaBean<BaseResult<ArrayList<CaigouXinxiBean>>> noHttpJavaBean
				= new RequestJavaBean<BaseResult<ArrayList<CaigouXinxiBean>>>(UrlConstants.CAIGOU_XINXI, RequestMethod.POST,
				new TypeToken<BaseResult<ArrayList<CaigouXinxiBean>>>(){}.getType());
		noHttpJavaBean.addEncryptMap(mParams);
		HttpServer.getInstance().addRequest(mContext, 0, noHttpJavaBean, new RequestListener<BaseResult<ArrayList<CaigouXinxiBean>>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<CaigouXinxiBean>>> response) {
				BaseResult<ArrayList<CaigouXinxiBean>> result = response.get();
				// Only status 1 counts as success; any other status rolls the page back the same
				// way as a network failure.
				if (result.getStatus() == 1) {
					ArrayList<CaigouXinxiBean> ds = result.getDs();
					// A missing list is treated as empty, so on page 1 the empty state shows and
					// load-more is switched off.
					if (ds == null) {
						ds = new ArrayList<>();
					}
					// Only the first page decides between the empty and content states and drops
					// old rows; later pages just append.
					if (mCurrentPageindex == 1) {
						if (ds.size() == 0) {
							multipleStatusView.showEmpty();
						} else {
							multipleStatusView.showContent();
						}
						mAdapter.clear();
					}
					mAdapter.addData(ds);
					// A full page keeps load-more on. For example, 40 rows leaves it enabled,
					// while 37 rows marks the last page and disables it.
					if (ds.size() < 40) {
						smartRefreshLayout.setEnableLoadmore(false);
					} else {
						smartRefreshLayout.setEnableLoadmore(true);
					}
				} else if (mCurrentPageindex > 1) {
					// Undoes the increment made in onLoadmore; a failed page 3 puts the counter
					// back to 2.
					mCurrentPageindex--;
				}
				// Both finish calls run on every path, so whichever gesture started the request
				// has its indicator stopped.
				smartRefreshLayout.finishRefresh();
				smartRefreshLayout.finishLoadmore();
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<CaigouXinxiBean>>> response) {
				// Page 1 is never decremented, so the counter stays at least 1.
				if (mCurrentPageindex > 1) {
					mCurrentPageindex--;
				}
				smartRefreshLayout.finishRefresh();
				smartRefreshLayout.finishLoadmore();
			}
		}, true, false);
	}

	private void getSort(){
	}
}
