/*
 * Lists users that a company can be handed over to, with keyword search and paging, and transfers
 * the company when a child view in a user row is clicked. initData creates the shared mParams map
 * with page 1, page size 40 and show_all, and each refresh, load-more and search path edits that
 * map before calling getUserList. mCurrentPageindex is the page counter these paths share; the
 * success handler clears the adapter on page 1 and appends otherwise. The transfer request sends
 * the company id from the intent's keyId extra and closes the screen once the server reports
 * status 1.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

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
import com.solbevel.youcai.adapter.ZhuanjiaoAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.SalerBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class ZhuanjiaoUserListActivity extends BaseActivity{

	private SmartRefreshLayout smartRefreshLayout;
	private HashMap<String, Object> mParams;
	/**
	 * 1-based page counter; while it is 1, the next successful load clears the adapter first.
	 */
	private int mCurrentPageindex=1;
	private ZhuanjiaoAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhuanjiao);
	}

	@Override
	protected void initView() {
		setTitleText("转交负责人");
		setStatusBarColor(R.color.white);
		// Declared final so the anonymous key listener can read its text.
		final EditText searchEt = (EditText) findViewById(R.id.searchEt);
		searchEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Only an emptied box triggers a load: it drops the keyword and reloads page 1 so
				// the full list comes back, while non-empty text waits for Enter.
				if(StringUtil.isEmpty(s.toString())){
					mCurrentPageindex=1;
					mParams.put("pageindex", mCurrentPageindex);
					mParams.put("keyword", "");
					getUserList(mParams);
				}
			}
		});
		searchEt.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter starts a search from page 1 with the trimmed text as keyword; returning
				// true consumes the key event.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					mCurrentPageindex=1;
					mParams.put("pageindex", mCurrentPageindex);
					mParams.put("keyword", searchEt.getText().toString().trim());
					KeyboardUtils.getInstance(mContext).hideKeyboard(searchEt);
					getUserList(mParams);
		            return true;
		        }
				return false;
			}
		});
		
		smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
		smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Refresh keeps whatever keyword is in mParams, so it reloads the current search
				// results rather than the full list.
				mCurrentPageindex=1;
				mParams.put("pageindex", mCurrentPageindex);
				getUserList(mParams);
			}
		});
		smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				// The page number is raised before the request and rolled back on failure or a
				// non-1 status.
				mCurrentPageindex++;
				mParams.put("pageindex", mCurrentPageindex);
				getUserList(mParams);
			}
		});
		
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
		recyclerView.setLayoutManager(layoutManager);
		RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
		recyclerView.setRecycledViewPool(viewPool);
		// View type 0 keeps up to 10 recycled row views in the pool.
		viewPool.setMaxRecycledViews(0, 10);
		
		DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager,true);
		
		// The top margin is 10dp converted to pixels for the screen density.
		LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(10);
		linearLayoutHelper.setMargin(0, ScreenUtils.dpToPxInt(mContext, 10), 0, 0);
		mAdapter = new ZhuanjiaoAdapter(mContext, linearLayoutHelper);
		mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<SalerBean>() {

			@Override
			public void onChildViewClick(View childView, SalerBean bean) {
				// keyId defaults to 0 when the intent has no such extra, and that 0 is then sent
				// as company_id.
				zhuanjiaoCompany(getIntent().getIntExtra("keyId", 0), bean.getId());
			}
		});
		
		delegateAdapter.addAdapter(mAdapter);
		recyclerView.setAdapter(delegateAdapter);
	}

	private void zhuanjiaoCompany(int keyId,int toId) {
		HashMap<String, Object> mParams=new HashMap<>();
		mParams.put("company_id", keyId);
		mParams.put("to_user_id", toId);
		RequestJavaBean<BaseResult> mRequest=new RequestJavaBean<>(UrlConstants.TRANSFER_COMPANY, RequestMethod.POST, BaseResult.class);
		mRequest.addEncryptMap(mParams);
		HttpServer.getInstance().addRequest(mContext, 0, mRequest, new RequestListener<BaseResult>() {
			
			@Override
			public void onSucceed(int what, Response<BaseResult> response) {
				BaseResult result = response.get();
				// On status 1 the server message is shown and the screen closes; with any other
				// status, or on failure, this code shows nothing and the screen stays open. The
				// +"" turns a null message into the text "null" instead of throwing.
				if (result.getStatus()==1) {
					showToast(result.getMsg()+"");
					finish();
				}
			}
			
			@Override
			public void onFailed(int what, Response<BaseResult> response) {
				
			}
		}, true, true);
	}

	@Override
	protected void initData() {
		mParams = new HashMap<String, Object>();
		mParams.put("pageindex", mCurrentPageindex);
		// The 40 must match the "< 40" check in getUserList, which turns load-more off when a page
		// comes back short.
		mParams.put("pagesize", 40);
		mParams.put("show_all", 1);
		getUserList(mParams);
	}
	/**
	 * The parameter shadows the field, but every caller passes the field itself, so both names
	 * refer to the same map.
	 */
	private void getUserList(HashMap<String, Object> mParams) {
		RequestJavaBean<BaseResult<ArrayList<SalerBean>>> mRequest=new RequestJavaBean<>(UrlConstants.GET_SALES_LIST, RequestMethod.POST, 
				new TypeToken<BaseResult<ArrayList<SalerBean>>>(){}.getType());
		mRequest.addEncryptMap(mParams);
		HttpServer.getInstance().addRequest(this, 0, mRequest, new RequestListener<BaseResult<ArrayList<SalerBean>>>() {
			
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<SalerBean>>> response) {
				BaseResult<ArrayList<SalerBean>> result = response.get();
				if (result.getStatus() == 1) {
					ArrayList<SalerBean> ds = result.getDs();
					if (ds == null) {
						ds = new ArrayList<>();
					}
					// Page 1 replaces the rows and later pages append; a null ds counts as an
					// empty page.
					if (mCurrentPageindex==1) {
						mAdapter.clear();
					}
					mAdapter.addData(ds);
					
					// For example, 40 rows keep load-more on, while 12 rows, or an empty page,
					// turn it off.
					if(ds.size() < 40){
						smartRefreshLayout.setEnableLoadmore(false);
					}else {
						smartRefreshLayout.setEnableLoadmore(true);
					}
				} else if (mCurrentPageindex > 1) {
					mCurrentPageindex--;
				}
				// Refresh and load-more are finished whatever the status, and also on failure.
				smartRefreshLayout.finishRefresh();
				smartRefreshLayout.finishLoadmore();
				
			}
			
			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<SalerBean>>> response) {
				// Rolling back makes the next load-more ask for the same page again; page 1 is
				// never decremented.
				if (mCurrentPageindex > 1) {
					mCurrentPageindex--;
				}
				smartRefreshLayout.finishRefresh();
				smartRefreshLayout.finishLoadmore();
			}
		}, true, false);
	}
	
	@Override
	protected void bindEvent() {
		
	}

	@Override
	protected void onClickEvent(View v) {
		
	}

}
