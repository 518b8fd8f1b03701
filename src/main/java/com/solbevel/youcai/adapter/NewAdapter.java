/*
 * Binds News items into item_new for a vlayout delegate adapter, showing title, update time and
 * click count, and hides the image view when an item has no image URL.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.utils.StringUtil;

public class NewAdapter extends BaseDelegateAdapter<News> {

    public NewAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    public NewAdapter(Context context, LayoutHelper layoutHelper, int viewType) {
        super(context, layoutHelper);
        // Every item in this adapter then reports this single view type from getItemViewType.
        mViewType = viewType;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_new;
    }

    @Override
    public int getItemViewType(News data, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, News data, int position) {
        holder.setText(R.id.titleTv, data.getTitle())
                .setText(R.id.timeTv, data.getUpdate_time() + "")
                .setText(R.id.clickCountTv, data.getClick() + "");
        // With a non-empty URL the image view is shown and loaded through StringUtil.addPrestrIf;
        // otherwise it is set gone.
        if (!StringUtil.isEmpty(data.getImg_url())) {
            holder.setGone(R.id.imageIv, false);
            holder.setImageUrl(mContext, R.id.imageIv, StringUtil.addPrestrIf(data.getImg_url()));
        } else {
            holder.setGone(R.id.imageIv, true);
        }
    }
}
