/*
 * Renders a VIP promotion block whose item data is ignored, returning the view type given to the
 * constructor for every item. Both clickable views in the layout open CommonWebViewActivity with
 * the same title taken from a string resource.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

public class AnliAdsAdapter extends BaseDelegateAdapter<Object> {

    public AnliAdsAdapter(Context context, LayoutHelper layoutHelper, int viewType) {
        super(context, layoutHelper);
        // The caller picks the view type, and getItemViewType returns it unchanged for every
        // position.
        this.mViewType = viewType;
    }

    @Override
    public int getItemViewType(Object data, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, Object data, int position) {
        // Both listeners start the same Intent, which carries only a "title" extra, so the two
        // views behave the same.
        holder.setOnClickListener(R.id.tvKaitongVip1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", mContext.getString(R.string.cmf_vip_introduce)));
            }
        });
        holder.setOnClickListener(R.id.cmfBtnIv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", mContext.getString(R.string.cmf_vip_introduce)));
            }
        });
    }


    @Override
    public int getLayoutId(int position) {
        // This layout must contain the ids tvKaitongVip1 and cmfBtnIv, which onBindHolder attaches
        // listeners to.
        return R.layout.include_kaitong_cmf_vip;
    }

}
