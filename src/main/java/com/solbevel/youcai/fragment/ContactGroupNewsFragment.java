/*
 * Lists news for the group whose id is passed to create, fetched from NEWS_LIST_URL 40 at a time,
 * with more pages appended on pull-up. mParams is the one request body shared by initData and the
 * load-more listener. initData fills pageindex, pagesize and group_id, and each later pull
 * rewrites only pageindex. The reply handler reads mCurrentIndex to choose between clearing and
 * appending and to step back from a page that did not arrive.
 */
package com.solbevel.youcai.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.solbevel.youcai.adapter.NewsAdapterRc;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class ContactGroupNewsFragment extends BaseFragment{

	private SmartRefreshLayout smartRefresh;
	private NewsAdapterRc mAdapter;
	/**
	 * Reassigned in initData; loadNewsData sends whichever map the field holds at call time, so
	 * the listener's pageindex update reaches the next request.
	 */
	private HashMap<String, Object> mParams = new HashMap<String, Object>();
	/**
	 * 1-based page number. Page 1 is the only case in which the adapter is cleared before rows are
	 * added.
	 */
	private int mCurrentIndex = 1;

	public static Fragment create(String keyId){
		ContactGroupNewsFragment fragment = new ContactGroupNewsFragment();
		Bundle bundle = new Bundle();
		bundle.putString("keyId",keyId);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_contact_group_news, container, false);
	}
	
	@Override
	protected void initView(View view) {
		smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
				// Puts 10dp of space under every row, converted to pixels by
				// ScreenUtils.dpToPxInt.
				outRect.bottom = ScreenUtils.dpToPxInt(mContext, 10);
			}
		});
		mAdapter = new NewsAdapterRc(mContext);
		recyclerView.setAdapter(mAdapter);

		smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				// Incremented before the request is sent and decremented again if it fails, so the
				// next pull asks for the failed page again.
				mCurrentIndex++;
				mParams.put("pageindex", mCurrentIndex);
				loadNewsData();
			}
		});
	}

	@Override
	protected void initData() {
		mParams = new HashMap<>();
		mParams.put("pageindex", mCurrentIndex);
		mParams.put("pagesize", 40);
		// group_id goes out as the String from the arguments, with no parsing.
		mParams.put("group_id",getArguments().getString("keyId"));
		loadNewsData();
	}

	/**
	 * 加载资讯
	 */
	private void loadNewsData() {
		//创建Request
		Type type = new TypeToken<BaseResult<ArrayList<News>>>(){}.getType();
		RequestJavaBean<BaseResult<ArrayList<News>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<News>>>(UrlConstants.NEWS_LIST_URL, RequestMethod.POST, type);
		requestJavaBean.addEncryptMap(mParams);
		//添加到请求队列
		HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<News>>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<News>>> response) {
				BaseResult<ArrayList<News>> result = response.get();
				if (result.getStatus() == 1) {
					ArrayList<News> ds = result.getDs();
					// A status-1 reply with no ds counts as an empty page, so it also falls under
					// the size check below and turns load-more off.
					if (ds == null) {
						ds = new ArrayList<>();
					}
					// Later pages append: page 3 adds its rows after the 80 from pages 1 and 2.
					if (mCurrentIndex == 1){
						mAdapter.clear();
					}
					mAdapter.addData(ds);
					// A page with fewer than 40 items, e.g. 12, is taken as the last one and turns
					// load-more off.
					if (ds.size() < 40) {
						smartRefresh.setEnableLoadmore(false);
					} else {
						smartRefresh.setEnableLoadmore(true);
					}
				} else if (mCurrentIndex > 1) {
					mCurrentIndex--;
					mParams.put("pageindex", mCurrentIndex);
				}
				// Runs on every successful reply, so the load-more footer stops whether rows were
				// added or not.
				smartRefresh.finishLoadmore();
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<News>>> response) {
				if (mCurrentIndex > 1) {
					mCurrentIndex--;
					mParams.put("pageindex", mCurrentIndex);
				}
				smartRefresh.finishLoadmore();
			}
		}, true, false);
	}

	@Override
	protected void bindEvent(View view) {
		
	}
}
