/*
 * Delegate adapter for the buy footer. It shows the item's content twice, once with a fixed
 * suffix, and attaches a ChildClick for the item to the buy view.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.http.EData;

public class VipBuyFooterAdapter extends BaseDelegateAdapter<EData> {



    public VipBuyFooterAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    /**
     * Every item reports mViewType, and getLayoutId ignores the type and always returns
     * footer_buy_vip.
     */
    @Override
    public int getItemViewType(EData entity, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.footer_buy_vip;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, EData item, int position) {
        holder.setText(R.id.contentTv, item.getContent() + "即可查看").setText(R.id.buyVipTv, item.getContent());

        holder.setOnClickListener(R.id.buyVipTv, new ChildClick(item));
    }

}
