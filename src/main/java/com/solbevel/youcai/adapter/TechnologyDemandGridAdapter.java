/*
 * Feeds a grid with technology demand cards from item_technology_demand2, caching six TextViews
 * per inflated view in a holder kept as the view's tag. Data arrives through the constructor,
 * changeDataSource or addData, and a null list counts as zero items. Each bind writes the title,
 * summary, labelled field, region and funding, plus the click count.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.bean.TechnologySolution;

import java.util.ArrayList;

public class TechnologyDemandGridAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    private ArrayList<TechnologySolution> mSolutionList;

    public TechnologyDemandGridAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public TechnologyDemandGridAdapter(Context context,
                                       ArrayList<TechnologySolution> solutions) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mSolutionList = solutions;
    }

    @Override
    public int getCount() {
        return mSolutionList == null ? 0 : mSolutionList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSolutionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is created and tagged only when inflating; the read below then serves both
        // new and recycled views with one binding path.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_technology_demand2,
                    null);
            ViewHolder holder = new ViewHolder();
            holder.solution_name_tv = (TextView) convertView
                    .findViewById(R.id.solution_name_tv);
            holder.solution_info = (TextView) convertView
                    .findViewById(R.id.solution_info);
            holder.tv_linglu = (TextView) convertView.findViewById(R.id.tv_linglu);
            holder.tv_diqu = (TextView) convertView.findViewById(R.id.tv_diqu);
            holder.tv_chenshudu = (TextView) convertView.findViewById(R.id.tv_chenshudu);
            holder.tv_guanzhu = (TextView) convertView.findViewById(R.id.tv_guanzhu);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.solution_name_tv.setText(mSolutionList.get(position).getTitle());
        holder.solution_info.setText(mSolutionList.get(position).getZhaiyao());
        // Label prefixes live in code and the bean supplies only the value, giving texts such as
        // "地区：" followed by the province.
        holder.tv_linglu.setText("领域：" + mSolutionList.get(position).getFenlei());
        holder.tv_diqu.setText("地区：" + mSolutionList.get(position).getProvince());
        holder.tv_chenshudu.setText("经费：" + mSolutionList.get(position).getFeiyong());
        // Appending "" turns the count into text; passing an int to setText would be taken as a
        // string resource id.
        holder.tv_guanzhu.setText(mSolutionList.get(position).getClick() + "");
        return convertView;
    }

    public void changeDataSource(ArrayList<TechnologySolution> solutions) {
        mSolutionList = solutions;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<TechnologySolution> solutions) {
        // A null list is created first so the append below has a target.
        if (mSolutionList == null) {
            mSolutionList = new ArrayList<TechnologySolution>();
        }
        // An empty batch skips both the append and the notify call, so nothing redraws.
        if (!solutions.isEmpty()) {
            mSolutionList.addAll(solutions);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        // Empties the list in place without notifying the view.
        if (mSolutionList != null) {
            mSolutionList.clear();
        }
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    private static class ViewHolder {
        TextView solution_name_tv, solution_info;
        TextView tv_linglu, tv_diqu, tv_chenshudu, tv_guanzhu;
    }
}
