/*
 * Lists DingYueHaoBean entries from GET_MYDINGYUE in pages of 40, for one of two kinds chosen by
 * the "title" extra. initData builds the shared params map and loads page 1. Pull-to-refresh goes
 * back to page 1, load-more asks for the next page, and returning from any screen started here
 * reloads page 1. loadDatas posts params, and its listener either replaces or appends adapter
 * rows, sets whether more pages exist, and rolls the page number back when a later page fails.
 * Tapping a row opens DingYueHaoListActivity, and the "创建" button opens the publish form.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.MyDingYueAdatper;
import com.solbevel.youcai.base.BaseActivity;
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

/**
 * 我的媒体号列表列表和我的企业号列表
 */
public class MineSuborQiyeAcitivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

    private PullToRefreshAutoLoadListView refreshView;
    private MyDingYueAdatper mAdapter;

    /**
     * A 1-based page number. Every change is copied into params as "pageindex", because requests
     * read the map, not this field.
     */
    private int currentPageIndex = 1;

    /**
     * Created in initData and changed in place by every load. The listeners and onActivityResult
     * assume initData has already created it.
     */
    private HashMap<String, Object> params;

    private String title;//由上一页面传递

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_dingyuehao);

    }

    @Override
    protected void initView() {
        // A missing extra leaves title null. The header then reads "我订阅的null", and initData sends
        // type "2".
        title = getIntent().getStringExtra("title");
        setTitleText("我订阅的" + title);
        setRightButtonText("创建");

        refreshView = (PullToRefreshAutoLoadListView)findViewById(R.id.mListView);
        mAdapter = new MyDingYueAdatper(this);
        refreshView.setAdapter(mAdapter);
        refreshView.setOnItemClickListener(this);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 means a successful reply clears the adapter before adding
                // rows.
                currentPageIndex = 1;
                params.put("pageindex", currentPageIndex);
                loadDatas();
            }
        });
        // Adds one to the page number before the request. A failed load undoes this increment.
        refreshView.setOnLoadMoreListener(new PullToRefreshAutoLoadListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                currentPageIndex++;
                params.put("pageindex", currentPageIndex);
                loadDatas();
            }
        });
    }

    @Override
    protected void initData() {
        params = new HashMap<String, Object>();
        if("媒体号".equals(title)){
            params.put("type", "1");
        }else{
            params.put("type", "2");
        }
        // 40 is also the threshold in the success handler: a page shorter than 40 turns load-more
        // off, so change both values together.
        params.put("pagesize", 40);
        params.put("pageindex", currentPageIndex);
        params.put("keyword", "");
        loadDatas();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 1 for any request code or result, including a cancelled one. This covers
        // returns from both the item screen and the publish form.
        currentPageIndex = 1;
        params.put("pageindex", currentPageIndex);
        loadDatas();
    }

    /**
     * 获取服务器数据
     */
    private void loadDatas(){
        // User id and token are added only when logged in. Otherwise the request goes out without
        // them, also when an earlier call had added them.
        params.remove("user_id");
        params.remove("token");
        if (NewMaterialApplication.getInstance().isLogin()) {
            params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
            params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        }
        // The TypeToken carries the full generic type, so response.get() in onSucceed gives a
        // parsed BaseResult holding the list.
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult<ArrayList<DingYueHaoBean>>>(UrlConstants.GET_MYDINGYUE
                , RequestMethod.POST, new TypeToken<BaseResult<ArrayList<DingYueHaoBean>>>(){}.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0,
                requestJavaBean, new RequestListener<BaseResult<ArrayList<DingYueHaoBean>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
                        BaseResult<ArrayList<DingYueHaoBean>> baseResult = response.get();
                        // Only status 1 changes the list. Any other status takes back a load-more's
                        // page and still ends the refresh and load-more indicators.
                        if (baseResult.getStatus()==1) {
                            ArrayList<DingYueHaoBean> list = baseResult.getDs();
                            // A missing list counts as empty. On page 1 that still clears the
                            // adapter and turns load-more off.
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            // Example: page 1 returns 40 rows, so load-more stays on. Load-more
                            // then asks for page 2, which returns 12 rows; they are appended for
                            // 52 in all, and load-more turns off.
                            if(currentPageIndex==1){
                                mAdapter.clear();
                            }
                            mAdapter.addData(list);
                            if(list.size() < 40){
                                refreshView.setHasMore(false);
                            }else{
                                refreshView.setHasMore(true);
                            }
                        } else if (currentPageIndex > 1) {
                            currentPageIndex--;
                            params.put("pageindex", currentPageIndex);
                        }
                        refreshView.onRefreshComplete();
                        refreshView.onBottomComplete();
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<DingYueHaoBean>>> response) {
                        // Both indicators stop first. Then a failed page 3 sets the index back to
                        // 2, so the next load-more asks for page 3 again. A failed page 1 stays at
                        // 1.
                        refreshView.onRefreshComplete();
                        refreshView.onBottomComplete();
                        if (currentPageIndex > 1) {
                            currentPageIndex--;
                            params.put("pageindex", currentPageIndex);
                        }
                    }
                }, true, false );

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row through the list's own adapter and skips a null item. The detail screen
        // gets the bean and title and is started for a result, so onActivityResult reloads the
        // list when it returns.
        DingYueHaoBean bean = (DingYueHaoBean)parent.getAdapter().getItem(position);
        if(bean!=null){
            Intent mIntent = new Intent(this, DingYueHaoListActivity.class);
            mIntent.putExtra("bean", bean);
            mIntent.putExtra("title", title);
            startActivityForResult(mIntent, 0);
        }

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {
        Intent mIntent;
        switch (v.getId()) {
            // Creating a new entry requires login. It opens the publish form with item code
            // ITEM_DINGYUE, and the list reloads in onActivityResult when that form returns.
            case R.id.nav_right_text:
                if(LoginUtils.checkLogin(this)) {
                    mIntent = new Intent(this, FabuActivity.class);
                    mIntent.putExtra("item", ValueConstants.ITEM_DINGYUE);
                    mIntent.putExtra("title", title);
                    startActivityForResult(mIntent, 0);
                }
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
