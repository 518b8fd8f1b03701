/*
 * Lists the members of one group, whose id comes from the keyId intent extra, with search and
 * paging. initData creates the shared parameter map and loads page 1. After that, the search box,
 * pull-to-refresh and load-more change keyword or pageindex in that map and call loadGroupMember.
 * A reply for page 1 replaces the list, a later page appends, and load-more turns off once a page
 * has fewer than 40 members.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.adapter.TopicGroupMemberAdapter;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TopicGroupMemberBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.NewPauseOnScrollListener;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 小组成员
 */
public class TopicGroupMemberListActivity extends WeiboBaseActivity {
	
	private HashMap<String, Object> mParams;
	private SmartRefreshLayout smartRefresh;
	/**
	 * 1-based page counter shared by refresh, load-more and search. It is reset to 1 before a
	 * fresh list and stepped back when a later page fails.
	 */
	private int mCurrentPageindex = 1;
	private TopicGroupMemberAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_member_list);
	}
	
	@Override
	protected void initView() {
		setSearchBarVisible(true);
		setSearchHintText("请输入您要查找的人");
		mSearchEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				mCurrentPageindex = 1;
				mParams.put("pageindex", mCurrentPageindex);
				// The keyword is trimmed, so typing only spaces sends an empty keyword. Each
				// change restarts at page 1 so the list is replaced, not extended.
				mParams.put("keyword", s.toString().trim());
				loadGroupMember();
			}
		});
		smartRefresh = findViewById(R.id.smartRefresh);
		smartRefresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				mCurrentPageindex=1;
				mParams.put("pageindex", mCurrentPageindex);
				loadGroupMember();
			}
		});
		smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				// The counter increments before sending. On failure the handlers decrement it, so
				// the next load-more requests the same page again.
				mCurrentPageindex++;
				mParams.put("pageindex", mCurrentPageindex);
				loadGroupMember();
			}
		});
		
		RecyclerView recyclerView = findViewById(R.id.recyclerView);
		recyclerView.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(),true,true));
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL,false));
		recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL,1,R.drawable.divider_gray_10));
		mAdapter = new TopicGroupMemberAdapter(mContext);
		recyclerView.setAdapter(mAdapter);
	}

	@Override
	protected void initData() {
		mParams = new HashMap<>();
		mParams.put("pageindex",mCurrentPageindex);
		// 40 members per page; the reply handler uses the same number to detect the last page.
		mParams.put("pagesize",40);
		String group_id = getIntent().getStringExtra("keyId");
		mParams.put("group_id", group_id);
		
		loadGroupMember();
	}

	@Override
	protected void bindEvent() {

	}

	@Override
	public void onSucceed(int what, Response response) {
	}

	@Override
	public void onFailed(int what, Response response) {
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()){
		}
	}
	
	/**
	 * 获取小组成员
	 */
	private void loadGroupMember(){
		// Keyword at send time, null included. A reply is handled only if the map still holds this
		// same keyword.
		final String keyword = (String) mParams.get("keyword");
		RequestJavaBean<BaseResult<ArrayList<TopicGroupMemberBean>>> request = new RequestJavaBean<>(UrlConstants.GET_GROUP_MEMBER, RequestMethod.POST,new TypeToken<BaseResult<ArrayList<TopicGroupMemberBean>>>() {}.getType());
		request.addEncryptMap(mParams);
		
		HttpServer.getInstance().addRequest(mContext,0,request,new RequestListener<BaseResult<ArrayList<TopicGroupMemberBean>>>(){
			
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<TopicGroupMemberBean>>> response) {
				if (!TextUtils.equals(keyword, (String) mParams.get("keyword"))) {
					return;
				}
				BaseResult<ArrayList<TopicGroupMemberBean>> baseResult = response.get();
				if (baseResult.getStatus()==1) {
					ArrayList<TopicGroupMemberBean> beans = baseResult.getDs();
					// A missing ds is treated as an empty page, so the size check below turns
					// load-more off instead of failing on null.
					if (beans == null) {
						beans = new ArrayList<>();
					}
					if (mCurrentPageindex==1) {
						mAdapter.clear();
					}
					mAdapter.addData(beans);
					// For example, 12 members returned means this is the last page, while 40 means
					// another page may follow.
					if (beans.size()<40) {
						smartRefresh.setEnableLoadmore(false);
					}else {
						smartRefresh.setEnableLoadmore(true);
					}
				}else if (mCurrentPageindex>1) {
					// A non-1 status on a later page undoes the increment; on page 1 nothing
					// changes.
					mCurrentPageindex--;
				}
				// Both finishers run because this handler serves refresh and load-more alike.
				smartRefresh.finishRefresh();
				smartRefresh.finishLoadmore();
			}
			
			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<TopicGroupMemberBean>>> response) {
				if (!TextUtils.equals(keyword, (String) mParams.get("keyword"))) {
					return;
				}
				// A failed later page rolls the counter back, so a retry asks for the same page.
				if (mCurrentPageindex>1) {
					mCurrentPageindex--;
				}
				smartRefresh.finishRefresh();
				smartRefresh.finishLoadmore();
			}
			
		},true,false);
	}

}
