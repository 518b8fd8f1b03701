/*
 * Lets the user pick a contact from a sorted, letter-indexed list and returns the chosen name to
 * the caller. A single POST request loads the whole list into mList after sorting it. changeList
 * holds the rows currently shown and is rebuilt from mList by filterData whenever the search text
 * changes. Touching a letter on the side bar scrolls to the adapter's first position for that
 * letter. Tapping a row sends its name back in a "title" extra with result code GET_CONTANT_OK and
 * finishes the activity.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.solbevel.youcai.adapter.ContactRecyclerAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.WeiboContantBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.OnRecyclerViewItemClickListener;
import com.solbevel.youcai.view.ClearEditText;
import com.solbevel.youcai.view.SideBar;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class WeiboContactActivity extends WeiboBaseActivity {

	private RecyclerView recyclerView;
	private ContactRecyclerAdapter mAdapter;
	private LinearLayoutManager mLayoutManager;
	private SideBar sideBar;
	private TextView anno;
	/**
	 * Full sorted list from the last successful load, and the source for every filter.
	 */
	private ArrayList<WeiboContantBean> mList;
	/**
	 * Rows currently shown after filtering. Item clicks index into this list, so it must stay in
	 * the same order as the adapter's data.
	 */
	private ArrayList<WeiboContantBean> changeList;
	/**
	 * Result code sent back together with the chosen contact's name.
	 */
	public static final int GET_CONTANT_OK = 120;
	// 搜索
	private ClearEditText mClearEditText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo_contact);
	}

	@Override
	protected void initView() {
		setTitleText("@联系人");
		initRecyclerView();
		initSideBar();
		initSearchEdtit();
	}

	private void initSearchEdtit() {
		mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Filters on every keystroke, including deleting down to an empty field, which
				// restores the full list.
				filterData(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
		});
	}
	private void filterData(String filterStr) {
		// changeList is only created once the load succeeds; before that, filtering does nothing.
		if (changeList == null) {
			return;
		}
		changeList.clear();
		if (TextUtils.isEmpty(filterStr)) {
			changeList.addAll(mList);
		} else {
			for (WeiboContantBean weiboContantBean : mList) {
				// Case-sensitive substring match on the name, and contacts without a name never
				// match a non-empty filter. For example, "li" keeps a contact named "Lili" but not
				// one named "LI".
				if (weiboContantBean.getName() != null && weiboContantBean.getName().contains(filterStr)) {
					changeList.add(weiboContantBean);
				}
			}
		}
		// The adapter is refilled from changeList so that the positions reported by item clicks
		// line up with changeList.
		mAdapter.clear();
		mAdapter.addData(changeList);
	}

	private void initSideBar() {
		sideBar = (SideBar) findViewById(R.id.sideBar);
		anno = (TextView) findViewById(R.id.anno);
		anno.setVisibility(View.GONE);
		sideBar.setTextView(anno);

		// 侧边栏被点击的时候做的工作
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				char firstChar = s.charAt(0);// 获取该字符串的首字母
				// -1 means no contact falls under that letter, and in that case the list is not
				// scrolled.
				int position = mAdapter.getPositionForSection(firstChar);// 根据字母返回该字母第一次出现的索引值
				if (position != -1) {
					// Places the first matching row at the very top of the list.
					mLayoutManager.scrollToPositionWithOffset(position, 0);
				}
			}
		});
	}

	private void initRecyclerView() {
		recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		recyclerView.setHasFixedSize(true);
		mAdapter = new ContactRecyclerAdapter(this);
		mAdapter.setOnRecyclerViewListener(new OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(int position) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The name is read from changeList, so the position refers to the filtered list
				// shown on screen.
				bundle.putString("title", changeList.get(position).getName());
				intent.putExtras(bundle);
				setResult(GET_CONTANT_OK, intent);
				finish();
			}

			@Override
			public boolean onItemLongClick(int position) {
				return false;
			}
		});
		mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.addItemDecoration(new StickyRecyclerHeadersDecoration(mAdapter));
		recyclerView.setAdapter(mAdapter);
	}

	@Override
	protected void initData() {
		loadContactData();
	}

	private void loadContactData() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Page size and index 0 are sent with this single request for the whole list. No further
		// pages are requested afterwards.
		params.put("list_type", 3);
		params.put("weibo_name", NewMaterialApplication.getInstance().getUserInfo().getWeibo_name());
		params.put("pagesize", 0);
		params.put("pageindex", 0);
		RequestJavaBean<BaseResult<ArrayList<WeiboContantBean>>> requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<WeiboContantBean>>>(
				UrlConstants.WEIBO_CONTACT, RequestMethod.POST,
				new TypeToken<BaseResult<ArrayList<WeiboContantBean>>>() {
				}
				.getType());
		requestJavaBean.addEncryptMap(params);
		HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<WeiboContantBean>>>() {

			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<WeiboContantBean>>> response) {
				BaseResult<ArrayList<WeiboContantBean>> newWeiboResult = response.get();
				int status = newWeiboResult.getStatus();
				if (status == 1) {
					mList = newWeiboResult.getDs();
					// 排序
					Collections.sort(mList);
					// changeList is created only now, which is what makes filterData work. A
					// filter typed before this point is not reapplied, so the full list is shown.
					changeList = new ArrayList<WeiboContantBean>();
					changeList.addAll(mList);
					mAdapter.clear();
					mAdapter.addData(changeList);
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<WeiboContantBean>>> response) {

			}
		}, true, false);
	}

	@Override
	public void onSucceed(int what, Response response) {

	}

	@Override
	public void onFailed(int what, Response response) {

	}

	@Override
	protected void bindEvent() {

	}

	@Override
	protected void onClickEvent(View view) {

	}
}
