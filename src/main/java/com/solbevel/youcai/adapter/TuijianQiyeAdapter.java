/*
 * Shows each TagBean as a single picture, loaded from its img_url into iv_pic of item_tjqiye.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.TagBean;

public class TuijianQiyeAdapter extends BaseAdapter<TagBean> {
    public TuijianQiyeAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int viewType) {
        // ViewHolder.get receives the recycled convertView together with the layout id for each
        // row.
        return ViewHolder.get(mContext, convertView, parent, viewType, R.layout.item_tjqiye);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, TagBean o, int position) {
        holder.setImage(R.id.iv_pic, o.getImg_url());
    }

}
