/*
 * Shows the user's subscriptions in a pull-to-refresh list, with a search box that reloads the
 * list on every keystroke. loadSucript POSTs the shared params map to GET_MYDINGYUE with type "1",
 * replaces list, and moves the entry whose id is stored under "meiTitoTopId" to the top.
 * loadEnterprise sends type "2" and appends its results to that same list, so list must be loaded
 * first. onResume reorders the current list for the two stored pinned ids, or puts entries back
 * when a pin is cleared, and then reloads. params is created in initData, and every request reads
 * it.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.MineDingyueAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DingYueHaoBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ClearEditText;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 我的订阅号
 * 
 */
public class MyDingyueActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private PullToRefreshAutoLoadListView refreshView;
	private MineDingyueAdapter adapter;
	/**
	 * Sent as pageindex once in initData and never advanced, since each load fetches and replaces
	 * the whole list.
	 */
	private int currentPageIndex = 0;
	/**
	 * One map shared by search, loadSucript and loadEnterprise; each request overwrites type,
	 * user_id and token, while keyword keeps its value until the search text changes again.
	 */
	private HashMap<String, Object> params;
	private ClearEditText et_search;
	/**
	 * Holds the result of the last media load; onResume, onItemClick and loadEnterprise change it
	 * in place, and it is what gets handed to adapter.changeDataSet.
	 */
	private ArrayList<DingYueHaoBean> list;
	 /** 置顶的美题在列表中原来的位置 **/
    private int beanMeiTiPosition=-1;
    /** 置顶的企业在列表中原来的位置 **/
    private int beanQiYePosition=-1;
    
    /** 企业置顶时插入的位置 **/
    private int meitiPosition;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_dingyue);
	}
	/**
	 * The media pin is handled first so meitiPosition is known before the enterprise pin is
	 * placed. Example: with [A,B,C,D], media id C and enterprise id D, C moves to give [C,A,B,D]
	 * and meitiPosition 1, then D is inserted at 1 to give [C,D,A,B], saving original positions 2
	 * and 3.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// 针对美题和企业置顶的处理
        if (adapter != null&&list!=null) {
            // 1、先取存在本地的id
            String meiTitoTopId = PreferencesUtils.getString(MyDingyueActivity.this, "meiTitoTopId");
            String qiYetoTopId = PreferencesUtils.getString(MyDingyueActivity.this, "qiYetoTopId");
            //确定美题和企业置顶后
            meitiPosition = 0;
            // indexOf matches through DingYueHaoBean.equals, so the probe bean carrying only the
            // id finds the real entry when equals compares ids.
            if (!StringUtil.isBlank(meiTitoTopId)) {
                DingYueHaoBean beanTopMeiTi = new DingYueHaoBean();
                beanTopMeiTi.setId(meiTitoTopId);
                // 得到list中对应对象的当前位置
                beanMeiTiPosition = list.indexOf(beanTopMeiTi);
                if (beanMeiTiPosition != -1) {
                	meitiPosition = 1;
                	beanTopMeiTi = list.get(beanMeiTiPosition);
                    list.remove(beanTopMeiTi);
                    list.add(0, beanTopMeiTi);
                }
            } else {
                // 取消置顶后恢复原位置
                if (beanMeiTiPosition != -1) {
                	// Clearing the media pin assumes the pinned entry still sits at index 0 and
                	// moves it back to the index saved when it was pinned, then forgets that
                	// index.
                	DingYueHaoBean beanMeiTi = list.get(0);
                    list.remove(beanMeiTi);
                    list.add(beanMeiTiPosition, beanMeiTi);
                    beanMeiTiPosition = -1;
                }
                
            }
            if (!StringUtil.isBlank(qiYetoTopId)) {
                DingYueHaoBean beanTopQiYe = new DingYueHaoBean();
                beanTopQiYe.setId(qiYetoTopId);
                // 得到list中对应对象的当前位置
                beanQiYePosition = list.indexOf(beanTopQiYe);
                if (beanQiYePosition != -1) {
                	beanTopQiYe = list.get(beanQiYePosition);
                    list.remove(beanTopQiYe);
                    // A pinned enterprise goes to meitiPosition rather than to index 0. That field
                    // is 1 when a pinned media item sits at index 0, otherwise 0.
                    list.add(meitiPosition, beanTopQiYe);
                }
            } else {
                // 取消置顶后恢复原位置
                if (beanQiYePosition != -1) {
                	// The pinned enterprise is expected at meitiPosition, which is index 1 when a
                	// media entry was pinned in this pass and 0 otherwise.
                	DingYueHaoBean beanQiYe = list.get(meitiPosition);
                    list.remove(beanQiYe);
                    list.add(beanQiYePosition, beanQiYe);
                    beanQiYePosition = -1;
                }

            }
            adapter.notifyDataSetChanged();
        }
		// Runs even right after a reorder; its success callback replaces list from the server and
		// reapplies only the media pin.
		loadSucript();
	}
	@Override
	protected void initView() {
		setTitleText("我的订阅");
		
		et_search = (ClearEditText) findViewById(R.id.et_search);
		// Every text change, including clearing the box, triggers a full reload with the new
		// keyword.
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				searchMineDingyue(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		refreshView = (PullToRefreshAutoLoadListView) findViewById(R.id.mListView);
		adapter = new MineDingyueAdapter(this);
		refreshView.setAdapter(adapter);
		// 下拉刷新的监听
		refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Refresh and load-more both run the same full reload; because a successful load
				// calls setHasMore(false), load-more stays off after the first good response.
				loadSucript();
			}
		});
		// 上拉加载更多的监听
		refreshView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
			@Override
			public void loadMore() {
				loadSucript();
			}
		});
		refreshView.setOnItemClickListener(this);
	}

	@Override
	protected void bindEvent() {
	}

	@Override
	protected void onClickEvent(View v) {
	}

	/**
	 * 根据关键字搜索订阅号
	 * @param keyword
	 */
	private void searchMineDingyue(String keyword) {
		// The keyword stays in params, so later refreshes and onResume reloads keep filtering by
		// it.
		params.put("keyword", keyword);
		loadSucript();
	}
	
	@Override
	protected void initData() {
		params = new HashMap<String, Object>();
		// pagesize "0" and pageindex 0 are sent unchanged; nothing here pages the request.
		params.put("pagesize", "0");
		params.put("pageindex", currentPageIndex);
		params.put("keyword", "");
		loadSucript();
	}

	/**
	 * These activity-level callbacks do nothing; each request passes its own RequestListener to
	 * HttpServer.
	 */
	@Override
	public void onSucceed(int what, Response response) {

	}

	@Override
	public void onFailed(int what, Response response) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Takes the item from the adapter and sets weidu to 0 on the matching element of list,
		// found through indexOf. The row then redraws, and the detail screen opens with the bean's
		// id as keyId.
		DingYueHaoBean bean = (DingYueHaoBean) parent.getAdapter().getItem(position);
		if (bean != null) {
			list.get(list.indexOf(bean)).setWeidu(0);
			adapter.notifyDataSetChanged();

			Intent in1 = new Intent(mContext, QiyehaoMainActivity.class);
			in1.putExtra("keyId", bean.getId());
			startActivity(in1);
		}

	}

	//请求加载美体订阅号方法
	private void loadSucript(){
		// Writes type "1" into the shared map, so a later loadEnterprise overwrites it with "2".
		params.put("type","1");
		//如果已经登录，则将用户id和token一起传递给服务器
		if(NewMaterialApplication.getInstance().isLogin()){
			params.put("user_id",NewMaterialApplication.getInstance().getUserToken().getUser_id());
			params.put("token",NewMaterialApplication.getInstance().getUserToken().getToken());
		}else{
			params.put("user_id","");
			params.put("token","");
		}
		RequestJavaBean<BaseResult<ArrayList<DingYueHaoBean>>> requestBean = new RequestJavaBean<BaseResult<ArrayList<DingYueHaoBean>>>(UrlConstants.GET_MYDINGYUE, RequestMethod.POST,
				new TypeToken<BaseResult<ArrayList<DingYueHaoBean>>>() {
				}.getType());
		requestBean.addEncryptMap(params);

		HttpServer.getInstance().addRequest(this,0, requestBean, new RequestListener<BaseResult<ArrayList<DingYueHaoBean>>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
				BaseResult<ArrayList<DingYueHaoBean>> result = response.get();
				if (result.getStatus() == 1) {
					// The server result replaces list outright, dropping any onResume reordering;
					// a status other than 1 keeps the old list and only ends the indicators.
					list = result.getDs();
					//置顶
					if(list!=null){
						DingYueHaoBean bean=new DingYueHaoBean();
						String meiTitoTopId = PreferencesUtils.getString(MyDingyueActivity.this, "meiTitoTopId");
						// Only a null stored id skips the move; any other stored value is used as
						// the probe id.
						if(meiTitoTopId!=null) {
							bean.setId(meiTitoTopId);

							//根据某个对象去寻找所在的位置
							int index = list.indexOf(bean);
							//如果index不为-1，则指定index存在这个对象
							if (index != -1) {
								DingYueHaoBean dingYueHaoBean = list.get(index);
								list.remove(dingYueHaoBean);
								list.add(0, dingYueHaoBean);
							}
						}
					}
					adapter.changeDataSet(list);
					// Tells the list that nothing more can be loaded, since this request always
					// asks for the whole list.
					refreshView.setHasMore(false);
					refreshView.onRefreshComplete();
					refreshView.onBottomComplete();
				} else {
					refreshView.onRefreshComplete();
					refreshView.onBottomComplete();
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
				refreshView.onRefreshComplete();
				refreshView.onBottomComplete();
			}
		}, true, false);
	}

	//请求加载企业订阅号
	private void loadEnterprise(){
		// Sends the same request as loadSucript with type "2" in the shared params, so it also
		// carries the current keyword.
		params.put("type","2");
		//如果已经登录，则将用户id和token一起传递给服务器
		if(NewMaterialApplication.getInstance().isLogin()){
			params.put("user_id",NewMaterialApplication.getInstance().getUserToken().getUser_id());
			params.put("token",NewMaterialApplication.getInstance().getUserToken().getToken());
		}else{
			params.put("user_id","");
			params.put("token","");
		}
		RequestJavaBean<BaseResult<ArrayList<DingYueHaoBean>>> requestBean = new RequestJavaBean<BaseResult<ArrayList<DingYueHaoBean>>>(UrlConstants.GET_MYDINGYUE, RequestMethod.POST,
				new TypeToken<BaseResult<ArrayList<DingYueHaoBean>>>() {
				}.getType());
		requestBean.addEncryptMap(params);

		HttpServer.getInstance().addRequest(this,0, requestBean, new RequestListener<BaseResult<ArrayList<DingYueHaoBean>>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
				BaseResult<ArrayList<DingYueHaoBean>> result = response.get();
				if (result.getStatus() == 1) {
					ArrayList<DingYueHaoBean> ds = result.getDs();
					if(ds!=null){
						DingYueHaoBean bean=new DingYueHaoBean();
						// This local holds the enterprise id read under "qiYetoTopId"; the
						// matching entry moves to index 0 of this batch only.
						String meiTitoTopId = PreferencesUtils.getString(MyDingyueActivity.this, "qiYetoTopId");
						if(meiTitoTopId!=null) {
							bean.setId(meiTitoTopId);

							//根据某个对象去寻找所在的位置
							int index = ds.indexOf(bean);
							//如果index不为-1，则指定index存在这个对象
							if (index != -1) {
								DingYueHaoBean dingYueHaoBean = ds.get(index);
								ds.remove(dingYueHaoBean);
								ds.add(0, dingYueHaoBean);
							}
						}
					}
					// Appends the enterprise batch after the entries already in list, which an
					// earlier loadSucript must have set.
					list.addAll(ds);
					adapter.changeDataSet(list);

				}
				// As in loadSucript, the refresh indicators are finished here even when the
				// status is not 1.
				refreshView.setHasMore(false);
				refreshView.onRefreshComplete();
				refreshView.onBottomComplete();
			}

			@Override
			public void onFailed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
			}
		}, true, false);
	}


}
