/*
 * Lists InvestmentMeeting entries one per row, showing the image, title, time and location, and
 * opens InvestmentMeetingDetailActivity for the tapped meeting. The layout helper is a plain
 * LinearLayoutHelper with no padding or background set.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.activity.InvestmentMeetingDetailActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.solbevel.youcai.utils.StringUtil;

public class HomeMeetingAdapter extends BaseDelegateAdapter<InvestmentMeeting> {

    public HomeMeetingAdapter(Context mContext, int mViewType) {
        super(mContext, mViewType);
    }
    @Override
    public int getItemViewType(InvestmentMeeting bean, int position) {
        return mViewType;
    }
    @Override
    public void onBindHolder(BaseViewHolder holder, final InvestmentMeeting bean, int position) {
        holder.setImageUrl(mContext,R.id.imageIv,StringUtil.addPrestrIf(bean.getImg_url()))
                .setText(R.id.titleTv,bean.getTitle())
                .setText(R.id.timeTv,bean.getTime())
                .setText(R.id.addressTv,bean.getLocation());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is passed as a String built by concatenating with an empty string, so the
                // detail screen has to read the "id" extra as a String, not as a number.
                mContext.startActivity(new Intent(mContext, InvestmentMeetingDetailActivity.class)
                        .putExtra("id",""+bean.getId()));
            }
        });
    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_meeting;
    }
}
