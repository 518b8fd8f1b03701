package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.Professor;
import com.solbevel.youcai.utils.StringUtil;

/**
 * Recommended experts in a plain list: photo, name, position, company and research field; a row
 * opens the expert's detail page.
 */
public class ProfessorAdapter extends BaseAdapter<Professor> {

    public ProfessorAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int position) {
        return ViewHolder.get(mContext, convertView, parent, position, R.layout.item_professor);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final Professor bean, int position) {
        holder.setImage(R.id.imageIv, StringUtil.addPrestrIf(bean.getImg_url()))
                .setText(R.id.userNameTv, bean.getTitle())
                .setText(R.id.zhiweiTv, bean.getZhiwei())
                .setText(R.id.companyNameTv, bean.getQiye())
                .setText(R.id.lingyuTv, bean.getYanjiu_lingyu());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class)
                        .putExtra("istransbar", true)
                        .putExtra("title", "专家详情页")
                        .putExtra("keyId", bean.getId()));
            }
        });
    }
}
