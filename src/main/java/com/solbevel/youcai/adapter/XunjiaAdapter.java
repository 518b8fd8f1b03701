/*
 * Binds a purchase inquiry row and styles its status tag and action button from two status codes.
 * Demand status 0 (in progress) gives a green tag. Within that case, feedback status 1 shows a
 * grey "quoted" button with no click listener, and any other value shows a blue "quote now" button
 * whose click goes to a ChildClick holding the entity. Any other demand status gives a grey tag
 * and an "ended" button with no click listener.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CaigouXinxiBean;

public class XunjiaAdapter extends BaseDelegateAdapter<CaigouXinxiBean> {
    public XunjiaAdapter(Context mContext, LayoutHelper layoutHelper) {
        super(mContext, layoutHelper);
    }

    @Override
    public int getItemViewType(CaigouXinxiBean caigouXinxiBean, int position) {
        // Returns 0 for every item, so all rows use the single layout from getLayoutId.
        return 0;
    }

    @Override
    public void onBindHolder(final BaseViewHolder holderBase, CaigouXinxiBean entity , int position) {
        // The feedback count is concatenated with an empty string so that the number is shown as
        // text.
        holderBase.setText(R.id.statusTagTv, entity.getDemand_status_str())
                .setText(R.id.titleTv, entity.getTitle())
                .setText(R.id.timeTv, entity.getAdd_time_str())
                .setText(R.id.contentTv, entity.getZhaiyao())
                .setText(R.id.leixingTv, entity.getCategory_str())
                .setText(R.id.baomingTv, entity.getFeedback_count()+"");

        if(entity.getDemand_status()==0){//进行中
            holderBase.setBackgroundRes(R.id.statusTagTv, R.drawable.bg_round_green_light_4);
            holderBase.setTextColor(R.id.statusTagTv, Color.parseColor("#06BE6A"));
            if(entity.getFeedback_status()==1){ //已报价
                holderBase.setText( R.id.submitTv, "已报价");
                holderBase.setBackgroundRes(R.id.submitTv, R.drawable.bg_round_gray_stroke_2);
                holderBase.setTextColor(R.id.submitTv, Color.parseColor("#999999"));
                // The listener is cleared on the disabled branches so that a recycled row that
                // once offered quoting does not keep its earlier click handler.
                holderBase.setOnClickListener(R.id.submitTv, null);
            }else {
                holderBase.setText( R.id.submitTv, "立即报价");
                holderBase.setBackgroundRes(R.id.submitTv, R.drawable.bg_round_blue_stroke_2);
                holderBase.setTextColor(R.id.submitTv, Color.parseColor("#ff3b7eee"));
                holderBase.setOnClickListener(R.id.submitTv, new ChildClick(entity));
            }

        }else {
            holderBase.setBackgroundRes(R.id.statusTagTv, R.drawable.bg_round_gray_4);
            holderBase.setTextColor(R.id.statusTagTv, Color.parseColor("#666666"));
            holderBase.setText( R.id.submitTv, "已结束");
            holderBase.setOnClickListener(R.id.submitTv, null);

        }
    }



    @Override
    public int getLayoutId(int position) {
        return R.layout.item_xunjia_xinxi;
    }
}
