/*
 * Supplies one section of a vlayout page in which each bound item holds a horizontal RecyclerView
 * of meetings. Every item reports the single view type passed to the constructor. Each bind
 * creates a new horizontal layout manager and a new HomeMeetingAdapter, then feeds it the item's
 * list. The section has a white background, 5 dp side padding, no top padding and 15 dp bottom
 * padding.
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
import com.solbevel.youcai.bean.MeetingContainerBean;
import com.solbevel.youcai.utils.ScreenUtils;

/***
 * 会议横向列表
 */

public class HomeAdapterEight extends BaseDelegateAdapter<MeetingContainerBean> {


    public HomeAdapterEight(Context context, int type) {
        super(context, type);
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_adapter_eight;
    }

    @Override
    public int getItemViewType(MeetingContainerBean data, int position) {
        return mViewType;
    }


    @Override
    public void onBindHolder(BaseViewHolder holder, final MeetingContainerBean item, int position) {
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        // The manager and adapter are replaced on every bind, so a recycled holder never shows the
        // previous item's meetings.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // HomeMeetingAdapter is given 0 as its second argument; the meetings are added only after
        // the adapter is attached.
        HomeMeetingAdapter adapter = new HomeMeetingAdapter(mContext, 0);
        recyclerView.setAdapter(adapter);
        adapter.addData(item.getList());

    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The 5 dp value is used for both left and right padding, while the bottom gets a separate
        // 15 dp.
        int spacing = ScreenUtils.dpToPxInt(mContext, 5);
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setPadding(spacing, 0, spacing, ScreenUtils.dpToPxInt(mContext, 15));
        layoutHelper.setBgColor(Color.parseColor("#ffffff"));
        return layoutHelper;
    }

}
