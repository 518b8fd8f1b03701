/*
 * Shows a paged list of visited business cards that can be switched into an edit mode for deleting
 * several cards at once. initData builds the shared request map mParams and loads page 1. The
 * load-more listener bumps mCurrentPageindex, writes it into that same map and calls loadMingpian
 * again, whose callbacks either add the page or roll the index back. The right title button
 * toggles the adapter's edit mode, which changes an item tap from opening the card page to
 * toggling its check mark. Deleting sends the checked ids and, on success, drops those rows from
 * the adapter without reloading.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.solbevel.youcai.adapter.MingpianFangwenAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.MingpianFangwenBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 访问过的名片编辑
 */
public class MingpianFangwenEditActivity extends BaseActivity {
    private SmartRefreshLayout smartRefreshLayout;
    private MingpianFangwenAdapter fangwenAdapter;
    /**
     * One-based number of the most recently requested page; it never drops below 1, because it is
     * only decremented while greater than 1.
     */
    private int mCurrentPageindex=1;
    private TextView deleteBtn;
    /**
     * Request parameters shared by every list load; it is created in initData, so loadMingpian and
     * the load-more listener rely on initData having run first.
     */
    private HashMap<String,Object> mParams;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mingpian_fangwen_edit);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("访问过的名片");
        setRightButtonText("编辑");
        deleteBtn = findViewById(R.id.deleteBtn);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The index is advanced before the request and rolled back in onFailed, so a
                // failed load-more retries that page on the next attempt.
                mCurrentPageindex++;
                mParams.put("pageindex",mCurrentPageindex);
                loadMingpian();
            }
        });


        RecyclerView recyclerView= findViewById(R.id.recyclerView);
        VirtualLayoutManager virtualLayoutManager=new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(virtualLayoutManager);
        final DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager,true);

        LinearLayoutHelper linearLayoutHelper=new LinearLayoutHelper();
        linearLayoutHelper.setBgColor(Color.WHITE);
        fangwenAdapter = new MingpianFangwenAdapter(mContext,50,linearLayoutHelper);
        // Only the share button among child views is handled; it shares a list link built from
        // this card's id and type 3.
        fangwenAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<MingpianFangwenBean>() {
            @Override
            public void onChildViewClick(View view, MingpianFangwenBean v) {
                switch (view.getId()){
                    case R.id.shareBtnLl:
                        HashMap<String,Object> params=new HashMap<>();
                        params.put("id",v.getId());
                        params.put("type", 3);
                        ShareUtils.getInstance(mContext).shareListCommon(UrlConstants.SHARE_YOUCAI_LIST_LINK,params);
                        break;
                }
            }
        });
        // Taps depend on edit mode: in edit mode the bean's checked flag is flipped and the whole
        // list redrawn so the check mark updates; otherwise the card detail page opens in a web
        // view, with the id passed as a string under "keyId".
        fangwenAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<MingpianFangwenBean>() {
            @Override
            public void onItemClick(View view, MingpianFangwenBean v) {
                if(fangwenAdapter.isEditMode()){
                    v.setChecked(!v.isChecked());
                    fangwenAdapter.notifyDataSetChanged();
                }else{
                    startActivity(new Intent(mContext, CommonWebViewActivity.class)
                    .putExtra("title","名片详情页")
                    .putExtra("keyId",v.getId()+""));
                }
            }
        });
        delegateAdapter.addAdapter(fangwenAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void bindEvent() {
        // Only the delete button is registered here; its clicks are dispatched by id in
        // onClickEvent.
        deleteBtn.setOnClickListener(this);

    }


    @Override
    protected void initData() {

        mParams = new HashMap<>();
        mParams.put("pageindex",mCurrentPageindex);
        // The page size of 40 must match the threshold in onSucceed that decides whether another
        // page exists.
        mParams.put("pagesize",40);
        mParams.put("is_open",0);
        loadMingpian();
    }


    private void loadMingpian() {
        // Posts the list request and parses the reply as a BaseResult wrapping a list of visited
        // cards.
        RequestJavaBean<BaseResult<ArrayList<MingpianFangwenBean>>> requestJavaBean=new RequestJavaBean<BaseResult<ArrayList<MingpianFangwenBean>>>(UrlConstants.GET_VISIT_CARD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<MingpianFangwenBean>>>(){}.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<MingpianFangwenBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<MingpianFangwenBean>>> response) {
                // The load-more spinner is stopped on every reply, in both callbacks, so it cannot
                // stay spinning.
                smartRefreshLayout.finishLoadmore();
                BaseResult<ArrayList<MingpianFangwenBean>> baseResult = response.get();
                if(baseResult.getStatus() == 1){
                    ArrayList<MingpianFangwenBean> ds = baseResult.getDs();
                    // A null list is treated as an empty page, so page 1 is still cleared and
                    // load-more is turned off below.
                    if (ds == null) {
                        ds = new ArrayList<>();
                    }
                    // Page 1 replaces whatever is shown; later pages are appended to it.
                    if(mCurrentPageindex == 1) {
                        fangwenAdapter.clear();
                    }
                    fangwenAdapter.addData(ds);

                    // A short page means nothing follows: a page of 25 cards turns load-more off,
                    // while a full page of 40 keeps it on so the next swipe asks for the following
                    // page.
                    if(ds.size() < 40) {
                        smartRefreshLayout.setEnableLoadmore(false);
                    }else{
                        smartRefreshLayout.setEnableLoadmore(true);
                    }
                } else if (mCurrentPageindex > 1) {
                    // A non-1 status on a later page undoes the increment made in onLoadmore, so
                    // the next swipe asks for the same page again.
                    mCurrentPageindex--;
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<MingpianFangwenBean>>> response) {
                smartRefreshLayout.finishLoadmore();
                if(mCurrentPageindex > 1){
                    mCurrentPageindex--;
                }
            }
        },true,false);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.nav_right_text:
                // Toggles edit mode; the title text and the delete button's visibility are then
                // set from the new state, so both always match it.
                fangwenAdapter.setEditMode(!fangwenAdapter.isEditMode());
                if(fangwenAdapter.isEditMode()){
                    setRightButtonText("完成");
                    deleteBtn.setVisibility(View.VISIBLE);
                }else{
                    setRightButtonText("编辑");
                    deleteBtn.setVisibility(View.GONE);
                }
                break;
            case R.id.deleteBtn:
                deleteFangwenCard();
                break;
        }
    }

    private void deleteFangwenCard() {
        // The selected ids come back as one string; an empty result means nothing is checked, and
        // no request is sent.
        String ids = fangwenAdapter.getCheckedIds();
        if(StringUtil.isEmpty(ids)){
            showToast("请选择要删除的名片");
            return;
        }

        RequestJavaBean<BaseResult> requestJavaBean=new RequestJavaBean<BaseResult>(UrlConstants.DEL_VISIT_CARD, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap("ids",ids).commitEncryptMap();
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                // The checked rows are removed from the adapter locally instead of reloading the
                // list.
                fangwenAdapter.removeChecked();
            }

            // A failed delete leaves the list and the checked items as they were.
            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        },true,true);
    }
}
