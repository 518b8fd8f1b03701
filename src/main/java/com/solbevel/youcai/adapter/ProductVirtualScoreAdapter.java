package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.ProductBean;
import com.solbevel.youcai.utils.StringUtil;

/**
 * The points mall's product grid: picture, title and price in points (the whole part of the price,
 * e.g. "120.00" shows "120 积分"); a product opens its 积分商品详情 page.
 */
public class ProductVirtualScoreAdapter extends BaseDelegateAdapter<ProductBean> {

    public ProductVirtualScoreAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(ProductBean bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_product_grid_score;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final ProductBean bean, int position) {
        String price = bean.getPrice() == null ? "" : bean.getPrice().split("\\.")[0];
        holder.setImageUrl(mContext, R.id.iv_img, StringUtil.addPrestrIf(bean.getImg_url()))
                .setText(R.id.tv_title, bean.getTitle())
                .setText(R.id.tv_xianjia, price + " 积分")
                .setGone(R.id.iv_car, true);
        TextView yuanjiaTv = holder.getView(R.id.tv_yuanjia);
        yuanjiaTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("title", "积分商品详情").putExtra("keyId", bean.getId()));
            }
        });
    }
}
