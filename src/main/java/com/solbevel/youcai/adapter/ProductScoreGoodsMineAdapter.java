package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.ProductCarBean;

/**
 * The goods of one points-mall order (MallScoreOrderAdapter): picture, title, price in points and
 * quantity, read only.
 */
public class ProductScoreGoodsMineAdapter extends BaseDelegateAdapter<ProductCarBean.OderGood> {

    public ProductScoreGoodsMineAdapter(Context context) {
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
                .setText(R.id.tv_price, bean.getPrice() + " 积分")
                .setText(R.id.tv_amount, "X" + bean.getQuantity())
                .setGone(R.id.ll_amount, true);
    }
}
