/*
 * Lays out one row of up to three banner images from a BannerContainerBean. The number of banners
 * decides how many of imageIv1 to imageIv3 are shown. Each shown image loads its banner's img_url2
 * after StringUtil.addPrestrIf and, when tapped, passes that banner to AppUtils.doPageJump. Counts
 * other than 1, 2 or 3 match no branch, so the holder's views keep whatever visibility, images and
 * listeners they already had.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.BannerContainerBean;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.StringUtil;

/**
 * 首页尊享专区
 */
public class ZunxiangAdapter extends BaseDelegateAdapter<BannerContainerBean> {
    public ZunxiangAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(BannerContainerBean bean, int position) {
        // Every row reports the view type given to the constructor.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final BannerContainerBean bean, int position) {
        // 是否显示
        if (bean.getBannerBeans().size() == 1) {
            // setGone gets false for the first N image views and true for the rest, N being the
            // banner count; with one banner only imageIv1 is given false.
            holder.setGone(R.id.imageIv1, false);
            holder.setGone(R.id.imageIv2, true);
            holder.setGone(R.id.imageIv3, true);
            holder.setImageUrl(mContext, R.id.imageIv1, StringUtil.addPrestrIf(bean.getBannerBeans().get(0).getImg_url2()));
            // The listener reads the bean's list at click time, so it jumps with whatever banner
            // is at index 0 then.
            holder.setOnClickListener(R.id.imageIv1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.doPageJump(mContext, bean.getBannerBeans().get(0));
                }
            });
        } else if (bean.getBannerBeans().size() == 2) {
            // Example: two banners give false, false, true, so imageIv1 and imageIv2 show banners
            // 0 and 1 and imageIv3 gets the gone setting.
            holder.setGone(R.id.imageIv1, false);
            holder.setGone(R.id.imageIv2, false);
            holder.setGone(R.id.imageIv3, true);
            holder.setImageUrl(mContext, R.id.imageIv1, StringUtil.addPrestrIf(bean.getBannerBeans().get(0).getImg_url2()));
            holder.setOnClickListener(R.id.imageIv1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.doPageJump(mContext, bean.getBannerBeans().get(0));
                }
            });
            holder.setImageUrl(mContext, R.id.imageIv2, StringUtil.addPrestrIf(bean.getBannerBeans().get(1).getImg_url2()));
            holder.setOnClickListener(R.id.imageIv2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.doPageJump(mContext, bean.getBannerBeans().get(1));
                }
            });
        } else if (bean.getBannerBeans().size() == 3) {
            // With three banners all three image views get false, each paired with the banner at
            // the same index.
            holder.setGone(R.id.imageIv1, false);
            holder.setGone(R.id.imageIv2, false);
            holder.setGone(R.id.imageIv3, false);
            holder.setImageUrl(mContext, R.id.imageIv1, StringUtil.addPrestrIf(bean.getBannerBeans().get(0).getImg_url2()));
            holder.setOnClickListener(R.id.imageIv1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.doPageJump(mContext, bean.getBannerBeans().get(0));
                }
            });
            holder.setImageUrl(mContext, R.id.imageIv2, StringUtil.addPrestrIf(bean.getBannerBeans().get(1).getImg_url2()));
            holder.setOnClickListener(R.id.imageIv2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.doPageJump(mContext, bean.getBannerBeans().get(1));
                }
            });
            holder.setImageUrl(mContext, R.id.imageIv3, StringUtil.addPrestrIf(bean.getBannerBeans().get(2).getImg_url2()));
            holder.setOnClickListener(R.id.imageIv3, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.doPageJump(mContext, bean.getBannerBeans().get(2));
                }
            });
        }
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_zunxiang_fuwu;
    }
}
