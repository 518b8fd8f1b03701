/*
 * Shows professors in a RecyclerView in one of two modes, chosen in initData from the fragment
 * arguments. If the "type" argument equals TYPE_INVITE_TALK, a single request for the professor
 * list is sent, using the "meetingId" argument as activity_id, and every row returned is appended
 * to the adapter. Otherwise the fragment builds the shared mParams map for the user's followed
 * professors (page 1, 40 per page) and loads them through loadFocuseProfessor. removeFocuse reuses
 * mParams to reload after a confirmed removal, so it depends on the followed-list mode having
 * created that map.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.ProfessorRcAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.Professor;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MyFocuseProfessorFragment extends BaseFragment {

	/**
	 * Value of the "type" argument that switches initData into invite mode. Any other value, a
	 * missing argument or a null bundle selects the followed-list mode.
	 */
	public static final int TYPE_INVITE_TALK = 7;
	private RecyclerView recyclerView;
	private ProfessorRcAdapter mAdapter;
	/**
	 * Set only in the followed-list branch of initData, so it stays null in invite mode.
	 */
	private HashMap<String,Object> mParams;
	/**
	 * Only ever assigned 1 in this class, so every followed-list load clears the adapter before
	 * adding rows.
	 */
	private int mCurrentPageIndex = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_myfocuse_professor, container, false);
	}

	@Override
	protected void initView(View view) {
		recyclerView = (RecyclerView) view.findViewById(R.id.professor_listview);
		mAdapter = new ProfessorRcAdapter(getActivity());
		recyclerView.setAdapter(mAdapter);
	}

	@Override
	protected void initData() {
		UserToken token = NewMaterialApplication.getInstance().getUserToken();
		Bundle bundle = getArguments();
		// A null bundle or a different "type" value falls through to the followed-list branch
		// below.
		if(bundle!=null && bundle.getInt("type") == TYPE_INVITE_TALK){

			HashMap<String,Object> params = new HashMap<String, Object>();
			params.put("user_id", token.getUser_id());
			params.put("token", token.getToken());

			// If the arguments lack "meetingId", getString returns null and that null is what goes
			// into the map.
			params.put("activity_id", bundle.getString("meetingId"));

			params.put("list_type", 1);

			RequestJavaBean<BaseResult<ArrayList<Professor>>> request = new RequestJavaBean<>(UrlConstants.PROFESSOR_LIST_URL, RequestMethod.POST,
					new TypeToken<BaseResult<ArrayList<Professor>>>() {}.getType());
			request.addEncryptMap(params);
			HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<Professor>>>() {
				@Override
				public void onSucceed(int what, Response<BaseResult<ArrayList<Professor>>> response) {
					BaseResult<ArrayList<Professor>> result = response.get();
					// Invite mode appends without clearing. It runs once per initData call, and a
					// non-success status or failure leaves the list unchanged.
					if(result.getStatus() == 1){
						ArrayList<Professor> ds = result.getDs();
						mAdapter.addData(ds);
					}
				}

				@Override
				public void onFailed(int what, Response<BaseResult<ArrayList<Professor>>> response) {
				}
			}, true, false);

		}else {
			// This map is kept in a field, unlike the local one in the invite branch, so later
			// reloads can reuse it.
			mParams = new HashMap<String, Object>();
			mParams.put("user_id", token.getUser_id());
			mParams.put("token", token.getToken());
			mParams.put("pageindex", mCurrentPageIndex);
			mParams.put("pagesize", 40);
			loadFocuseProfessor();
		}
	}

	@Override
	protected void bindEvent(View view) {}



	/**
	 * Posts mParams to the followed-professors endpoint and replaces the adapter contents whenever
	 * the page index is 1.
	 */
	private void loadFocuseProfessor() {
		RequestJavaBean<BaseResult<ArrayList<Professor>>> request = new RequestJavaBean<BaseResult<ArrayList<Professor>>>(UrlConstants.GET_FOCUSE_ZHUANJIA_FAVOR, RequestMethod.POST,
				new TypeToken<BaseResult<ArrayList<Professor>>>() {}.getType());
		request.addEncryptMap(mParams);
		HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<Professor>>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<Professor>>> response) {
				BaseResult<ArrayList<Professor>> result = response.get();
				// A non-success status or a failed request leaves whatever is already shown
				// unchanged.
				if(result.getStatus() == 1){
					ArrayList<Professor> ds = result.getDs();
					if(mCurrentPageIndex == 1){
						mAdapter.clear();
					}
					mAdapter.addData(ds);
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<Professor>>> response) {
			}
		}, true, false);
	}


	/**
	 * Sends the unfollow request with its own parameter map. On a confirmed removal it resets to
	 * page 1 and reloads, which clears and refills the adapter. It writes to mParams, so it needs
	 * the followed-list mode to have run.
	 */
	private void removeFocuse(int id){
		HashMap<String,Object> params = new HashMap<String, Object>();
		params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
		params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		params.put("id", id);
		RequestJavaBean<BaseResult> request = new RequestJavaBean<BaseResult>(UrlConstants.FAVOUR_DEL, RequestMethod.POST,
				BaseResult.class);
		request.addEncryptMap(params);
		HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult result = response.get();
				if(result.getStatus()==1){
					showToast(result.getMsg());
					mCurrentPageIndex = 1;
					mParams.put("pageindex", mCurrentPageIndex);
					loadFocuseProfessor();
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {
			}
		}, true, true);
	}

}
