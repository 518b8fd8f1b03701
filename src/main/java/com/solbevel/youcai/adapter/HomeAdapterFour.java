/*
 * Shows home-page banner entries as a five-column grid section of the vlayout-based home list.
 * Each cell loads its entry's image and passes the whole entry to AppUtils.doPageJump when tapped.
 * Every item reports the view type given to the constructor, and onCreateLayoutHelper supplies the
 * grid's spacing and white background.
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
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;

public class HomeAdapterFour extends BaseDelegateAdapter<HomeBanner> {

    public HomeAdapterFour(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(HomeBanner bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final HomeBanner bean, int position) {
        // The image URL goes through StringUtil.addPrestrIf before loading. The click listener
        // captures this bind's bean, which is why the parameter is final, and a recycled view gets
        // a fresh listener on its next bind.
        holder.setImageUrl(mContext, R.id.imageIv, StringUtil.addPrestrIf(bean.getImg_url()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.doPageJump(mContext,bean);
            }
        });
    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        int space = ScreenUtils.dpToPxInt(mContext, 10);
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(5);
        gridLayoutHelper.setGap(space);
        // With auto-expand off, a short last row keeps normal column width. For example, 12
        // entries lay out as rows of 5, 5 and 2, and the 2 stay in the first two columns instead
        // of stretching.
        gridLayoutHelper.setAutoExpand(false);
        // The same 10dp value serves as the gap between cells and as the left, right and bottom
        // padding, and the top is left flush.
        gridLayoutHelper.setPadding(space, 0, space, space);
        gridLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
        return gridLayoutHelper;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_home_adapter_four;
    }
}
