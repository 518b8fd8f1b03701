/*
 * Declares a delegate adapter for encyclopedia categories. It reuses the banner header layout,
 * reports its constructor's view type for every item and leaves each bound row unchanged.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.EncyclopediaBean;

public class CailiaoBaikeFenleiAdapter extends BaseDelegateAdapter<EncyclopediaBean.Category> {

    public CailiaoBaikeFenleiAdapter(Context mContext, int mViewType) {
        super(mContext, mViewType);
    }

    @Override
    public int getItemViewType(EncyclopediaBean.Category NewestBean, int i) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.header_cailiao_daxue_banner;
    }

    @Override
    public void onBindHolder(BaseViewHolder baseViewHolder, EncyclopediaBean.Category NewestBean, int i) {

    }
}
