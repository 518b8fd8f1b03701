/*
 * Shows banner images, one layout per item, loading img_url2 into imageIv. A tap hands the whole
 * HomeBanner to AppUtils.doPageJump, which decides where to go.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.AppUtils;

public class ProjectZunxiangFuwuBannerAdapter extends BaseDelegateAdapter<HomeBanner> {
    public ProjectZunxiangFuwuBannerAdapter(Context context) {
        super(context);
    }
    @Override
    public int getItemViewType(HomeBanner bean, int position) {
        // Every item reports the mViewType held by the base class, so all items share one view
        // type.
        return mViewType;
    }
    @Override
    public void onBindHolder(BaseViewHolder holder, final HomeBanner bean, int position) {
        holder.setImageUrl(mContext,R.id.imageIv, bean.getImg_url2());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.doPageJump(mContext,bean);
            }
        });
    }

    @Override
    public int getLayoutId(int ViewType) {
        return R.layout.item_project_zunxiang_fuwu;
    }
}
