/*
 * Renders a section header with a left and a right title, each in its own color taken from the
 * HomeTitleBean. Taps on the right title are reported to the listener set on the base adapter. The
 * section supplies its own linear layout helper with a white background and fixed spacing.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.HomeTitleBean;
import com.solbevel.youcai.utils.ScreenUtils;

public class DiscoverTitleAdapter extends BaseDelegateAdapter<HomeTitleBean> {
    public DiscoverTitleAdapter(Context context, int viewType) {
        super(context, viewType);
    }
    @Override
    public int getItemViewType(HomeTitleBean sliderBean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_discover_adapter_title;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final HomeTitleBean bean, int position) {
        // Both color strings go through Color.parseColor, which throws IllegalArgumentException
        // for text it cannot parse, so each bean must carry a value such as "#ffffff".
        holder
                .setText(R.id.leftTv, bean.getLeftTitle())
                .setText(R.id.rightTv, bean.getRightTitle())
                .setTextColor(R.id.leftTv, Color.parseColor(bean.getLeftColor()))
                .setTextColor(R.id.rightTv, Color.parseColor(bean.getRightColor()))
                .setOnClickListener(R.id.rightTv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onChildViewClickLisenter != null) {
                            onChildViewClickLisenter.onChildViewClick(v, bean);
                        }
                    }
                });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Sizes come from ScreenUtils.dpToPxInt: 10 for the side and bottom padding, 15 for the
        // top padding and 7 for the gap above the section.
        int p = ScreenUtils.dpToPxInt(mContext, 10);
        int p1 = ScreenUtils.dpToPxInt(mContext, 15);
        int itemSpace = ScreenUtils.dpToPxInt(mContext, 7);

        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setBgColor(Color.parseColor("#ffffff"));
        layoutHelper.setMargin(0, itemSpace, 0, 0);
        layoutHelper.setPadding(p, p1, p, p);
        return layoutHelper;
    }
}
