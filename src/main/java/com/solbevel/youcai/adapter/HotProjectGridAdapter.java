/*
 * Grid adapter that shows CapitalMainBean entries as image-and-title cells, loading images through
 * Universal Image Loader's singleton. Tapping a cell opens IndustryResearchActivity with the
 * entry's title passed as the "category" extra. Data comes in through changeDataSet, which keeps
 * the given list by reference.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.activity.IndustryResearchActivity;
import com.solbevel.youcai.bean.CapitalMainBean;

import java.util.ArrayList;

public class HotProjectGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CapitalMainBean> list;

    public HotProjectGridAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list==null?0:list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every call inflates a fresh cell and attaches a new click
        // listener.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_project,parent,false);
        ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageLoader.getInstance().displayImage(list.get(position).getImg_url(),iv_img);
        tv_title.setText(list.get(position).getTitle());
        // position is final so the listener can use it; the title is read from list at click time,
        // so it reflects what list holds then rather than at bind.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IndustryResearchActivity.class);
                intent.putExtra("category",list.get(position).getTitle());
                context.startActivity(intent);
            }
        });

        return view;
    }

    public void changeDataSet(ArrayList<CapitalMainBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Clears in place without notifying, and since the list from changeDataSet is held by
     * reference, the caller's list is emptied too.
     */
    public void clear(){
        if(list!=null)
            list.clear();
    }

}
