/*
 * Binds a section header whose only content is the fixed left-label text "猜你感兴趣". The data item is
 * ignored, and every row reports the mViewType given through the constructor.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

public class CailiaoDaxueMyStudyCenterInterestTitleAdapter extends BaseDelegateAdapter<Object> {

    public CailiaoDaxueMyStudyCenterInterestTitleAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(Object data, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, Object data, int position) {
        holder.setText(R.id.leftTv, "猜你感兴趣");
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_cailiao_daxue_newcourse_title;
    }
}
