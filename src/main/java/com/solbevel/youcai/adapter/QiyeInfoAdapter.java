/*
 * Binds message rows: the content, the time, the title, and the sender's name, phone, and position
 * with company.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.text.Html;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.YixiangBeanForCMF;

public class QiyeInfoAdapter extends BaseDelegateAdapter<YixiangBeanForCMF> {
    public QiyeInfoAdapter(Context context) {
        super(context);
    }
    @Override
    public int getItemViewType(YixiangBeanForCMF bean, int position) {
        return mViewType;
    }
    @Override
    public void onBindHolder(BaseViewHolder holder, YixiangBeanForCMF bean, int position) {
        // The content and title are placed inside HTML font tags. Html.fromHtml then colours the
        // fixed labels and the values separately, and any markup inside those values is also
        // parsed.
        holder.setText(R.id.tvContent, Html.fromHtml("<font color='#999999'>内容： </font><font color='#333333'>" + bean.getContent() + "</font>"))
                .setText(R.id.tvTime, bean.getAdd_time_str() + "")
                .setText(R.id.tvTitle, Html.fromHtml("<font color='#333333'>收到 </font><font color='#2577E3'>" + bean.getTitle() + "</font>"))
                .setText(R.id.tvZixunPersonName, bean.getUser_name() + "")
                .setText(R.id.tvPhone, bean.getUser_tel() + "")
                .setText(R.id.tvZhiweiCompany, bean.getZhiwei() + " | " + bean.getCompany_name());
    }
    @Override
    public int getLayoutId(int ViewType) {
        return R.layout.item_qiye_info;
    }
}
