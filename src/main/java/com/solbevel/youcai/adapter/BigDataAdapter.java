/*
 * List adapter that shows a HomeBanner image in each row of the item_bigdata layout and passes a
 * tapped row's banner to AppUtils.doPageJump for navigation.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.AppUtils;

public class BigDataAdapter extends BaseAdapter<HomeBanner> {
    public BigDataAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int position) {
        return ViewHolder.get(mContext, convertView, parent, position, R.layout.item_bigdata);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, HomeBanner homeBanner, int position) {
        holder.setImage(R.id.imageView, getDatas().get(position).getImg_url());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The banner is looked up from the holder's position when the click happens, not
                // captured at bind time.
                AppUtils.doPageJump(mContext, getDatas().get(holder.getPosition()));
            }
        });
    }
}
