/*
 * Lays out course modules as a four-column grid inside the delegate list. Each cell shows the
 * item's image and title. A tap on the cell's course area hands the view and the item to the base
 * class's child-click listener.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.ScreenUtils;

public class CailiaoDaxueCourseAdapter extends BaseDelegateAdapter<HomeBanner> {

    public CailiaoDaxueCourseAdapter(Context mContext, int mViewType) {
        super(mContext, mViewType);
    }

    @Override
    public int getItemViewType(HomeBanner homeBanner, int i) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_cailiao_daxue_course_module;
    }

    @Override
    public void onBindHolder(BaseViewHolder baseViewHolder, HomeBanner bean, int i) {
        baseViewHolder
                .setImageUrl(mContext, R.id.imageIv, bean.getImg_url())
                .setText(R.id.tvDownloadCount, bean.getTitle()+"");

        baseViewHolder.setOnClickListener(R.id.rlKecheng, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; with none registered, the tap is ignored.
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(view, bean);
                }
            }
        });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        int dpToPx = ScreenUtils.dpToPxInt(mContext, 10);
        int top = ScreenUtils.dpToPxInt(mContext, 17);
        int bottom = ScreenUtils.dpToPxInt(mContext, 20);
        // Four equal weights of 25 give each column a quarter of the width. For example, six items
        // fill one row of four and a second row of two.
        GridLayoutHelper mHelper = new GridLayoutHelper(4);
        mHelper.setHGap(ScreenUtils.dpToPxInt(mContext, 10));
        mHelper.setVGap(ScreenUtils.dpToPxInt(mContext, 16));
        // Auto expand is off, so a short last row keeps quarter-width cells instead of stretching
        // to fill the width.
        mHelper.setAutoExpand(false);
        mHelper.setPadding(dpToPx, top, dpToPx, bottom);
        mHelper.setBgColor(Color.parseColor("#ffffff"));
        mHelper.setWeights(new float[]{25, 25, 25, 25});
        return mHelper;
    }
}
