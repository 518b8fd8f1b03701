/*
 * Lists customer-source rows, each showing a source, a count and a rate, with alternating white
 * and light-grey backgrounds.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.KehuDataSourceBean;

public class KehuSourceFenbuAdapter extends BaseDelegateAdapter<KehuDataSourceBean> {

    public KehuSourceFenbuAdapter(Context context) {
        super(context, null);
    }

    @Override
    public int getItemViewType(KehuDataSourceBean o, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, KehuDataSourceBean o, int position) {

        // Even positions (0, 2, …) get white and odd positions get grey. Both cases are set on
        // every bind so reused rows stay correctly striped.
        if (position % 2 == 0) {
            holder.setBackgroundColor(R.id.rlItem, Color.parseColor("#FFFFFF"));
        } else {
            holder.setBackgroundColor(R.id.rlItem, Color.parseColor("#F5F5F5"));
        }

        // Appending "" turns numbers into text, and a null value is shown as "null".
        holder.setText(R.id.tvSource, o.getCustomer_source() + "")
                .setText(R.id.tvNumber, o.getTotal() + "")
                .setText(R.id.tvPercentage, o.getRate() + "");
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_kehu_source_fenbu;
    }
}
