/*
 * Fills procurement-listing rows. Each bean's status, title, time, summary, category, delivery
 * place, feedback count and click count go into fixed text views. The status tag and the sign-up
 * button are then styled from the bean's demand status and feedback status. The layout helper
 * comes from the caller, and every item reports view type 0.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CaigouXinxiBean;

public class CaigouXinxiAdapter extends BaseDelegateAdapter<CaigouXinxiBean> {

    public CaigouXinxiAdapter(Context mContext,LayoutHelper mHelper) {
        super(mContext,mHelper);
    }


    @Override
    public void onBindHolder(BaseViewHolder baseViewHolder, CaigouXinxiBean caigouXinxiBean, int i) {
        // The two counts are concatenated with an empty string so that the numbers reach setText
        // as text.
        baseViewHolder
                .setText(R.id.statusTagTv, caigouXinxiBean.getDemand_status_str())
                .setText(R.id.titleTv,caigouXinxiBean.getTitle())
                .setText(R.id.timeTv,caigouXinxiBean.getAdd_time_str())
                .setText(R.id.contentTv,caigouXinxiBean.getZhaiyao())
                .setText(R.id.leixingTv, caigouXinxiBean.getCategory_str())
                .setText(R.id.jiaohuodiTv, caigouXinxiBean.getLocation())
                .setText(R.id.baomingTv, caigouXinxiBean.getFeedback_count()+"")
                .setText(R.id.clickTv, caigouXinxiBean.getClick()+"");
        // Demand status 0 marks an open listing and gets a green tag; any other value falls to the
        // ended branch.
        if(caigouXinxiBean.getDemand_status() == 0){
            baseViewHolder.setBackgroundRes(R.id.statusTagTv,R.drawable.bg_round_green_light_4);
            baseViewHolder.setTextColor(R.id.statusTagTv,Color.parseColor("#06BE6A"));
            // Feedback status 1 means the user has already signed up, so the button is greyed and
            // its listener cleared. Clearing matters because a recycled row that held a click
            // handler would otherwise still react to taps.
            if(caigouXinxiBean.getFeedback_status() == 1){
                baseViewHolder.setText(R.id.submitTv,"已报名");
                baseViewHolder.setBackgroundRes(R.id.submitTv,R.drawable.bg_round_gray_stroke_2);
                baseViewHolder.setTextColor(R.id.submitTv,Color.parseColor("#999999"));
                baseViewHolder.setOnClickListener(R.id.submitTv,null);
            }else {
                baseViewHolder.setText(R.id.submitTv,"立即报名");
                baseViewHolder.setBackgroundRes(R.id.submitTv,R.drawable.bg_round_blue_stroke_2);
                baseViewHolder.setTextColor(R.id.submitTv,Color.parseColor("#ff3b7eee"));
                // Each bind gives the button a fresh ChildClick holding this row's bean, so a tap
                // reports the item currently shown.
                baseViewHolder.setOnClickListener(R.id.submitTv,new ChildClick(caigouXinxiBean));
            }
        }else {
            baseViewHolder.setBackgroundRes(R.id.statusTagTv,R.drawable.bg_round_gray_4);
            baseViewHolder.setTextColor(R.id.statusTagTv,Color.parseColor("#666666"));
            baseViewHolder.setText(R.id.submitTv,"已结束");
            baseViewHolder.setOnClickListener(R.id.submitTv,null);
        }
    }

    @Override
    public int getItemViewType(CaigouXinxiBean caigouXinxiBean, int i) {
        return 0;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_caigou_xinxi;
    }

}
