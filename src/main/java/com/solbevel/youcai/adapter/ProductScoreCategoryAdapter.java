/*
 * Binds product categories into item_product_category tiles for a vlayout delegate adapter, using
 * the view type and layout helper given at construction. A tile titled "更多" shows a local image
 * and opens ProductAllCategoryScoreActivity. Every other tile loads its image from a URL passed
 * through StringUtil.addPrestrIf and opens ProductScoreListActivity with the category id as
 * "keyId" and its title.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.activity.ProductAllCategoryScoreActivity;
import com.solbevel.youcai.activity.ProductScoreListActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.ProductCategory;
import com.solbevel.youcai.utils.StringUtil;

public class ProductScoreCategoryAdapter extends BaseDelegateAdapter<ProductCategory> {

    public ProductScoreCategoryAdapter(final Context context, final int viewType, final LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(ProductCategory productCategory, int position) {
        // Every item reports the one view type given at construction, so all tiles share a layout.
        return mViewType;
    }

    @Override
    public  void onBindHolder(final BaseViewHolder holder, final ProductCategory bean, int position) {

        final ProductCategory news = bean;
        // The literal comes first, so a null title falls to the normal branch instead of throwing.
        if ("更多".equals(news.getTitle())) {
            // For this tile the bean's id is passed as the image resource, not a server id.
            holder.setImageResource(R.id.iv_icon, news.getId()).setText(R.id.tv_title, news.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, ProductAllCategoryScoreActivity.class));
                }
            });
        } else {
            holder.setImageUrl(mContext, R.id.iv_icon, StringUtil.addPrestrIf(news.getImg_url())).setText(R.id.tv_title, news.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, ProductScoreListActivity.class)
                            .putExtra("keyId", news.getId()).putExtra("title", news.getTitle()));
                }
            });
        }

    }

    @Override
    public int getLayoutId(int viewType) {
        // Each view type maps to the same tile layout.
        return R.layout.item_product_category;
    }



}
