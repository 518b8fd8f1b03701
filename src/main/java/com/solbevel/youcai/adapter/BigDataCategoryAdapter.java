/*
 * List adapter for big-data categories: each row shows a category image and title, and a tap opens
 * BigDataArticleListActivity for that category.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.online.youcai.R;
import com.solbevel.youcai.activity.BigDataArticleListActivity;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.CountryChildBean;

public class BigDataCategoryAdapter extends BaseAdapter<CountryChildBean> {
    public BigDataCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int position) {
        return ViewHolder.get(mContext, convertView, parent, position, R.layout.item_category_bigdata);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final CountryChildBean countryChildBean, int position) {
        holder.setImage(R.id.iv_category, countryChildBean.getImg_url()).setText(R.id.tv_category, countryChildBean.getTitle());
        // The final bean is captured on every bind, so a recycled row opens the category it
        // currently shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, BigDataArticleListActivity.class);
                intent.putExtra("keyId", countryChildBean.getId());
                // The screen title is the category title followed by a fixed suffix; for example,
                // title "X" becomes "X大数据".
                intent.putExtra("title", countryChildBean.getTitle() + "大数据");
                mContext.startActivity(intent);
            }
        });
    }
}
