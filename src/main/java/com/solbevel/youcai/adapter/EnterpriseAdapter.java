/*
 * Binds enterprise records into list rows inflated from item_enterprise. Each row shows the
 * company name, its address and a job-count label, so a bean whose getNum() is 3 shows 招聘职位(3).
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.EnterpriseBean;

/**
 * 功能：企业
 */
public class EnterpriseAdapter extends BaseAdapter<EnterpriseBean> {
    public EnterpriseAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int type) {
        // Every view type uses the same layout, so type only passes through to ViewHolder.get.
        return ViewHolder.get(mContext, convertView, parent, type, R.layout.item_enterprise);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, EnterpriseBean entity, int type) {
        holder.setText(R.id.tv_title, entity.getQiye())
                .setText(R.id.tv_address, entity.getDizhi())
                .setText(R.id.tv_zhiwei, "招聘职位(" + entity.getNum() + ")");
    }
}
