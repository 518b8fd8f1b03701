/*
 * Binds HomeBanner entries as item_zunxiang_list cards. Each card shows the banner image after
 * StringUtil.addPrestrIf, the title and the value of getZhaiyao, and a tap anywhere on the card
 * hands the banner to AppUtils.doPageJump. Every item reports the view type held by the base
 * class.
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

/**
 * 首页尊享专区
 */
public class ZunxiangListAdapter extends BaseDelegateAdapter<HomeBanner> {
    /**
     * No view type is passed here, so the type stays whatever the base class sets.
     */
    public ZunxiangListAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    public ZunxiangListAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(HomeBanner homeBanner, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final HomeBanner bean, int position) {
        holder.setImageUrl(mContext, R.id.bannerIv, StringUtil.addPrestrIf(bean.getImg_url()))
                .setText(R.id.titleTv, bean.getTitle())
                .setText(R.id.contentTv, bean.getZhaiyao());

        // Setting the listener on itemView makes the whole card the tap target; each bind replaces
        // the previous listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.doPageJump(mContext, bean);
            }
        });
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_zunxiang_list;
    }
}
