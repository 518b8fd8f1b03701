/*
 * Lists the user's topics gathered from two POST endpoints, MY_ZHUANTI_LIST and MY_MINGXIAO_LIST,
 * each sent with the user id and token held by the application. Each result item is copied into a
 * MyZhuanTiBeanExtener together with a type value that marks which call it came from (99 or 100).
 * A refresh clears the adapter once and then fires both requests. Each successful response appends
 * its own items, so after one refresh the adapter holds the items of both calls. There is no
 * paging: load-more does nothing and every response sets hasMore to false.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.MyZhuanTiAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.MyZhuanTiBean;
import com.solbevel.youcai.bean.MyZhuanTiBeanExtener;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class MyZhuanTiActivity extends BaseActivity {
    private PullToRefreshAutoLoadListView mListView;
    private MyZhuanTiAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_zhuanti);
    }

    @Override
    protected void initView() {
        setTitleText("我的专题");
        mListView = (PullToRefreshAutoLoadListView) findViewById(R.id.mListView);
        // A single adapter receives the items from both requests.
        mAdapter = new MyZhuanTiAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh runs the whole load again, clearing the adapter and re-sending
                // both requests.
                loadDatas();
            }
        });
        mListView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {

            }
        });
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        loadDatas();
    }

    @Override
    protected void onClickEvent(View v) {

    }

    private void loadDatas() {
        // The clear happens once, before both requests, so neither response removes the other's
        // items.
        mAdapter.clear();
        loadMyZhuanTi(UrlConstants.MY_ZHUANTI_LIST, 99);
        loadMyZhuanTi(UrlConstants.MY_MINGXIAO_LIST, 100);
    }

    /**
     * type is final so the anonymous listener can read it and stamp it on every item from this
     * call.
     */
    private void loadMyZhuanTi(String requestAddress, final int type) {
        HashMap<String, Object> mParams = new HashMap<>();
        // getUserToken() is dereferenced here, so calling this without a stored token throws
        // NullPointerException.
        mParams.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        mParams.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean<BaseResult<ArrayList<MyZhuanTiBean>>> mJavaBean = new RequestJavaBean<>(requestAddress, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<MyZhuanTiBean>>>() {
        }.getType());
        mJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(this, 0, mJavaBean, new RequestListener<BaseResult<ArrayList<MyZhuanTiBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<MyZhuanTiBean>>> response) {
                BaseResult<ArrayList<MyZhuanTiBean>> baseResult = response.get();
                // Any status other than 1 adds nothing, but the indicators below are still closed.
                if (baseResult.getStatus() == 1) {
                    ArrayList<MyZhuanTiBeanExtener> listMyZhuanTi = new ArrayList<>();
                    ArrayList<MyZhuanTiBean> myZhuanTiBeans = baseResult.getDs();
                    if (myZhuanTiBeans != null) {
                        for (MyZhuanTiBean bean : myZhuanTiBeans) {
                            // Copies the item's list, parent and grandparent ids and names, and
                            // adds the type of the call.
                            MyZhuanTiBeanExtener beanExtener = new MyZhuanTiBeanExtener();
                            beanExtener.setType(type);
                            beanExtener.setList(bean.getList());
                            beanExtener.setP_parent_id(bean.getP_parent_id());
                            beanExtener.setP_parent_name(bean.getP_parent_name());
                            beanExtener.setParent_id(bean.getParent_id());
                            beanExtener.setParent_name(bean.getParent_name());
                            listMyZhuanTi.add(beanExtener);
                        }
                        // Items are added once per response after conversion, and nothing is added
                        // when ds is null.
                        mAdapter.addData(listMyZhuanTi);
                    }
                }
                // These calls run after each of the two responses, so whichever returns first
                // already ends the refresh animation.
                mListView.setHasMore(false);
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            // On failure the refresh and bottom indicators are closed as well.
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<MyZhuanTiBean>>> response) {
                mListView.setHasMore(false);
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        }, true, false);
    }

    /**
     * onFailed and onSucceed from BaseActivity are left empty because the requests in this class
     * use their own listeners.
     */
    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    public void onSucceed(int what, Response response) {

    }

}
