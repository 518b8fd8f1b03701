/*
 * Lists one group's News2 items inside a nested list. Each row shows the item's title and loads
 * its image URL into the picture view through the shared ImageLoader instance. A null list counts
 * as empty.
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
import com.solbevel.youcai.dao.impl.News2;

import java.util.ArrayList;

public class DingyuehaoNewsListHistoryInsideAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<News2> list;
    private Context context;

    public DingyuehaoNewsListHistoryInsideAdapter(Context context, ArrayList<News2> list) {
        super();
        mInflater = LayoutInflater.from(context);
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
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
        View view;
        // Position 0 gets its own layout. No view type count is declared, so convertView is
        // ignored and each row is inflated fresh, which means a view of one layout is never reused
        // for the other.
        if (position == 0) {
            view = mInflater.inflate(R.layout.item_news_dingyuehao_first, null);
        } else {
            view = mInflater.inflate(R.layout.item_news_dingyuehao, null);
        }
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageView iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
        tv_title.setText(list.get(position).getTitle());
        // The image is requested again on every call, since rows are never reused.
        ImageLoader.getInstance().displayImage(list.get(position).getImg_url(), iv_pic);

        return view;
    }

}
