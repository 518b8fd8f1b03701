/*
 * ListView adapter that shows News items as item_hot_pot rows with a coloured dot, a click value
 * and a title. The list is swapped in by changeDataSet or appended to by addData, each followed by
 * notifyDataSetChanged, and getCount treats a null list as empty.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.bean.News;

import java.util.ArrayList;

public class HotPotAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<News> newsList;
    private LayoutInflater inflater;

    public HotPotAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return newsList == null ? 0 : newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated and its three TextViews cached in a ViewHolder tag only when no
        // recycled view is given; every later bind reads the holder back from the tag.
        if(convertView == null){
            ViewHolder viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_hot_pot,null);
            viewHolder.tv_dot = (TextView) convertView.findViewById(R.id.tv_dot);
            viewHolder.tv_click = (TextView) convertView.findViewById(R.id.tv_click);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // Positions 0, 1 and 2 get the red dot and every later one the blue dot; e.g. position 3
        // is blue.
        if(position < 3){
            viewHolder.tv_dot.setBackgroundResource(R.drawable.dot_red);
        }else{
            viewHolder.tv_dot.setBackgroundResource(R.drawable.dot_blue);
        }
        viewHolder.tv_click.setText(newsList.get(position).getClick());
        viewHolder.tv_title.setText(newsList.get(position).getTitle());
        return convertView;
    }

    public void changeDataSet(ArrayList<News> newsList){
        // The caller's list is kept by reference, so later clear or addData calls change that same
        // list.
        this.newsList = newsList;
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place without calling notifyDataSetChanged.
     */
    public void clear(){
        if(newsList!=null)
            newsList.clear();
    }


    public void addData(ArrayList<News> news){
        // The backing list is created on first use so addData works before any changeDataSet.
        if(newsList== null){
            newsList = new ArrayList<>();
        }
        newsList.addAll(news);
        notifyDataSetChanged();
    }

    class ViewHolder{
        TextView tv_dot;
        TextView tv_click;
        TextView tv_title;
    }
}
