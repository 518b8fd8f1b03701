/*
 * Shows a confirmation screen whose message comes from the keyContent extra and whose confirm
 * button simply finishes the activity. The file also holds a private initBanner method. It posts a
 * place value to GET_AD and, when the status is 1 and the list is non-null, builds a
 * vlayout-backed RecyclerView of banners from the result.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.BannerListAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class CommitFeedBackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_feedback);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("提交成功");
        TextView contentTv = findViewById(R.id.contentTv);
        // A missing keyContent extra gives null, which leaves the text view empty.
        contentTv.setText(getIntent().getStringExtra("keyContent"));
    }

    @Override
    protected void bindEvent() {
        // The confirm button gets its own listener instead of the activity's, which is why
        // onClickEvent has nothing to handle.
        findViewById(R.id.comfirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {

    }

    /**
     * Fetches the banners for the given place. Only when the status is 1 and the list is non-null
     * does it rebuild the RecyclerView's layout manager, view pool and adapter from scratch. Any
     * other status, or a failed request, leaves the list view untouched.
     */
    private void initBanner(int place) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("place", place);

        RequestJavaBean request = new RequestJavaBean<BaseResult<ArrayList<HomeBanner>>>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<HomeBanner> list = result.getDs();
                    if (list != null) {
                        // The constructor argument sets a 10dp gap between items, and the two
                        // margins add 10dp on each side, each converted to pixels for the current
                        // screen.
                        LinearLayoutHelper helper = new LinearLayoutHelper(ScreenUtils.dpToPxInt(mContext, 10));
                        helper.setMarginLeft(ScreenUtils.dpToPxInt(mContext, 10));
                        helper.setMarginRight(ScreenUtils.dpToPxInt(mContext, 10));
                        BannerListAdapter adapter = new BannerListAdapter(mContext, helper);
                        adapter.addData(list);
                        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
                        // The DelegateAdapter is built with this same VirtualLayoutManager, which
                        // is also installed on the RecyclerView, so the manager is created first
                        // and passed in below.
                        VirtualLayoutManager mLayoutManager = new VirtualLayoutManager(mContext);
                        mRecyclerView.setLayoutManager(mLayoutManager);
                        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
                        mRecyclerView.setRecycledViewPool(viewPool);
                        // Keeps up to 20 recycled views of view type 0; the limit applies to the
                        // pool already attached above because it is the same object.
                        viewPool.setMaxRecycledViews(0, 20);
                        DelegateAdapter mDelegateAdapter = new DelegateAdapter(mLayoutManager, true);
                        mDelegateAdapter.addAdapter(adapter);
                        mRecyclerView.setAdapter(mDelegateAdapter);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        }, true, true);
    }
}
