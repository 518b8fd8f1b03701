/*
 * Shows every product category in a four-column grid, with the categories fed into a
 * ProductScoreCategoryAdapter. initView sets up a VirtualLayoutManager and a DelegateAdapter that
 * wraps that one sub-adapter, then attaches it to the RecyclerView. initData calls loadCategory,
 * which posts to the same new-category endpoint. When the response status is 1, it swaps the
 * adapter's contents for the returned list and notifies the DelegateAdapter. The sub-adapter is
 * stored in a field so the asynchronous callback can reach it after the view exists.
 */
package com.solbevel.youcai.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.ProductScoreCategoryAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ProductCategory;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ProductAllCategoryScoreActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;
    private ProductScoreCategoryAdapter vProductCategoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_category);
    }

    @Override
    protected void initView() {
        setTitleText("所有分类");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        /**
         * 设置组件复用回收站
         */
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // The shared pool holds at most 20 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 20);

        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        gridLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
        int spacing = ScreenUtils.dpToPxInt(mContext, 10);
        int padding = spacing*2;
        // Worked example: if the 10 dp value is s, the grid gets padding of 2s on the left and
        // right and s on the top and bottom. It also gets a gap of 2s between columns and s
        // between rows.
        gridLayoutHelper.setPadding(padding, spacing, padding, spacing);
        gridLayoutHelper.setHGap(padding);
        gridLayoutHelper.setVGap(spacing);
        // Turning auto-expand off keeps each cell at a quarter of the width, even when the last
        // row holds fewer than four categories.
        gridLayoutHelper.setAutoExpand(false);
        vProductCategoryAdapter = new ProductScoreCategoryAdapter(mContext, 1, gridLayoutHelper);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        // The DelegateAdapter is held here as a plain RecyclerView.Adapter only so it can be
        // passed to setAdapter below.
        RecyclerView.Adapter adapter = delegateAdapter;
        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        adapters.add(vProductCategoryAdapter);

        delegateAdapter.setAdapters(adapters);
        // The sub-adapter list is set before the DelegateAdapter is attached to the RecyclerView.
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {
        loadCategory();
    }

    @Override
    protected void onClickEvent(View v) {
    }

    private void loadCategory(){
        RequestJavaBean<BaseResult<ArrayList<ProductCategory>>> request = new RequestJavaBean(UrlConstants.MALL_CATEGORY_NEW, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<ProductCategory>>>() {
        }.getType());

        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<ProductCategory>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<ProductCategory>>> response) {
                BaseResult<ArrayList<ProductCategory>> result = response.get();
                // A status other than 1, or a failed request, leaves the grid unchanged. There is
                // no error message.
                if (result.getStatus() == 1) {
                    ArrayList<ProductCategory> list = result.getDs();
                    // The old items are cleared first, so reloading replaces the categories
                    // instead of adding them again.
                    vProductCategoryAdapter.clear();
                    vProductCategoryAdapter.addData(list);
                    // Notifying the DelegateAdapter, the adapter the RecyclerView actually holds,
                    // redraws the grid with the new items.
                    delegateAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<ProductCategory>>> response) {

            }
        }, true, false);
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
