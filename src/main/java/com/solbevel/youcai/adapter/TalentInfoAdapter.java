/*
 * Feeds a ListView with talent listing rows, inflating item_talent_info only for views without a
 * recycled one and caching its seven TextViews in a holder stored as the view's tag. The list can
 * come from the constructor, be replaced with changeDataSource, or be extended with addData;
 * getCount treats a null list as empty, so the one-argument constructor shows nothing until data
 * arrives. Replacing and appending both call notifyDataSetChanged so the list rebinds rows from
 * the current data.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.bean.TalentInfo;

import java.util.ArrayList;

/**
 * 人才信息
 */
public class TalentInfoAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<TalentInfo> mTalentInfoList;

    public TalentInfoAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public TalentInfoAdapter(Context context,
                             ArrayList<TalentInfo> talentInfos) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // The list is kept by reference, so later changes the caller makes to it show up here.
        mTalentInfoList = talentInfos;
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list keeps the list view from calling getItem or getView before
        // data is set.
        return mTalentInfoList == null ? 0 : mTalentInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mTalentInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Lookups happen once per inflated view; recycled views take the cached holder from their
        // tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_talent_info, null);
            holder = new ViewHolder();
            holder.tv_zhiwei = (TextView) convertView.findViewById(R.id.tv_zhiwei);
            holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            holder.tv_salary = (TextView) convertView.findViewById(R.id.tv_salary);
            holder.tv_xueli = (TextView) convertView.findViewById(R.id.tv_xueli);
            holder.tv_zhuanye = (TextView) convertView.findViewById(R.id.tv_zhuanye);
            holder.tv_jingyan = (TextView) convertView.findViewById(R.id.tv_jingyan);
            holder.tv_dizhi = (TextView) convertView.findViewById(R.id.tv_dizhi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is set on each bind, so a recycled row never keeps text from its previous
        // position.
        TalentInfo talentInfo = mTalentInfoList.get(position);
        holder.tv_zhiwei.setText(talentInfo.getTitle());
        holder.tv_company.setText(talentInfo.getQiye());
        holder.tv_salary.setText(talentInfo.getSalary());
        holder.tv_xueli.setText(talentInfo.getXueli());
        holder.tv_zhuanye.setText(talentInfo.getMajor());
        holder.tv_jingyan.setText(talentInfo.getJingyan());
        holder.tv_dizhi.setText(talentInfo.getDiqu());

        return convertView;
    }

    public void changeDataSource(ArrayList<TalentInfo> talentInfos) {
        // Passing null leaves the adapter with zero rows.
        mTalentInfoList = talentInfos;
        notifyDataSetChanged();
    }

    public void addData(ArrayList<TalentInfo> talentInfos) {
        if (mTalentInfoList == null) {
            mTalentInfoList = new ArrayList<TalentInfo>();
        }
        // Elements are appended to the current list, which may be the very list the caller handed
        // in earlier.
        mTalentInfoList.addAll(talentInfos);
        notifyDataSetChanged();
    }

    /**
     * The list is emptied in place without a notify call; the view changes on the next
     * notifyDataSetChanged.
     */
    public void clear() {
        if (mTalentInfoList != null) {
            mTalentInfoList.clear();
        }
    }

    class ViewHolder {
        TextView tv_zhiwei; // 职位
        TextView tv_company; // 公司
        TextView tv_salary; // 薪资
        TextView tv_xueli; // 学历
        TextView tv_zhuanye; // 专业
        TextView tv_jingyan; // 经验
        TextView tv_dizhi; // 地址
    }
}
