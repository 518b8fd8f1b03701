/*
 * Lists HotZhuantiBean items as item_zhuanti rows, each with an image loaded through Universal
 * Image Loader and a title. Data arrives only through changeDataSet, which swaps the list
 * reference and notifies; before that the count is 0.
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
import com.solbevel.youcai.bean.HotZhuantiBean;

import java.util.ArrayList;

/**
 * 热门专题适配器
 */
public class ZhuantiHotAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<HotZhuantiBean> list;


    public ZhuantiHotAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating against parent with attachToRoot false gives the row its layout parameters
        // from the parent without adding it; a new row is built on every call.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_zhuanti, parent, false);
        ImageView iconIv = (ImageView) convertView.findViewById(R.id.iv_pic);
        TextView titleTv = (TextView) convertView.findViewById(R.id.tv_name);
        // The image URL is passed as stored, with no prefixing step.
        ImageLoader.getInstance().displayImage(list.get(position).getImg_url(), iconIv);
        titleTv.setText(list.get(position).getTitle());
        return convertView;
    }

    /**
     * 改变适配器的数据集
     */
    public void changeDataSet(ArrayList<HotZhuantiBean> list) {
        this.list = null;
        this.list = list;
        notifyDataSetChanged();
    }
}
