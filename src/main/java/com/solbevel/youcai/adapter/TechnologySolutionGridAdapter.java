/*
 * Feeds a grid with technology solution cards from item_technology_solution, caching an ImageView
 * and six TextViews per inflated view in a holder kept as the view's tag. Data arrives through the
 * constructor, changeDataSource or addData, and a null list counts as zero items. Each bind starts
 * a Glide image load for the item's URL and writes the title, summary, labelled field, region and
 * maturity stage, plus the click count.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.online.youcai.R;
import com.solbevel.youcai.bean.TechnologySolution;
import com.solbevel.youcai.utils.StringUtil;

import java.util.ArrayList;

public class TechnologySolutionGridAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    private ArrayList<TechnologySolution> mSolutionList;

    public TechnologySolutionGridAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public TechnologySolutionGridAdapter(Context context,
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
        // Views are looked up only when inflating; the tag read below serves new and recycled
        // views alike.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_technology_solution,
                    null);
            ViewHolder holder = new ViewHolder();
            holder.solution_image_iv = (ImageView) convertView
                    .findViewById(R.id.solution_image_iv);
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
        // A new load is started on every bind, so a recycled cell's image is replaced by the
        // request for this position; the URL first passes through StringUtil.addPrestrIf.
        Glide.with(mContext).load(StringUtil.addPrestrIf(mSolutionList.get(position).getImg_url()))
                .into(holder.solution_image_iv);
        holder.solution_name_tv.setText(mSolutionList.get(position).getTitle());
        holder.solution_info.setText(mSolutionList.get(position).getZhaiyao());
        holder.tv_linglu.setText("领域：" + mSolutionList.get(position).getFenlei());
        holder.tv_diqu.setText("地区：" + mSolutionList.get(position).getProvince());
        // This grid shows 成熟度 from getJishujieduan, where the demand grid shows 经费 in the same
        // view.
        holder.tv_chenshudu.setText("成熟度：" + mSolutionList.get(position).getJishujieduan());
        // Appending "" turns the count into text rather than letting setText treat an int as a
        // resource id.
        holder.tv_guanzhu.setText(mSolutionList.get(position).getClick() + "");

        return convertView;
    }

    public void changeDataSource(ArrayList<TechnologySolution> solutions) {
        mSolutionList = solutions;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<TechnologySolution> solutions) {
        // A null list is created first so appending has a target.
        if (mSolutionList == null) {
            mSolutionList = new ArrayList<TechnologySolution>();
        }
        // A null or empty batch skips both the append and the notify call.
        if (solutions != null && !solutions.isEmpty()) {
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

    private static class ViewHolder {
        ImageView solution_image_iv;
        TextView solution_name_tv, solution_info;
        TextView tv_linglu, tv_diqu, tv_chenshudu, tv_guanzhu;
    }
}
