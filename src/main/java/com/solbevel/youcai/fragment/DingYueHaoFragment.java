/*
 * Shows the DingYueHaoBean list from GET_MYDINGYUE in a pull-to-refresh list view, with each
 * successful load replacing the adapter's whole data set. initData builds params once, and
 * loadDatas refreshes the login fields on every call. The create button, which needs a login, and
 * item taps both start activities for a result, and any returning result reloads the list.
 * Pull-to-refresh reloads with the same params.
 */
package com.solbevel.youcai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.activity.DingYueHaoListActivity;
import com.solbevel.youcai.activity.FabuActivity;
import com.solbevel.youcai.adapter.MyDingYueAdatper;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DingYueHaoBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class DingYueHaoFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private PullToRefreshAutoLoadListView refreshView;
    private MyDingYueAdatper mAdapter;
    /**
     * Sent as "pageindex"; this class never changes it after declaration.
     */
    private int currentPageIndex = 0;
    private HashMap<String, Object> params;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dingyuehao, null);
    }

    @Override
    protected void initView(View view) {
        refreshView = view.findViewById(R.id.mListView);
        mAdapter = new MyDingYueAdatper(getActivity());
        refreshView.setAdapter(mAdapter);
        refreshView.setOnItemClickListener(this);
        view.findViewById(R.id.tv_create).setOnClickListener(this);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull repeats the same request and the whole list is replaced.
                loadDatas();
            }
        });
        refreshView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {

            }
        });
    }

    @Override
    protected void bindEvent(View view) {

    }

    @Override
    protected void initData() {
        // Built once here; only user_id and token change between loads.
        params = new HashMap<>();
        params.put("type", "1");
        params.put("pagesize", "0");
        params.put("pageindex", currentPageIndex);
        params.put("keyword", "");

        loadDatas();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any returning activity, whatever the request or result code.
        loadDatas();
    }

    private void loadDatas() {
        // user_id and token are added only when logged in, so a load after a logout sends neither.
        params.remove("user_id");
        params.remove("token");
        if (NewMaterialApplication.getInstance().isLogin()) {
            params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
            params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        }
        RequestJavaBean<BaseResult<ArrayList<DingYueHaoBean>>> request = new RequestJavaBean(UrlConstants.GET_MYDINGYUE, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<DingYueHaoBean>>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<DingYueHaoBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
                BaseResult<ArrayList<DingYueHaoBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<DingYueHaoBean> ds = result.getDs();
                    // changeDataSet replaces the adapter's contents rather than appending.
                    mAdapter.changeDataSet(ds);
                }
                // Both indicators are reset after every response so neither stays active.
                refreshView.onRefreshComplete();
                refreshView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
                refreshView.onRefreshComplete();
                refreshView.onBottomComplete();
            }
        }, true, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_create:
                // Without a login checkLogin returns false and no publish screen opens.
                if (LoginUtils.checkLogin(getActivity())) {
                    Intent intent = new Intent(getActivity(), FabuActivity.class);
                    intent.putExtra("item", ValueConstants.ITEM_DINGYUE);
                    intent.putExtra("title", "媒体号");
                    startActivityForResult(intent, 0);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row comes from the list's own adapter; a null item is ignored.
        DingYueHaoBean bean = (DingYueHaoBean) parent.getAdapter().getItem(position);
        if (bean != null) {
            Intent intent = new Intent(getActivity(), DingYueHaoListActivity.class);
            // The whole bean goes into the intent, so it has to be a type putExtra accepts.
            intent.putExtra("bean", bean);
            intent.putExtra("title", "媒体号");
            startActivityForResult(intent, 0);
        }
    }
}
