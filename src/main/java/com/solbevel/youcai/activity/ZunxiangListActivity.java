/*
 * Fetches the ad entries for placement 98 once, from initData, and adds them to a margin-padded
 * vertical list. A list is added only when the response status is 1, the returned list is not null
 * and the requested placement is 98. This screen has no refresh control, and a failed request
 * changes nothing.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.ZunxiangListAdapter;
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

public class ZunxiangListActivity extends BaseActivity {

    private ZunxiangListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_list);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("尊享服务");

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // The consistent-item-type flag is true here, unlike ZunXiangServiceActivity, which passes
        // false.
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        int margin = ScreenUtils.dpToPxInt(mContext, 10);
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper(margin);
        linearLayoutHelper.setMargin(margin, margin, margin, margin);
        mAdapter = new ZunxiangListAdapter(mContext, linearLayoutHelper);
        delegateAdapter.addAdapter(mAdapter);
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    protected void initData() {
        getBanner(98);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {

    }

    private void getBanner(int place) {
        HashMap<String, Object> map = new HashMap<>();
        // The place goes in as an Integer, unlike ZunXiangServiceActivity, which sends the string
        // "98".
        map.put("place", place);
        RequestJavaBean<BaseResult<ArrayList<HomeBanner>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_AD, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<HomeBanner>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<HomeBanner>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {
                BaseResult<ArrayList<HomeBanner>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<HomeBanner> banners = baseResult.getDs();
                    if (banners != null) {
                        // Only placement 98 reaches the adapter; a call with any other place still
                        // sends the request but drops the result.
                        if (place == 98) {
                            // Uses addData, whereas ZunXiangServiceActivity uses changeData for
                            // the same kind of list.
                            mAdapter.addData(banners);
                        }
                    }
                }
            }

            // Failures are ignored, so the list stays empty if the only request fails.
            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<HomeBanner>>> response) {

            }
        }, true, true);
    }
}
