/*
 * Binds a placeholder row for when there is no subscription account, with two clickable texts.
 * Each text gets its own ChildClick built from the same item, so the caller tells the two apart by
 * the clicked view.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.DingYueHaoBean;

/**
 * 订阅号列表
 */
public class QiyehaoNoDataAdapter extends BaseDelegateAdapter<DingYueHaoBean> {


    public QiyehaoNoDataAdapter(Context context) {
        super(context);
    }

    public QiyehaoNoDataAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    public QiyehaoNoDataAdapter(Context context, LinearLayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public int getItemViewType(DingYueHaoBean o, int position) {
        // Every row reports the view type held by the base adapter.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, DingYueHaoBean bean, int position) {
        holder.setOnClickListener(R.id.kaitongTv,new ChildClick(bean));
        holder.setOnClickListener(R.id.showQuanyiTv,new ChildClick(bean));
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_no_qiyehao;
    }



}
