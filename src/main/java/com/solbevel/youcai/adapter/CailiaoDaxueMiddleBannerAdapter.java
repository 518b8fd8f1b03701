/*
 * Binds one image for each HomeBanner. The banner's img_url goes through StringUtil.addPrestrIf
 * before it is handed to setImageUrl. Unlike the sibling adapters, the constructor takes no view
 * type.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.StringUtil;

public class CailiaoDaxueMiddleBannerAdapter extends BaseDelegateAdapter<HomeBanner> {

    public CailiaoDaxueMiddleBannerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(HomeBanner data, int position) {
        // Every item reports type 0, so one layout serves the whole list.
        return 0;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, HomeBanner banner, int position) {
        holder.setImageUrl(mContext, R.id.bannerIv, StringUtil.addPrestrIf(banner.getImg_url()));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_cailiao_daxue_middle_banner;
    }
}
