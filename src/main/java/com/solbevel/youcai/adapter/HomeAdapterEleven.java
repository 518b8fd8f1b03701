/*
 * Supplies one section of a vlayout page in which each item holds a vertical RecyclerView of
 * projects. Every item reports the view type passed to the constructor. Each bind creates a new
 * vertical layout manager and a new ProJectAdapterRc, then adds the item's list. The section is
 * drawn on a white background with no padding.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.ProjectContainer;

/***
 * 项目纵向列表
 */

public class HomeAdapterEleven extends BaseDelegateAdapter<ProjectContainer> {


    public HomeAdapterEleven(Context context, int type) {
        super(context, type);
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_adapter_eleven;
    }

    @Override
    public int getItemViewType(ProjectContainer data, int position) {
        return mViewType;
    }


    @Override
    public void onBindHolder(BaseViewHolder holder, final ProjectContainer item, int position) {


        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        // A new manager and adapter are set on every bind, so a reused holder shows only the
        // current item's projects.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        ProJectAdapterRc mAdapter = new ProJectAdapterRc(mContext);
        recyclerView.setAdapter(mAdapter);
        mAdapter.addData(item.getList());


    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setBgColor(Color.parseColor("#ffffff"));
        return layoutHelper;
    }

}
