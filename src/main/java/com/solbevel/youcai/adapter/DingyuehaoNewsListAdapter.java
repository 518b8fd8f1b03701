/*
 * Feeds a ListView in which each row is one group of News2 items, showing the group's date over a
 * nested ScrollListView driven by a per-group inner adapter. Groups are held as a list of lists
 * and grow through addData (at the end), addDataBefore (at the front), addMutiData (many at the
 * end) or addTextData, which joins today's group or starts a new one. Every group needs at least
 * one item, since the date header is read from its first entry. Tapping an inner item opens the
 * detail page only for news articles.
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
public class DingyuehaoNewsListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<ArrayList<News2>> newsList;
    private Context context;

    public DingyuehaoNewsListAdapter(Context context) {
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
        // The first item's add time is parsed with the full date-time pattern and reprinted
        // without the time part. If parsing throws, the raw string is shown instead.
        try {
            holder.tv_time.setText(transDateToData(newsList.get(position).get(0).getAdd_time(), "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"));
        } catch (ParseException e) {
            holder.tv_time.setText(newsList.get(position).get(0).getAdd_time());
            e.printStackTrace();
        }
        // A new inner adapter is built on every bind, so a recycled row always shows the current
        // group's items.
        holder.listView.setAdapter(new DingyuehaoNewsListInsideAdapter(context, newsList.get(position)));
        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position parameter shadows the outer one, so the item comes from the nested
                // list's own adapter.
                News2 news = (News2) parent.getAdapter().getItem(position);
                if (news != null) {
                    if ("news_article".equals(news.getArticle_type())) { // 如果是文章
                        Intent intent = new Intent(context, NewsDetail2Activity.class);
                        // The id string must parse as an integer, or Integer.parseInt throws
                        // NumberFormatException on the tap.
                        intent.putExtra("id", Integer.parseInt(news.getId()));
                        context.startActivity(intent);
                    }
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
        // Null or empty groups are ignored, which keeps the first-item rule that getView relies
        // on.
        if (data != null && data.size() != 0) {
            if (newsList == null) {
                newsList = new ArrayList<ArrayList<News2>>();
            }
            newsList.add(data);
            notifyDataSetChanged();
        }
    }

    public void addDataBefore(ArrayList<News2> data) {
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
        // A new item joins the last group only when that group's first list_date equals today's
        // date in yyyy/MM/dd form. Otherwise it starts a one-item group at the end.
        if (this.newsList.size() != 0) {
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
        if (newsList == null) {
            newsList = new ArrayList<ArrayList<News2>>();
        }
        // Unlike addData, no null or empty check is made here, so the first-item rule rests on
        // what the caller passes.
        newsList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Empties the groups without notifying, so the list keeps its old rows until the next add call
     * or an outside notify.
     */
    public void clear() {
        if (newsList != null) {
            newsList.clear();
        }
    }

}
