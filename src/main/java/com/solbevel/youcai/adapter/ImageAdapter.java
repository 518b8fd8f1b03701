/*
 * Shows image paths in a grid, adding the server address to relative paths, and shows the add icon
 * for any entry whose text ends with "add".
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.ViewHolder;

/**
 * 图片列表适配器，以"add"结尾的项显示添加按钮
 */
public class ImageAdapter extends BaseAdapter<String> {

    public ImageAdapter(Context context) {
        super(context);
    }



    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int viewType) {
        return ViewHolder.get(mContext, convertView, parent, viewType, R.layout.item_image);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final String bean, int postion) {
        String webUrl = bean;
        // Paths that start with "http" are used as is; others get the server prefix, so "a.jpg"
        // becomes getServerPre() + "a.jpg".
        if (bean!=null&&!bean.startsWith("http"))
             webUrl= NewMaterialApplication.getInstance().getServerPre() + bean;
        // The check runs on the raw entry, so an entry like "add" shows the add icon instead of
        // loading a URL.
        if (bean.endsWith("add")){
            holder.setImage(R.id.imageView,R.drawable.icon_add1);
        }else {
            holder.setImage(R.id.imageView,webUrl);
        }
    }


}
