package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.BigVCateGoryAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.BigVCategory;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

/**
 * 全部分类 of the 大V categories, four to a row; a tap opens the user list of that category
 * (handled by BigVCateGoryAdapter).
 */
public class BigVAllCategoryActivity extends BaseActivity {

    private BigVCateGoryAdapter categoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigv_all_category);
    }

    @Override
    protected void initView() {
        setTitleText("全部分类");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        categoryAdapter = new BigVCateGoryAdapter(this, recyclerView);
        recyclerView.setAdapter(categoryAdapter);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
        RequestJavaBean<BaseResult<ArrayList<BigVCategory>>> requestJavaBean = new RequestJavaBean<>(UrlConstants.WEIBO_BIGV_CATEGORY, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<BigVCategory>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<BigVCategory>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<BigVCategory>>> response) {
                BaseResult<ArrayList<BigVCategory>> result = response.get();
                if (result.getStatus() == 1 && result.getDs() != null) {
                    categoryAdapter.clear();
                    categoryAdapter.addData(result.getDs());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<BigVCategory>>> response) {
            }
        }, true, true);
    }

    @Override
    protected void onClickEvent(View v) {
    }
}
