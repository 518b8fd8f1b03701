package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.ProductCarBean;

/**
 * The goods of one order in "my orders" (MallOrderAdapter): picture, title, price and quantity,
 * read only. Clicks go to the item click listener the order list sets.
 */
public class ProductGoodsMineAdapter extends BaseDelegateAdapter<ProductCarBean.OderGood> {

    public ProductGoodsMineAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_pre_order_good;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, ProductCarBean.OderGood bean, int position) {
        holder.setImageUrl(mContext, R.id.iv_pic, bean.getImg_url())
                .setText(R.id.tv_title, bean.getTitle())
                .setText(R.id.tv_price, "¥" + bean.getPrice())
                .setText(R.id.tv_amount, "X" + bean.getQuantity())
                .setGone(R.id.ll_amount, true);
    }
}
