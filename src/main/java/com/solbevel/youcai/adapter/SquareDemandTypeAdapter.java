/*
 * Binds SortItem categories to item_demand_type rows, each showing a picture from pic_url, passed
 * through StringUtil.addPrestrIf, and the item's tag text.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.utils.StringUtil;

/**
 * 广场需求分类适配器
 */
public class SquareDemandTypeAdapter extends BaseDelegateAdapter<SortItem> {


    public SquareDemandTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(SortItem item, int position) {
        // Every item reports view type 0, so getLayoutId is only asked for the one category
        // layout.
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_demand_type;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, SortItem item, int position) {
        holder.setImageUrl(mContext, R.id.imgType,
                StringUtil.addPrestrIf(item.getPic_url())
        ).setText(R.id.tvDemandType, item.getTag());
    }
}
