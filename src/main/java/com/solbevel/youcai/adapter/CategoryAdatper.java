/*
 * Shows test categories as a list of image-and-title rows using the item_test_category layout.
 * Tapping a row opens TestDeviceActivity with that category's id and title.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.online.youcai.R;
import com.solbevel.youcai.activity.TestDeviceActivity;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.utils.StringUtil;

public class CategoryAdatper extends BaseAdapter<SortItem> {

    public CategoryAdatper(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int viewType) {
        // The shared ViewHolder.get either reuses convertView or inflates the given layout.
        return ViewHolder.get(mContext, convertView, parent, viewType, R.layout.item_test_category);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final SortItem bean, int index) {
        // The image URL passes through addPrestrIf before loading.
        holder.setImage(R.id.iv_pic, StringUtil.addPrestrIf(bean.getImg_url()))
                .setText(R.id.tv_title, bean.getTitle());
        // The click listener is set again on each bind so a recycled row opens its current item.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, TestDeviceActivity.class);
				intent.putExtra("keyId", bean.getId());
				intent.putExtra("title", bean.getTitle());
				mContext.startActivity(intent);
			}
		});
    }
}
