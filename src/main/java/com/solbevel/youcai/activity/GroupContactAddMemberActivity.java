/*
 * Lets the user pick friends who are not yet in a group and add them to it. initData calls
 * loadContactData, which asks GET_MY_FRIEND for friends not in the group named by the "keygroupid"
 * extra. On success the result is sorted into mList, the full list, and copied into changeList,
 * the shown list, which the adapter then displays. The search box narrows changeList by name, and
 * the side bar scrolls to the first contact under a letter. Taps toggle a checked flag on each
 * contact. The "完成" button collects the checked contacts, posts their ids to ADD_FRIENDS_TOGROUP
 * and returns RESULT_OK on success.
 */
package com.solbevel.youcai.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.ContactSelectAdapter;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.OnRecyclerViewItemClickListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.SideBar;
import com.solbevel.youcai.view.endlessrecyclerview.StickyRecyclerHeaderViewDecoration;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class GroupContactAddMemberActivity extends WeiboBaseActivity{

	private SideBar sideBar;//侧边栏自定义view，用来实现右侧字母表滑动效果
	private TextView anno;//侧边栏中部显示的当前所选字母

	private RecyclerView recyclerView;
	private ContactSelectAdapter mAdapter;
	/**
	 * The list currently shown; rebuilt from mList by each filter, and it holds the same bean
	 * objects.
	 */
	private ArrayList<GroupMemberBean> changeList;
	/**
	 * Every friend returned by the server in sorted order; stays null until loading succeeds.
	 */
	private ArrayList<GroupMemberBean> mList;
	private LinearLayoutManager mLayoutManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_contact_addmember);
	}

	@Override
	protected void initView() {
		setTitleText("添加好友");
		setRightButtonText("完成");

		initRecyclerView();
		initSideBar();
	}
	
	private void initRecyclerView() {
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		recyclerView.setHasFixedSize(true);

		mAdapter = new ContactSelectAdapter(GroupContactAddMemberActivity.this);
		initHeaderView();
		mAdapter.setOnRecyclerViewListener(new OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// The checked flag is kept on the bean itself, so a selection outlives filtering
				// because onClickEvent later reads it from mList.
				if (mAdapter.getDatas().get(position).isChecked()) {
					mAdapter.getDatas().get(position).setChecked(false);
				} else {
					mAdapter.getDatas().get(position).setChecked(true);
				}
				// The whole list is redrawn after a single toggle.
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public boolean onItemLongClick(int position) {
				return false;
			}
		});
		mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
		recyclerView.setLayoutManager(mLayoutManager);
		// The sticky header decoration takes its section headers from the adapter, so it has to be
		// added with the same adapter that is set next.
		recyclerView.addItemDecoration(new StickyRecyclerHeaderViewDecoration(mAdapter));
		recyclerView.setAdapter(mAdapter);
	}
	
	private void initHeaderView() {
		final EditText et_search = (EditText) findViewById(R.id.et_search);
		et_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acting only on ACTION_DOWN filters once per Enter press and not again on key
				// release.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
					filterData(et_search.getText().toString());
				}
				// Returning false lets the Enter key go on to its normal handling.
				return false;
			}
		});
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typing only filters on Enter, but clearing the box restores the full list at
				// once.
				if (StringUtil.isEmpty(s.toString())) {
					filterData("");
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private void filterData(String filterStr) {
		// 联系人尚未加载成功时无可过滤的数据
		if (changeList == null || mList == null) {
			return;
		}
		// For example, "王" keeps every contact whose name contains it, and contacts with a null
		// name are always dropped.
		changeList.clear();
		if (TextUtils.isEmpty(filterStr)){
			changeList.addAll(mList);
		}else{
			for (GroupMemberBean contactsBean : mList) {
				if (contactsBean.getName() != null && contactsBean.getName().contains(filterStr)){
					// Filtered results keep mList's order, which is sorted at load, so they match
					// the initial display.
					changeList.add(contactsBean);
				}
			}
		}

		// The adapter's contents are replaced, not appended to.
		mAdapter.clear();
		mAdapter.addData(changeList);
	}

	private void initSideBar() {
		// 侧边栏
		sideBar = (SideBar) findViewById(R.id.sideBar);
		// 设置滑动索引条字母显示
		anno = (TextView) findViewById(R.id.anno);
		anno.setVisibility(View.GONE);
		sideBar.setTextView(anno);
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = mAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					// An offset of 0 puts that contact's row at the very top.
					mLayoutManager.scrollToPositionWithOffset(position,0);
				}
			}
		});
	}

	@Override
	protected void initData() {
		loadContactData();
	}

	@Override
	protected void bindEvent() {

	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.nav_right_text:
				ArrayList<GroupMemberBean> checkedList = new ArrayList<>();
				// The full list is scanned, so checked contacts hidden by an active filter are
				// submitted as well.
				ArrayList<GroupMemberBean> allList = mList != null ? mList : mAdapter.getDatas();
				for (GroupMemberBean item : allList) {
					if(item.isChecked()){
						checkedList.add(item);
					}
				}
				if(checkedList.size() == 0){
					showToast("请选择联系人");
					return;
				}
				Logger.i(new Gson().toJson(checkedList));
				addFriendToGroup(checkedList);
				break;
		}
	}

	private void addFriendToGroup(ArrayList<GroupMemberBean> checkedList) {
		String target_ids = "";
		for(GroupMemberBean bean: checkedList){
			// Each id is followed by a comma; for ids 3 and 7 this builds "3,7," and the trim
			// below turns it into "3,7".
			target_ids = target_ids + bean.getId() + ",";
		}

		if(target_ids.length() > 0 && target_ids.endsWith(",")){
			target_ids= target_ids.substring(0, target_ids.length()-1);
		}

		RequestJavaBean<BaseResult> requestBean = new RequestJavaBean<BaseResult>(UrlConstants.ADD_FRIENDS_TOGROUP, RequestMethod.POST, BaseResult.class);
		HashMap<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("group_id", getIntent().getStringExtra("keygroupid"));
		paramsMap.put("ids", target_ids);
		requestBean.addEncryptMap(paramsMap);

		HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult>() {
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult result = response.get();
				int status = result.getStatus();
				if (status == 1) {
					showToast(result.getMsg());
					// The result tells a caller that started this screen for a result that friends
					// were added.
					setResult(RESULT_OK);
					finish();
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult> response) {
			}
		}, true, true);
	}

	private void loadContactData() {
		RequestJavaBean<BaseResult<ArrayList<GroupMemberBean>>> requestBean = new RequestJavaBean<BaseResult<ArrayList<GroupMemberBean>>>(UrlConstants.GET_MY_FRIEND, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<GroupMemberBean>>>() {
		}.getType());
		HashMap<String, Object> paramsMap = new HashMap<>();
		// The group id is sent as not_in_group, so the server leaves out friends already in it.
		paramsMap.put("not_in_group", getIntent().getStringExtra("keygroupid"));
		requestBean.addEncryptMap(paramsMap);

		HttpServer.getInstance().addRequest(this, 0, requestBean, new RequestListener<BaseResult<ArrayList<GroupMemberBean>>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
				BaseResult<ArrayList<GroupMemberBean>> result = response.get();
				int status = result.getStatus();
				if (status == 1) {
					mList = result.getDs();
					// Sorting needs GroupMemberBean's own ordering; the side bar's letter lookups
					// rely on this list order.
					Collections.sort(mList);

					// A new changeList is made on every successful load, so filterData has a list
					// to clear.
					changeList = new ArrayList<>();
					changeList.addAll(mList);

					// Sorted by GroupMemberBean's own ordering, so the side bar's letter lookups
					// match the list order. mList is sorted the same way.
					Collections.sort(changeList);
					mAdapter.clear();
					mAdapter.addData(changeList);
				}
			}

			// A failed load leaves mList null, and filterData then returns without changing
			// anything.
			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<GroupMemberBean>>> response) {
			}
		}, true, false);
	}

	/**
	 * These activity-level callbacks stay empty because every request here passes its own
	 * listener.
	 */
	@Override
	public void onSucceed(int what, Response response) {}

	@Override
	public void onFailed(int what, Response response) {}
}
