/*
 * Shows one HomeBanner image per row in item_clg_module, loading the URL after
 * StringUtil.addPrestrIf. The view type is fixed at construction; ClgMoreAdapter uses this adapter
 * as its inner grid adapter, passing a null helper and type 0.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.StringUtil;

public class ClgAdapter extends BaseDelegateAdapter<HomeBanner> {

    /**
     * mViewType is set after super returns, because this super call takes only the context and
     * helper.
     */
    public ClgAdapter(Context context, LayoutHelper helper, int mViewType) {
        super(context, helper);
        this.mViewType = mViewType;
    }

    @Override
    public int getItemViewType(HomeBanner bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_clg_module;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, HomeBanner bean, int position) {
        // Nothing else is bound; clicks come from the base adapter's item click listener.
        holder.setImageUrl(mContext, R.id.imageIv, StringUtil.addPrestrIf(bean.getImg_url()));
    }

}
