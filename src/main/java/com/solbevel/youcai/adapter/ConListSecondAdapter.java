/*
 * Shows a list of CapitalMainBean.Child titles in which one row, the selected index, is drawn in a
 * highlight colour and all the others in a muted colour. changeDataSet replaces the list and
 * setSelectPosition moves the highlight. Both then call notifyDataSetChanged, so the visible rows
 * are bound again through getView.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.bean.CapitalMainBean;

import java.util.ArrayList;

public class ConListSecondAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<CapitalMainBean.Child> ChildList;

    /**
     * -1 matches no row, so nothing is highlighted until setSelectPosition is called. It is not
     * reset when changeDataSet swaps the list, so the same index stays highlighted in the new
     * list.
     */
    private int mSecondPosition = -1;

    private Context context;

    public ConListSecondAdapter(Context ctx) {
        context = ctx;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Before changeDataSet has run, the list is null and the adapter reports zero rows, so the
        // list view asks for no rows.
        return ChildList == null ? 0 : ChildList.size();
    }

    @Override
    public Object getItem(int position) {
        return ChildList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row reuses the holder stored in its tag, which avoids another inflate and
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_connect_list_second, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(ChildList.get(position).getTitle());
        if (mSecondPosition == position) {
            holder.tv_name.setTextColor(Color.parseColor("#FD8956"));
        } else {
            holder.tv_name.setTextColor(Color.parseColor("#797671"));
        }
        return convertView;
    }

    public void changeDataSet(ArrayList<CapitalMainBean.Child> parentList) {
        this.ChildList = parentList;
        notifyDataSetChanged();
    }

    public void setSelectPosition(int position) {
        mSecondPosition = position;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tv_name;
    }
}
