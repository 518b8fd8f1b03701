/*
 * Shows the appointments section as a horizontally scrolling row inside one white cell. Binding
 * builds a new YuejianAdapter over the YuejianContainer's list each time, replacing whatever the
 * inner list showed before. The outer section adds only bottom padding.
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
import com.solbevel.youcai.bean.YuejianContainer;
import com.solbevel.youcai.utils.ScreenUtils;

//约见
public class HomeAdapterThirteen extends BaseDelegateAdapter<YuejianContainer> {

    public HomeAdapterThirteen(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(YuejianContainer bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, YuejianContainer bean, int position) {
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // Horizontal orientation makes the inner list scroll sideways inside the vertical home
        // feed. The layout manager and adapter are both replaced on every bind.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        YuejianAdapter adapter =new YuejianAdapter(mContext, 0);
        recyclerView.setAdapter(adapter);
      adapter.addData(bean.getList());
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        linearLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
        // Zero side padding lets the row scroll out to the screen edges, and the 15dp bottom
        // padding separates it from the next section.
        linearLayoutHelper.setPadding(0,0,0,ScreenUtils.dpToPxInt(mContext,15));

        return  linearLayoutHelper;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_home_adapter_thirtween;
    }
}
