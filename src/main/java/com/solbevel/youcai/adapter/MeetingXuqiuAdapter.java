/*
 * Renders each MeetingXuqiuBean as a titled section whose options appear in a nested vertical
 * RecyclerView. Each bind builds a fresh MeetingXuqiuChildAdapter from the bean's list and its
 * single flag. Selection state therefore lives in the child beans, not in this adapter or the
 * child adapter.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.MeetingXuqiuBean;

public class MeetingXuqiuAdapter extends BaseDelegateAdapter<MeetingXuqiuBean> {

    public MeetingXuqiuAdapter(Context context, LinearLayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public int getItemViewType(MeetingXuqiuBean bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_meeting_xuqiu_title;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, MeetingXuqiuBean bean, int position) {
        holder.setText(R.id.titleTv, bean.getTitle());

        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The isSingle value makes the child list a single-choice group; otherwise options toggle
        // independently.
        MeetingXuqiuChildAdapter xuqiuChildAdapter = new MeetingXuqiuChildAdapter(mContext, bean.isSingle());
        xuqiuChildAdapter.addData(bean.getList());
        recyclerView.setAdapter(xuqiuChildAdapter);
    }
}
