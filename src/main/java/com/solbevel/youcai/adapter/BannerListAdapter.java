/*
 * Lists static banner images, one HomeBanner per row, and a tap sends that banner to
 * AppUtils.doPageJump.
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

public class BannerListAdapter extends BaseDelegateAdapter<HomeBanner> {

    public BannerListAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    public BannerListAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(HomeBanner bannerBean, int position) {
        // All rows use the view type given at construction.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final HomeBanner bean, int position) {
        // The image URL passes through StringUtil.addPrestrIf before loading into bannerIv.
        holder.setImageUrl(mContext, R.id.bannerIv, StringUtil.addPrestrIf(bean.getImg_url()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.doPageJump(mContext, bean);
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner_list;
    }
}
