/*
 * Feeds a ListView of News2 groups with the same storage and add methods as the dated news list.
 * Each row shows the group's date over a nested ScrollListView backed by the history inner
 * adapter. Groups must not be empty, because the header reads each group's first item. Unlike the
 * other grouped list, a tap on any non-null inner item opens the detail page, whatever its article
 * type.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.NewsDetail2Activity;
import com.solbevel.youcai.dao.impl.News2;
import com.solbevel.youcai.utils.DateUtils;
import com.solbevel.youcai.view.ScrollListView;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * 订阅号资讯按日期分组
 *
 */
public class DingyuehaoNewsListHistoryAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<ArrayList<News2>> newsList;
    private Context context;

    public DingyuehaoNewsListHistoryAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (newsList == null) {
            return 0;
        }
        return newsList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_dingyuhao_newlist, null);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.listView = (ScrollListView) convertView.findViewById(R.id.listView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            // The first item's add time in the full date-time pattern is cut to its day part. On a
            // ParseException the unparsed string is shown.
            holder.tv_time.setText(transDateToData(newsList.get(position).get(0).getAdd_time(), "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"));
        } catch (ParseException e) {
            holder.tv_time.setText(newsList.get(position).get(0).getAdd_time());
            e.printStackTrace();
        }
        // A fresh inner adapter on each bind keeps recycled rows from showing another group's
        // items.
        holder.listView.setAdapter(new DingyuehaoNewsListHistoryInsideAdapter(context, newsList.get(position)));
        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                News2 news = (News2) parent.getAdapter().getItem(position);
                if (news != null) {
                    Intent intent = new Intent(context, NewsDetail2Activity.class);
                    // A non-numeric id makes Integer.parseInt throw NumberFormatException when the
                    // item is tapped.
                    intent.putExtra("id", Integer.parseInt(news.getId()));
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_time;
        ScrollListView listView;
    }

    private String transDateToData(String date, String curformat, String newFormat) throws ParseException {
        long time = DateUtils.dateToStamp(date, curformat);
        String date2 = DateUtils.stampToDate(time, newFormat);
        return date2;
    }

    public void addData(ArrayList<News2> data) {
        if (data != null && data.size() != 0) {
            if (newsList == null) {
                newsList = new ArrayList<ArrayList<News2>>();
            }
            newsList.add(data);
            notifyDataSetChanged();
        }
    }

    public void addDataBefore(ArrayList<News2> data) {
        // Null or empty groups are skipped, as in addData. A kept group goes to index 0, shifting
        // the rest down by one.
        if (data != null && data.size() != 0) {
            if (newsList == null) {
                newsList = new ArrayList<ArrayList<News2>>();
            }
            newsList.add(0, data);
            notifyDataSetChanged();
        }
    }

    public void addTextData(News2 data) {
        if (this.newsList == null) {
            this.newsList = new ArrayList<>();
        }
        if (this.newsList.size() != 0) {
            // Today's date is formatted as yyyy/MM/dd and compared with the list_date of the last
            // group's first item. A match appends the item there; otherwise a one-item group is
            // added at the end.
            String today = DateUtils.stampToDate(System.currentTimeMillis(), "yyyy/MM/dd");
            if (today.equals(newsList.get(newsList.size() - 1).get(0).getList_date())) {
                newsList.get(newsList.size() - 1).add(data);
                notifyDataSetChanged();
                return;
            }
        }
        ArrayList<News2> tempList = new ArrayList<News2>();
        tempList.add(data);
        this.newsList.add(tempList);
        notifyDataSetChanged();
    }

    public void addMutiData(ArrayList<ArrayList<News2>> dataList) {
        // Groups are appended without the null or empty check that addData makes.
        if (newsList == null) {
            newsList = new ArrayList<ArrayList<News2>>();
        }
        newsList.addAll(dataList);
        notifyDataSetChanged();
    }

    public void clear() {
        // Clearing does not notify the list, so the shown rows stay until the next add or an
        // outside refresh.
        if (newsList != null) {
            newsList.clear();
        }
    }

}
