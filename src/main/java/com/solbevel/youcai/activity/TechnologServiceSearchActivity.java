/*
 * Runs a paged search over either technology solutions or technology demands, picked by the "type"
 * extra, and shows results in a pull-to-refresh list. The search text, pull-to-refresh and auto
 * load-more all write into the shared mParams and mCurrentPage, then call
 * requestInvestmentProject. That method posts to the matching list URL and either replaces or
 * extends the single datas_tech list that backs the chosen adapter. initView must run before
 * initData, because initParams writes into et_search, and requests read searchType and the
 * adapters. Tapping a row opens the matching detail screen.
 */
package com.solbevel.youcai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.TechnologyDemandGridAdapter;
import com.solbevel.youcai.adapter.TechnologySolutionGridAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TechnologySolution;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class TechnologServiceSearchActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private ImageView iv_close;
	private Intent intent;
	private int searchType;
	private TechnologySolutionGridAdapter adapter_fangan;//技术方案
	private TechnologyDemandGridAdapter adapter_xunqiu;//技术需求
	private ArrayList<TechnologySolution> datas_tech;
	private EditText et_search;
	private String url;
	private int REFRESH = 1;
    private int LOADMORE = 2;
    /**
     * One-based page counter. Page 1 means the next successful response replaces the list, and any
     * higher page appends to it.
     */
    private int mCurrentPage = 1;
    private int SIZE;
    
    private PullToRefreshAutoLoadListView mRefreshView;
    private HashMap<String, Object> mParams;
    private int mCurrentIndex;
    




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_technologservice_search);
		initView();
		initData();
	}

	private void initData() {

		initParams();
		requestInvestmentProject();
	}
	private void initParams() {
		mParams = new HashMap<String, Object>();
		mParams.put("pageindex", "" + mCurrentPage);
		// The page size of 12 is the same threshold used in onSucceed to decide whether more pages
		// exist.
		mParams.put("pagesize", "12");
		mParams.put("fenlei", "");
		mParams.put("anli", "");
		mParams.put("feiyong", "");
		
		// An initial keyword comes from the "value" extra. Without it, no keyword key is sent
		// until the user types.
		String value = getIntent().getStringExtra("value");
		if(!StringUtil.isEmpty(value)){
			// The text watcher is already attached in initView, so this setText also fires
			// onTextChanged, which sends a request of its own.
			et_search.setText(value);
			mParams.put("keyword", value);
		}
		
	}
	
	private void requestInvestmentProject() {
		// If searchType matches neither constant, url stays empty.
		String url = "";
		if(searchType ==TechnologyServiceActivity.FANGAN){
			url = UrlConstants.SOLUTION_LIST_URL;
			
		}else if(searchType ==TechnologyServiceActivity.XUNQIU){
			url = UrlConstants.DEMAND_LIST_URL;
			
		}
		RequestJavaBean request = new RequestJavaBean(url, RequestMethod.POST,
                new TypeToken<BaseResult<ArrayList<TechnologySolution>>>() {}.getType());
		
		// mParams is sent as it stands at call time, so callers must update pageindex and keyword
		// before calling.
		request.addEncryptMap(mParams);
		
		HttpServer.getInstance()
				.addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<TechnologySolution>>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<TechnologySolution>>> response) {
				
				BaseResult<ArrayList<TechnologySolution>> baseResult = response.get();
				// Only status 1 counts as success. Any other status steps the page counter back,
				// so the next load-more asks for the same page again.
				if(baseResult.getStatus() == 1){
					ArrayList<TechnologySolution> baseResult_total = baseResult.getDs();
					// A missing ds is treated as an empty page.
					if (baseResult_total == null) {
						baseResult_total = new ArrayList<>();
					}
					if(!baseResult_total.isEmpty()){
						// 根据当前页面决定是刷新还是加载更多
						if (mCurrentPage == 1) {
							
							// Both adapters were built on datas_tech, so changing this list in
							// place and notifying the adapter is enough to redraw.
							datas_tech.clear();
							datas_tech.addAll(baseResult_total);
						}else{
							datas_tech.addAll(baseResult_total);
						}
						if(searchType ==TechnologyServiceActivity.FANGAN){
							adapter_fangan.notifyDataSetChanged();
							
						}else if(searchType ==TechnologyServiceActivity.XUNQIU){
							adapter_xunqiu.notifyDataSetChanged();
						}
						// 根据当前项决定加载更多是否启用
						if (baseResult_total.size() < 12) {
							mRefreshView.setHasMore(false);
						} else {
							mRefreshView.setHasMore(true);
						}
						
					}else { // 服务器返回为空值
						// 清空列表
						if (mCurrentPage == 1) { // 只有当第一页数据为空时, 才清空列表
							
							datas_tech.clear();
							if(searchType ==TechnologyServiceActivity.FANGAN){
								adapter_fangan.notifyDataSetChanged();
								
							}else if(searchType ==TechnologyServiceActivity.XUNQIU){
								adapter_xunqiu.notifyDataSetChanged();
							}
							
						}
						mRefreshView.setHasMore(false);
					}
				} else if (mCurrentPage > 1) {
					mCurrentPage--;
				}
				// 刷新页面
				mRefreshView.onRefreshComplete();
				// 隐藏底部
				mRefreshView.onBottomComplete();
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<TechnologySolution>>> response) {
				// Rolls back a failed load-more. For example, if page 3 fails, the counter and
				// pageindex return to 2, and the next loadMore asks for 3 again.
				if (mCurrentPage > 1) {
					mCurrentPage--;
					mParams.put("pageindex", "" + mCurrentPage);
				}
				// Both indicators are cleared on failure as well, so neither spinner stays
				// visible.
				mRefreshView.onRefreshComplete();
				mRefreshView.onBottomComplete();
			}
		}, true, false);
		
		
		
	}

    protected void showToast(String value1) {
		Toast.makeText(this, value1, Toast.LENGTH_SHORT).show();
	}

	private void initView() {
		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_close.setOnClickListener(this);
		mRefreshView = (PullToRefreshAutoLoadListView) findViewById(R.id.main_pull_refresh_view);
		
		intent = getIntent();
		searchType = intent.getIntExtra("type", 160525001);
		
		// Both branches share one list instance with their adapter. Only the adapter matching
		// searchType is created; the other stays null.
		if(searchType ==TechnologyServiceActivity.FANGAN){
			datas_tech = new ArrayList<TechnologySolution>();
			adapter_fangan = new TechnologySolutionGridAdapter(this, datas_tech);
			mRefreshView.setAdapter(adapter_fangan);
		}else if(searchType ==TechnologyServiceActivity.XUNQIU){
			datas_tech = new ArrayList<TechnologySolution>();
			adapter_xunqiu = new TechnologyDemandGridAdapter(this,datas_tech);
			mRefreshView.setAdapter(adapter_xunqiu);
		}
		
		mRefreshView.setOnItemClickListener(this);
		
		mRefreshView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
			
			@Override
			public void loadMore() {
				// Advances the page before requesting. onSucceed and onFailed undo this if the
				// request does not succeed.
				mCurrentPage++;
				mParams.put("pageindex", "" + mCurrentPage);
				requestInvestmentProject();
				
			}
		});
		
	
		 // 设置下拉刷新
        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes a successful response replace the list rather than
                // append.
                mCurrentPage = 1;
                mParams.put("pageindex", "" + mCurrentPage);
                requestInvestmentProject();
            }
        });
        et_search =  (EditText) findViewById(R.id.et_search);
        //搜索框搜索
        et_search.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every edit restarts at page 1 and sends the full current text as the keyword.
				// Clearing the box sends an empty keyword.
				mCurrentIndex = 1;
				mCurrentPage = 1;
				mParams.put("pageindex", mCurrentIndex+"");
				mParams.put("keyword", s.toString());
				requestInvestmentProject();
				
}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
}

			@Override
			public void afterTextChanged(Editable s) {
				
}
		});
        
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		// Closes with a fade-in and slide-to-bottom animation, applied by
		// overridePendingTransition right after finish.
		case R.id.iv_close:
			finish();
			overridePendingTransition(R.anim.alpha_in,R.anim.out_to_bottom);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	  //点击了回退键
	  if(keyCode == KeyEvent.KEYCODE_BACK)
	  {
		  // Back closes with the same animations as the close icon, and then the key still passes
		  // to the default handling.
		  finish();
		  overridePendingTransition(R.anim.alpha_in,R.anim.out_to_bottom);
	  }
	  
	  return super.onKeyDown(keyCode, event);
	 }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(searchType ==TechnologyServiceActivity.FANGAN){
			TechnologySolution decl = (TechnologySolution) parent.getAdapter().getItem(position);
			if (decl != null) {
				// Solution details need a logged-in user. If checkLogin returns false, nothing is
				// opened here.
				if(LoginUtils.checkLogin(this)){
					Intent in=new Intent(this,GoodCaiLiaoActivity.class);
					in.putExtra("from","\u65b9\u6848\u8be6\u7ec6");
					// The id is sent as a String because TechnologyDemandDetailActivity reads it
					// with getStringExtra, and this screen sends it the same way.
					in.putExtra("id",decl.getId()+"");
					in.putExtra("title",decl.getTitle());
					startActivity(in);
				}
				
			}
			
		}else if(searchType ==TechnologyServiceActivity.XUNQIU){
			TechnologySolution decl = (TechnologySolution) parent.getAdapter().getItem(position);
			if (decl != null) {
				
					// Demand details open with the id only and no login check.
					Intent in=new Intent(this,TechnologyDemandDetailActivity.class);
					in.putExtra("id",decl.getId()+"");
					startActivity(in);
				
			}
			
		}
		
	}
	

}
