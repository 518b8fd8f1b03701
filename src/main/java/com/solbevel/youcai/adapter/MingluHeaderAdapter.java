/*
 * Binds the directory page header: the search entry, four entry blocks, and the joined and
 * joined-today labels each get a ChildClick that wraps the header bean. The two totals are written
 * only when the bean carries mingluData.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.MingluHeaderBean;

/**
 * 名录页面的HeaderAdapter
 */

public class MingluHeaderAdapter extends BaseDelegateAdapter<MingluHeaderBean> {

    public MingluHeaderAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.header_minglu;
    }

    @Override
    public int getItemViewType(MingluHeaderBean mingluHeaderBean, int i) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder baseViewHolder, MingluHeaderBean bean, int i) {
        // Each view gets its own ChildClick instance, and all of them share the same bean.
        baseViewHolder.setOnClickListener(R.id.searchTv, new ChildClick(bean));
        baseViewHolder.setOnClickListener(R.id.oneRl, new ChildClick(bean));
        baseViewHolder.setOnClickListener(R.id.twoRl, new ChildClick(bean));
        baseViewHolder.setOnClickListener(R.id.threeRl, new ChildClick(bean));
        baseViewHolder.setOnClickListener(R.id.fourRl, new ChildClick(bean));

        // With null mingluData the two labels keep whatever text they already had.
        if (bean.getMingluData() != null) {
            // Each label is a fixed prefix plus the number, for example a total of 120 gives
            // "已加入企业 120".
            baseViewHolder.setText(R.id.joinedTv, "已加入企业 " + bean.getMingluData().getTotal_join())
                    .setText(R.id.joiningTv, "今日新加入 " + bean.getMingluData().getToday_join());
        }

        baseViewHolder.setOnClickListener(R.id.searchTv, new ChildClick(bean));
        baseViewHolder.setOnClickListener(R.id.joinedTv, new ChildClick(bean));
        baseViewHolder.setOnClickListener(R.id.joiningTv, new ChildClick(bean));
    }
}
