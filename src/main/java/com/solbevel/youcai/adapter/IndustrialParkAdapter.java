/*
 * Lists industrial parks in a ListView. Rows are recycled through a ViewHolder stored in each
 * row's tag. The data list comes from the constructor or is created on the first addData call, and
 * getCount treats a missing list as empty. Each bind loads the main picture with ImageLoader and
 * the logo with Glide, after passing both URLs through StringUtil.addPrestrIf. A tap on the logo
 * always jumps to the same fixed page through AppUtils.doPageJump.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.IndustrialPark;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.StringUtil;

import java.util.ArrayList;

public class IndustrialParkAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Public and possibly null. Only getCount guards against null, so the other readers rely on
     * getCount having returned a nonzero size first.
     */
    public ArrayList<IndustrialPark> mInstitutionList;

    public IndustrialParkAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public IndustrialParkAdapter(Context context, ArrayList<IndustrialPark> mInstitutionList) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mInstitutionList = mInstitutionList;
    }

    @Override
    public int getCount() {
        return mInstitutionList == null ? 0 : mInstitutionList.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no bounds or null check; the ListView only asks for positions below getCount.
        return mInstitutionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index is used as the id, so ids are not stable when rows are inserted or
        // cleared.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated without a parent and its holder is stored as the tag. A recycled
        // row gets its holder back from the tag, so findViewById runs only once per row view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_industrial_park, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_jibie = (TextView) convertView.findViewById(R.id.tv_jibie);
            holder.tv_juli = (TextView) convertView.findViewById(R.id.tv_juli);
            holder.tv_provice = (TextView) convertView.findViewById(R.id.tv_provice);
            holder.tv_zhudao = (TextView) convertView.findViewById(R.id.tv_zhudao);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.logoIv = (ImageView) convertView.findViewById(R.id.logoIv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IndustrialPark model = mInstitutionList.get(position);
        // Both image URLs go through addPrestrIf before loading, so the stored values may be
        // relative.
        ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(model.getImg_url()), holder.iv_pic);
        Glide.with(mContext).load(StringUtil.addPrestrIf(model.getCyy_vip_img())).into(holder.logoIv);
        // A new listener is set on every bind and replaces the one left on a recycled row. It does
        // not read the row's model, so every row opens the same page.
        holder.logoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Android通过HomeBanner 结构补位跳转
                HomeBanner homeBanner = new HomeBanner();
                // A HomeBanner is built only to carry a fixed type and link into
                // AppUtils.doPageJump; it does not come from the server data.
                homeBanner.setType(19);
                homeBanner.setLink_url("/app/zhaoshang/jieshao.aspx");
                AppUtils.doPageJump(mContext, homeBanner);
            }
        });
        holder.tv_title.setText(model.getTitle());
        // Province is shown only when it is non-empty. Otherwise the view is hidden, so a recycled
        // row cannot keep the previous park's province.
        if (!StringUtil.isEmpty(model.getProvince())) {
            holder.tv_provice.setText(model.getProvince());
            holder.tv_provice.setVisibility(View.VISIBLE);
        } else {
            holder.tv_provice.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(model.getCyy_zdcy())) {
            holder.tv_zhudao.setText("主导产业：" + model.getCyy_zdcy());
        } else {
            // Set to an empty string rather than left alone, so a recycled row drops the previous
            // park's industry text.
            holder.tv_zhudao.setText("");
        }
        return convertView;
    }

    /**
     * Creates the backing list even when the incoming list is null or empty, then returns without
     * a notification. Otherwise it appends the new items after the existing ones and refreshes the
     * view.
     */
    public void addData(ArrayList<IndustrialPark> list) {
        if (mInstitutionList == null) {
            mInstitutionList = new ArrayList<>();
        }
        //isEmpty 相当于 size()==0
        if (list == null || list.isEmpty())
            return;
        mInstitutionList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Empties the list but keeps the same object and sends no change notification. The ListView
     * shows the cleared state only after it is next told that the data changed.
     */
    public void clear() {
        if (mInstitutionList != null) {
            mInstitutionList.clear();
        }
    }

    /**
     * Caches the row's child views so that recycled rows skip the lookups.
     */
    private static class ViewHolder {
        TextView tv_title;
        TextView tv_jibie;
        TextView tv_juli;
        TextView tv_provice;
        TextView tv_zhudao;
        ImageView iv_pic;
        ImageView logoIv;

    }
}
