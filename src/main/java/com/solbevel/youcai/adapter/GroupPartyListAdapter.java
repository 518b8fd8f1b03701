/*
 * Provides a ListView adapter over a mixed list of Object entries, with category and item type
 * constants and two date formats for turning full timestamps into month-and-day text.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class GroupPartyListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<Object> mDataList;

    private SimpleDateFormat mDatePaser;
    private SimpleDateFormat mDateFormat;

    public static final int TYPE_CATEGORY = 0;
    public static final int TYPE_ITEM = 1;

    public GroupPartyListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Parser for full date-time text; mDateFormat below renders a parsed value as month and
        // day with Chinese suffixes.
        mDatePaser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mDateFormat = new SimpleDateFormat("MM月dd日");
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list shows as empty instead of failing before data
        // arrives.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        return view;
    }

    private static class ViewHolder {
        TextView titleTv;
        TextView timeTv;
        TextView addressTv;
        TextView signupTv;
    }
}
