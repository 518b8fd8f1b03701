/*
 * Supplies one image banner for a vlayout delegate adapter. It loads the HomeBanner image after
 * StringUtil.addPrestrIf and opens the banner's page through AppUtils.doPageJump on tap.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.StringUtil;

public class FulisheItemAds2Adapter extends BaseDelegateAdapter<HomeBanner> {

    public FulisheItemAds2Adapter(Context context, LayoutHelper layoutHelper, int count) {
        super(context, count, layoutHelper);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_fulishe_ads2;
    }

    @Override
    public int getItemViewType(HomeBanner bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final HomeBanner bean, int position) {
        // setImageUrl takes the adapter's context for loading, and the click listener is set on
        // every bind so a recycled row jumps for its current banner.
        holder.setImageUrl(mContext,R.id.img, StringUtil.addPrestrIf(bean.getImg_url()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.doPageJump(mContext,bean);
            }
        });
    }
}
