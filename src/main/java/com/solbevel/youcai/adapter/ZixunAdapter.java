/*
 * Shows News items with two row layouts, chosen by whether the item has an image URL: item_zixun
 * when it has none and item_zixun_img otherwise. getItemViewType decides the type,
 * onCreateViewHolder picks the layout from it and onBindViewHolder fills the matching views. Every
 * row opens NewsDetail2Activity with the item's id when tapped.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.online.youcai.R;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.News;
import com.solbevel.youcai.utils.StringUtil;

/**
 * 资讯
 */
public class ZixunAdapter extends BaseAdapter<News> {
    /**
     * Type values must stay between 0 and max_typeCount minus 1, as adapter views require of
     * getItemViewType.
     */
    private final int item_type_normal = 0;
    private final int item_type_img = 1;
    private final int max_typeCount = 2;

    public ZixunAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        News zixunBean = getItem(position);
        // Example: an item with an empty img_url gets type 0 and the plain layout; one with a URL
        // gets type 1.
        if (StringUtil.isEmpty(zixunBean.getImg_url())) {
            return item_type_normal;
        } else {
            return item_type_img;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Returning 2 keeps a separate recycle pool per type, so a plain row is never handed to an
        // image item as its convertView.
        return max_typeCount;
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int position) {
        ViewHolder holder = null;
        // The type is recomputed from the item rather than passed in, so creation and binding
        // apply the same rule.
        int type = getItemViewType(position);
        switch (type) {
            case item_type_normal:
                holder = ViewHolder.get(mContext, convertView, parent, position, R.layout.item_zixun);
                break;
            case item_type_img:
                holder = ViewHolder.get(mContext, convertView, parent, position, R.layout.item_zixun_img);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final News zixunBean, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case item_type_normal:
                holder.setText(R.id.tv_title, zixunBean.getTitle());
                // The click count is shown with the 浏览 suffix appended.
                holder.setText(R.id.tv_click, zixunBean.getClick() + "浏览");
                holder.setText(R.id.tv_time, zixunBean.getUpdate_time());
                break;
            case item_type_img:
                holder.setImage(R.id.iv_pic, StringUtil.addPrestrIf(zixunBean.getImg_url()));
                holder.setText(R.id.tv_title, zixunBean.getTitle());
                holder.setText(R.id.tv_click, zixunBean.getClick() + "浏览");
                holder.setText(R.id.tv_time, zixunBean.getUpdate_time());
                break;
        }

        // The bean is final so the listener can capture it; the id travels under the extra key id.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, NewsDetail2Activity.class);
                intent.putExtra("id", zixunBean.getId());
                mContext.startActivity(intent);
            }
        });
    }
}
