/*
 * Shows HomeBanner images as rows in a vlayout delegate adapter, and opens the banner's target
 * through AppUtils.doPageJump when a row is tapped.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.AppUtils;

public class InvestFindBannerAdapter extends BaseDelegateAdapter<HomeBanner> {

    public InvestFindBannerAdapter(Context context) {
        super(context);
    }

    /**
     * All rows share the type stored in mViewType.
     */
    @Override
    public int getItemViewType(HomeBanner bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final HomeBanner bean, int position) {
        holder.setImageUrl(mContext, R.id.imageIv, bean.getImg_url());
        // The listener is replaced on every bind and captures this row's bean, so a recycled row
        // opens its current banner and not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.doPageJump(mContext, bean);
            }
        });
    }

    /**
     * Ignores its argument; there is one layout for all rows.
     */
    @Override
    public int getLayoutId(int position) {
        return R.layout.item_project_zunxiang_fuwu;
    }
}
