/*
 * Shows a paged list of projects from PROJECT_LIST_URL in a RecyclerView inside a
 * SmartRefreshLayout. initView reads an optional meeting id and a show-time flag from the
 * arguments and passes both to the adapter; initData then fills the shared mParams map and loads
 * page 1. The refresh and load-more listeners rewrite "pageindex" and call
 * requestInvestmentProject. Its callbacks clear the adapter on page 1, append rows, set load-more
 * and step the page back when a load does not succeed. When the "type" argument is
 * "ProjectNewActivity", the list becomes one unpaged page of 10 with a different list type and
 * sort type.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.adapter.ProjectListNewAdapter;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Project;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MyProjectFragment extends BaseFragment
{
	private RecyclerView mListView;
	private int mCurrentPage = 1;
	/**
	 * Created together with the field, so the listeners can always write to it; initRequestParams
	 * adds the fixed entries.
	 */
	private HashMap<String, Object> mParams = new HashMap<>();
	public static final String TAG = "ProjectFragment";
	private SmartRefreshLayout smartRefresh;
	private ProjectListNewAdapter mAdapter;
	//展示约见时间
	private boolean showTime;
	/**
	 * Null unless the arguments carry "meetingId"; when it is non-empty, it is sent as
	 * "activity_id".
	 */
	private String meetingId = null;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_project_mine, container, false);
	}

	@Override
	protected void initView(View rootView)
	{
		// The arguments are read before the adapter is built, because meetingId and showTime are
		// handed to it below.
		if (getArguments() != null) {
			meetingId = getArguments().getString("meetingId",null);
			showTime = getArguments().getBoolean("keyShow");
		}

		mListView = rootView.findViewById(R.id.recyclerView);
		smartRefresh = rootView.findViewById(R.id.smartRefresh);
		smartRefresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				mCurrentPage = 1;
				mParams.put("pageindex", "" + mCurrentPage);
				requestInvestmentProject(false,false,false);
			}
		});

		smartRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshLayout) {
				mCurrentPage++;
				mParams.put("pageindex", "" + mCurrentPage);
				requestInvestmentProject(false,false,false);
			}
		});

		mAdapter = new ProjectListNewAdapter(getActivity());
		mAdapter.setMeetingId(meetingId);
		mAdapter.setIfShowYuejianTime(showTime);
		mListView.setLayoutManager(new LinearLayoutManager(mContext));
		mListView.setAdapter(mAdapter);
		mAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<Project>() {
			@Override
			public void onItemClick(View view, Project project) {
				// The detail screen opens only when LoginUtils.checkLogin returns true.
				if (LoginUtils.checkLogin(getActivity())) {
					// The web view gets "istransbar" set to true, the title "项目详情" and the project
					// id as a string under "keyId".
					startActivity(new Intent(mContext, CommonWebViewActivity.class)
							.putExtra("istransbar", true)
							.putExtra("title", "项目详情")
							.putExtra("keyId", "" + project.getId()));
				}
			}
		});
	}

	@Override
	protected void bindEvent(View rootView)
	{
	}

	@Override
	protected void initData()
	{
		// The parameters are built first, because the request posts whatever mParams holds at that
		// moment.
		initRequestParams();
		requestInvestmentProject(true,false,true);
	}

	protected void loadUserInfo(final Project project) {
		// With no user token, nothing is requested and the detail screen is not opened.
		if(NewMaterialApplication.getInstance().getUserToken()==null) return;
		HashMap<String, Object> params = new HashMap<>();
		params.put("action", "get_user_info");
		params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		RequestJavaBean<BaseResult<UserInfo>> userInfoRequest = new RequestJavaBean<>(UrlConstants.USER_API_URL, RequestMethod.POST,
				new TypeToken<BaseResult<UserInfo>>() {}.getType());
		userInfoRequest.addEncryptMap(params);
		HttpServer.getInstance().addRequest(mContext, 0, userInfoRequest, new RequestListener<BaseResult<UserInfo>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
				BaseResult<UserInfo> result = response.get();
				if (result.getStatus() == 1) {
					// The fetched user info is saved and the detail screen opened only on status
					// 1; a failed request does neither.
					NewMaterialApplication.getInstance().saveUserInfo(result.getDs());
					startActivity(new Intent(mContext, CommonWebViewActivity.class)
							.putExtra("istransbar", true)
							.putExtra("title", "项目详情")
							.putExtra("keyId", "" + project.getId()));
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<UserInfo>> response) {
			}
		}, true, true);
	}

	private void requestInvestmentProject(boolean refresh, boolean showTip, boolean showDialog) {
		RequestJavaBean<BaseResult<ArrayList<Project>>> request = new RequestJavaBean<>(UrlConstants.PROJECT_LIST_URL, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Project>>>(){}.getType());
		request.addEncryptMap(mParams);
		HttpServer.getInstance().addRequest(mContext,  0, request, new RequestListener<BaseResult<ArrayList<Project>>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<Project>>> response) {
				BaseResult<ArrayList<Project>> result = response.get();
				if (result.getStatus() == 1) {
					ArrayList<Project> datas = result.getDs();
					if (datas == null) {
						datas = new ArrayList<>();
					}
					// The clear waits for a successful page-1 reply, so a failed refresh keeps the
					// old rows.
					if (mCurrentPage == 1) {
						mAdapter.clear();
					}

					mAdapter.addData(datas);

					// The "ProjectNewActivity" list keeps load-more off whatever the size, so it
					// shows only its first page of 10. Other lists turn load-more off when fewer
					// than 40 rows arrive.
					if("ProjectNewActivity".equals(getArguments().getString("type"))){
						smartRefresh.setEnableLoadmore(false);
					}else if (datas.size()<40){
						smartRefresh.setEnableLoadmore(false);
					}else {
						smartRefresh.setEnableLoadmore(true);
					}
				} else if (mCurrentPage > 1) {
					mCurrentPage--;
					mParams.put("pageindex", "" + mCurrentPage);
				}
				smartRefresh.finishRefresh();
				smartRefresh.finishLoadmore();
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<Project>>> response) {
				if (mCurrentPage > 1) {
					mCurrentPage--;
					mParams.put("pageindex", "" + mCurrentPage);
				}
				smartRefresh.finishRefresh();
				smartRefresh.finishLoadmore();
			}
		},true,false);
	}

	/**
	 * 初始化参数
	 */
	private void initRequestParams() {
		// The first request sends "pageindex" as an int; the listeners later store it as a string.
		mParams.put("pageindex", mCurrentPage);
		mParams.put("pagesize", 40);
		mParams.put("list_type", 1);
		if (!StringUtil.isEmpty(meetingId)) mParams.put("activity_id",meetingId);
		// This branch overrides the list_type and pagesize set above and adds sort_type 3. It uses
		// smartRefresh, so initView must already have run.
		if("ProjectNewActivity".equals(getArguments().getString("type"))){
			mParams.put("list_type", 0);
			mParams.put("sort_type",3);
			mParams.put("pagesize", 10);
			smartRefresh.setEnableLoadmore(false);
		}
	}
	private void todetail(AdapterView<?> parent, int position)
	{
		// The clicked row's item is cast to Project, so the adapter behind parent must hold
		// Project items.
		Project project = (Project) parent.getAdapter().getItem(position);
		startActivity(new Intent(mContext, CommonWebViewActivity.class)
				.putExtra("istransbar", true)
				.putExtra("title", "项目详情")
				.putExtra("keyId", "" + project.getId()));
	}
}
