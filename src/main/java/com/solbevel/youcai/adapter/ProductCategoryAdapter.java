package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.activity.ProductAllCategoryActivity;
import com.solbevel.youcai.activity.ProductListActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.ProductCategory;
import com.solbevel.youcai.utils.StringUtil;

/**
 * Mall category tiles: icon and title. A tile opens that category's product list; the "更多" tile
 * (whose id is a local drawable) opens all categories.
 */
public class ProductCategoryAdapter extends BaseDelegateAdapter<ProductCategory> {

    public ProductCategoryAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    public ProductCategoryAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(ProductCategory bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final ProductCategory bean, int position) {
        if ("更多".equals(bean.getTitle())) {
            holder.setImageResource(R.id.iv_icon, bean.getId()).setText(R.id.tv_title, bean.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, ProductAllCategoryActivity.class));
                }
            });
        } else {
            holder.setImageUrl(mContext, R.id.iv_icon, StringUtil.addPrestrIf(bean.getImg_url())).setText(R.id.tv_title, bean.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, ProductListActivity.class)
                            .putExtra("keyId", bean.getId()).putExtra("title", bean.getTitle()));
                }
            });
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_product_category;
    }
}
