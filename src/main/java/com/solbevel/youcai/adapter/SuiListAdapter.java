/*
 * Lists TaxBean entries, showing each one's invoice title and tax number, in a single-column
 * vlayout section filled with the list given at construction.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.TaxBean;

import java.util.ArrayList;

/**
 * 税号适配器
 */
public class SuiListAdapter extends BaseDelegateAdapter<TaxBean> {

    public SuiListAdapter(Context context, ArrayList<TaxBean> list) {
        // Passes view type 0 to the base class, then adds the given list through addDataOnly
        // before the adapter is used.
        super(context, 0);
        addDataOnly(list);
    }

    @Override
    public int getItemViewType(TaxBean item, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, TaxBean item, int position) {
        holder.setText(R.id.titleTv,item.getInvoice_title()).setText(R.id.shuiNumTv,item.getTax_number());
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // In vlayout the int argument is the divider height, so rows are spaced 1 pixel apart.
        return new LinearLayoutHelper(1);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_sui;
    }
}
