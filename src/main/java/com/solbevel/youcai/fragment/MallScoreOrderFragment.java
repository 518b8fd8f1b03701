/*
 * Shows the signed-in user's mall orders for one list type in a pull-to-refresh list that loads 40
 * at a time. initData reads the list type, builds the shared params map and sends the first
 * request. The refresh and load-more listeners set in initView only change the "pageindex" entry
 * of that same map and call loadList again. loadList posts the map; its callbacks either replace
 * the adapter's rows (page 1) or append them, then switch auto-loading on or off. mCurrentIndex
 * and params must move together, because the page actually requested is the one stored in the map.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.MallScoreOrderAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ProductCarBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class MallScoreOrderFragment extends BaseFragment{

    private PullToRefreshAutoLoadListView mListView;
    private MallScoreOrderAdapter mAdapter;
    private HashMap<String, Object> params;
    /**
     * 1-based page number; a value of 1 means the next successful result replaces the list instead
     * of extending it.
     */
    private int mCurrentIndex = 1;

    private int list_type;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_tickets, null);
    }

    @Override
    protected void initView(View view) {
        mListView=view.findViewById(R.id.mListView);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset to page 1 so onSucceed clears the adapter before adding rows; params is
                // only built in initData, so this listener expects initData to have run.
                mCurrentIndex=1;
                params.put("pageindex",mCurrentIndex);
                loadList();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The index is raised before the request and is lowered again if the request
                // fails, so the next load-more asks for that page again.
                mCurrentIndex++;
                params.put("pageindex",mCurrentIndex);
                loadList();
            }
        });
        mAdapter=new MallScoreOrderAdapter(mContext);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            list_type = bundle.getInt("list_type");
        }
        // mAdapter is created in initView, so this line needs initView to have run before
        // initData. With no arguments list_type stays 0, and 0 is what gets sent.
        mAdapter.setListType(list_type);

        params=new HashMap<>();
        params.put("pagesize",40);
        params.put("pageindex",mCurrentIndex);
        params.put("list_type",list_type);
        params.put("type", 11);
        // user_id is added only when a user is signed in; otherwise the request goes out without
        // it.
        if (NewMaterialApplication.getInstance().getUserInfo() != null) {
            params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        }
        loadList();

    }

    private void loadList(){
        RequestJavaBean<BaseResult> requestJavaBean=new RequestJavaBean<>(UrlConstants.MALL_ORDER_LIST_MINE, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult=response.get();
                if(baseResult.getStatus()==1){
                    JSONObject jsonObject = baseResult.getJsonObject();
                    // "orderList" is read as a JSON string and parsed into orders; a missing field
                    // gives an empty string, which Gson turns into null, hence the check below.
                    ArrayList<ProductCarBean.CarOrder> orders=new Gson().fromJson(jsonObject.optString("orderList"),new TypeToken<ArrayList<ProductCarBean.CarOrder>>(){}.getType());
                    if(orders==null){
                        orders=new ArrayList<>();
                    }
                    if(mCurrentIndex==1){
                        mAdapter.clear();
                    }
                    mAdapter.addData(orders);
                    // Compared with the pagesize of 40 sent in initData: 40 rows back means
                    // another page may exist, while 25 means the list has ended, so auto-load is
                    // stopped.
                    if(orders.size()<40){
                        mListView.setHasMore(false);
                    }else{
                        mListView.setHasMore(true);
                    }
                }else if(mCurrentIndex>1){
                    mCurrentIndex--;
                    params.put("pageindex",mCurrentIndex);
                }

                // Both indicators are ended whichever branch ran, since the request may have come
                // from a pull or from load-more.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
                showToast("加载失败");
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
                if(mCurrentIndex>1){
                    mCurrentIndex--;
                    params.put("pageindex",mCurrentIndex);
                }
            }
        },true,false);
    }
}
