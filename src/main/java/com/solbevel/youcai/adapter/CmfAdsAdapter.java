/*
 * Shows one local drawable per ModuleBean in item_cmf_ads. The layout helper goes to the base
 * adapter, and the view type given at construction is returned for every item.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.ModuleBean;

/** 广告适配器
 *
 */
public class CmfAdsAdapter extends BaseDelegateAdapter<ModuleBean> {

    public CmfAdsAdapter(Context context, LayoutHelper helper, int mViewType) {
        super(context, helper);
        // The super call here takes only the context and helper, so the type is assigned
        // afterwards.
        this.mViewType = mViewType;
    }

    @Override
    public int getItemViewType(ModuleBean bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_cmf_ads;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, ModuleBean bean, int position) {
        // The image comes from a resource id in the bean, so nothing is loaded over the network.
        ImageView img = (ImageView) holder.itemView.findViewById(R.id.img);
        img.setImageResource(bean.getDrawableResid());
    }

}
