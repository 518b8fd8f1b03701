/*
 * Lists saved search keywords, each row with a clear icon that deletes that entry from the
 * database and from the shown list, then refreshes the view.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.dao.impl.SearchHistory;
import com.solbevel.youcai.utils.DBUtils;

/**
 * 搜索历史的Adapter
 */

public class HistorySearchAdapter extends BaseAdapter<SearchHistory> {

    private String type;

    public HistorySearchAdapter(Context context) {
        super(context);
    }

    public HistorySearchAdapter(Context cxt, String type) {
        super(cxt);
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int position) {
        // ViewHolder.get receives convertView, so recycled rows are passed in for reuse instead of
        // always inflating item_search_history.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, position, R.layout.item_search_history);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final SearchHistory searchHistory, final int position) {
        holder.setText(R.id.tv_history, searchHistory.getKeywords());
        holder.getView(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database row is deleted before the in-memory entry is removed, so the stored
                // history and the displayed list stay in step.
                DBUtils.getInstants().getSession(mContext).getSearchHistoryDao().delete(searchHistory);
                mDatas.remove(searchHistory);
                notifyDataSetChanged();
            }
        });
    }
}
