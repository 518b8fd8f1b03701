/*
 * Binds TagBean items into item_zhuanlan_img rows for a delegate adapter, loading the image URL
 * after StringUtil.addPrestrIf and showing the title; no click handling is attached here.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.TagBean;
import com.solbevel.youcai.utils.StringUtil;

public class ZhuanlAdapter extends BaseDelegateAdapter<TagBean> {
    public ZhuanlAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final TagBean mData, int position) {
        holder.setImageUrl(mContext, R.id.iv_pic, StringUtil.addPrestrIf(mData.getImg_url()))
                .setText(R.id.tv_content, mData.getTitle());
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_zhuanlan_img;
    }

    @Override
    public int getItemViewType(TagBean dataBean, int position) {
        return 0;
    }
}
