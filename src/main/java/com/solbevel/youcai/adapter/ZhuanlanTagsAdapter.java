/*
 * Feeds an adapter view from a list of TagBean that callers swap in through changeDataSet; each
 * row shows the tag image through Universal Image Loader and its title. Until changeDataSet is
 * called the list is null and getCount reports 0, so the widget asks for no rows.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.bean.TagBean;

import java.util.ArrayList;

public class ZhuanlanTagsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<TagBean> tags;


    public ZhuanlanTagsAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The passed convertView is replaced by a fresh inflation on every call, so no row is
        // reused.
        convertView = inflater.inflate(R.layout.item_tag, null);
        ImageView headerIv = (ImageView) convertView.findViewById(R.id.iv_header);
        TextView nameTv = (TextView) convertView.findViewById(R.id.tv_name);
        TextView sourceTv = (TextView) convertView.findViewById(R.id.tv_source);
        ImageLoader.getInstance().displayImage(tags.get(position).getImg_url(),headerIv);
        nameTv.setText(tags.get(position).getTitle());
        return convertView;
    }

    /**
     * 改变适配器的数据集
     */
    public void changeDataSet(ArrayList<TagBean> tags) {
        // The adapter keeps the caller's list reference rather than a copy, so later changes to
        // that list show up after the next notify.
        this.tags = tags;
        notifyDataSetChanged();
    }
}
