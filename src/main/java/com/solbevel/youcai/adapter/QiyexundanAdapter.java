/*
 * Binds inquiry rows: time, title, sender name, phone, company and details, each text behind a
 * label prefix, plus a call area whose clicks go to a ChildClick built from the row's item.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.YixiangBeanForCMF;

/**
 * 询单
 */

public class QiyexundanAdapter extends BaseDelegateAdapter<YixiangBeanForCMF> {


    public QiyexundanAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(YixiangBeanForCMF cmf, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, YixiangBeanForCMF cmf, int position) {
        // Each text goes through setTextReplaceByGang; labels are joined before that call, so a
        // null field still arrives as the label followed by "null".
        holder.setTextReplaceByGang(R.id.addTimeTv, cmf.getAdd_time_str())
                .setTextReplaceByGang(R.id.titleTv, "收到："+cmf.getTitle())
                .setTextReplaceByGang(R.id.nickNameTv, "姓名："+cmf.getUser_name())
                .setTextReplaceByGang(R.id.mobileTv, "电话："+cmf.getUser_tel())
                .setTextReplaceByGang(R.id.companyNameTv, "公司："+cmf.getCompany_name())
                .setTextReplaceByGang(R.id.contentTv, "详细内容："+cmf.getContent());
        holder.setOnClickListener(R.id.callLl, new ChildClick(cmf));
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_xundan_qiye;
    }
}
