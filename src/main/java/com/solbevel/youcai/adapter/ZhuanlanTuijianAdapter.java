/*
 * Shows TagBean entries as image-and-title rows and opens a screen for the tapped entry: entries
 * at class layer 3 open ZhuanlanChildDetailActivity, all others ZhuanlanChildActivity. The list is
 * supplied by addData, which swaps in the caller's list, and clear empties that same list in
 * place. The context kept from the constructor serves both for inflation and for starting
 * activities.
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
import com.solbevel.youcai.activity.ZhuanlanChildActivity;
import com.solbevel.youcai.activity.ZhuanlanChildDetailActivity;
import com.solbevel.youcai.bean.TagBean;

import java.util.ArrayList;

/**
 * 专栏适配器
 */
public class ZhuanlanTuijianAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<TagBean> tags;
    private Context context;

    public ZhuanlanTuijianAdapter(Context context) {
        this.context = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.item_zhuanlan_img, null);
        ImageView iconIv = (ImageView) convertView.findViewById(R.id.iv_pic);
        TextView titleTv = (TextView) convertView.findViewById(R.id.tv_content);
        ImageLoader.getInstance().displayImage(tags.get(position).getImg_url(), iconIv);
        titleTv.setText(tags.get(position).getTitle());
        // The listener captures position and reads tags.get(position) only when clicked, so it
        // acts on whatever entry sits at that index at click time.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: an entry with class_layer 3 starts the detail screen with its id under
                // the extra keyId; class_layer 2 starts the child screen with its id under the
                // extra id.
                if (tags.get(position).getClass_layer() == 3) {
                    context.startActivity(new Intent(context, ZhuanlanChildDetailActivity.class)
                            .putExtra("keyId", tags.get(position).getId()));
                } else {
                    Intent intent = new Intent(context, ZhuanlanChildActivity.class);
                    intent.putExtra("id", tags.get(position).getId());
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * 清空数据
     */
    public void clear() {
        if (tags != null) {
            tags.clear();
        }
    }

    /**
     * Replaces the list reference rather than appending, then notifies so the widget recounts.
     */
    public void addData(ArrayList<TagBean> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }
}
