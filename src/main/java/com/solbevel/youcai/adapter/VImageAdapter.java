/*
 * Binds HomeBanner items to a single image in item_vimg. Type 0 items show a bundled drawable. All
 * other types load a remote image and jump through AppUtils.doPageJump when tapped.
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

public class VImageAdapter extends BaseDelegateAdapter<HomeBanner> {
    public VImageAdapter(Context context, LayoutHelper helper) {
        super(context, helper);
    }

    public VImageAdapter(Context context, int viewTypeItem, LayoutHelper helper) {
        super(context, viewTypeItem, helper);
    }

    @Override
    public int getItemViewType(HomeBanner groupBean, int position) {
        // All items share the mViewType held by the base class.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final HomeBanner bean, int position) {
        // For type 0 the drawable resource id is read from article_id, and no click listener is
        // set in this branch.
        if(bean.getType()==0){
            // 本地图片
            holder.setImageResource(R.id.iv_img, bean.getArticle_id());
        }else {
            holder.setImageUrl(mContext, R.id.iv_img, bean.getImg_url());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.doPageJump(mContext, bean);
                }
            });
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_vimg;
    }
}
