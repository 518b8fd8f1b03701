/*
 * Renders each CapitalMainBean as a single title row in the item_category_yanjiu_child layout,
 * with one view type and one layout shared by every item.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CapitalMainBean;

public class YanjiuHotCategoryChildAdapter extends BaseDelegateAdapter<CapitalMainBean> {
    public YanjiuHotCategoryChildAdapter(Context context) {
        super(context);
    }

    public YanjiuHotCategoryChildAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_category_yanjiu_child;
    }

    @Override
    public int getItemViewType(CapitalMainBean item, int position) {
        // Returns the adapter-wide mViewType for every item, so the layout chosen in getLayoutId
        // never depends on the bean.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final CapitalMainBean bean, final int position) {
        holder.setText(R.id.titleTv, bean.getTitle());
    }
}
