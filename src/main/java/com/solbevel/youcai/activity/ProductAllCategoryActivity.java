/*
 * Shows every product category in a four-column grid. initView builds a RecyclerView driven by a
 * VirtualLayoutManager, whose DelegateAdapter holds a single ProductCategoryAdapter. initData then
 * calls loadCategory, which posts to the new-category endpoint. When the response status is 1, it
 * replaces the adapter's items and refreshes the DelegateAdapter. The grid adapter is kept in a
 * field so the network callback can fill it after the view has been built.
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
import com.solbevel.youcai.adapter.ProductCategoryAdapter;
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

public class ProductAllCategoryActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private DelegateAdapter delegateAdapter;
    private ProductCategoryAdapter vProductCategoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_category);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("所有分类");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        /**
         * 设置组件复用回收站
         */
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // The pool this RecyclerView uses keeps up to 20 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 20);

        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        gridLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
        // One spacing value, obtained for 10 dp, is used for all four paddings. The vertical gap
        // between rows is twice that value.
        int padding = ScreenUtils.dpToPxInt(mContext, 10);
        gridLayoutHelper.setPadding(padding, padding, padding, padding);
        gridLayoutHelper.setVGap(padding*2);
        // With auto-expand off, a short last row keeps quarter-width cells instead of stretching
        // them across the row.
        gridLayoutHelper.setAutoExpand(false);
        vProductCategoryAdapter = new ProductCategoryAdapter(this, gridLayoutHelper);
        // The DelegateAdapter is built around the same layout manager that was set on the
        // RecyclerView above.
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        adapters.add(vProductCategoryAdapter);

        // Only one sub-adapter is registered, so every row in the RecyclerView comes from
        // vProductCategoryAdapter.
        delegateAdapter.setAdapters(adapters);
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
                // Only a status of 1 updates the grid. Any other status, and any failed request,
                // leaves the current items as they are.
                if (result.getStatus() == 1) {
                    ArrayList<ProductCategory> list = result.getDs();
                    // Clearing before adding makes a repeated load replace the categories rather
                    // than append a second copy.
                    vProductCategoryAdapter.clear();
                    vProductCategoryAdapter.addData(list);
                    // The refresh goes through the DelegateAdapter, because that is the adapter
                    // actually attached to the RecyclerView.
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
