/*
 * Binds procurement demand cards in a vlayout section. Each card shows text fields, a cover image,
 * a bar sized from the completion percent, and a sign-up button. The button's label and click
 * handler depend on the demand status and the feedback status.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CaigouXinxiBean;
import com.solbevel.youcai.utils.StringUtil;

public class JicaiXinxiAdapter extends BaseDelegateAdapter<CaigouXinxiBean> {
    public JicaiXinxiAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public int getItemViewType(CaigouXinxiBean caigouXinxiBean, int position) {
        // Every item uses view type 0, so all cards share one layout.
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_jicai_xinxi;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, CaigouXinxiBean bean, int position) {
        holder.setText(R.id.statusTagTv,bean.getDemand_status_str()).setText(R.id.titleTv,bean.getTitle())
                .setText(R.id.contentTv,bean.getZhaiyao())
                .setText(R.id.lasttimeTv,bean.getLeft_time_str())
                .setText(R.id.unitPriceTv,"¥"+bean.getPrice())
                .setText(R.id.unitTv,"/"+bean.getUnit_str())
                .setText(R.id.yicaigouTv,bean.getHas_get_amount()+bean.getUnit_str())
                .setText(R.id.yidachengTv,bean.getPercent()+"%")
                .setText(R.id.yigourenshuTv,""+bean.getFeedback_count())
                .setText(R.id.mubiaoTv,bean.getNeed_amount()+bean.getUnit_str())
                .setText(R.id.timeTv,bean.getExpire_time())
        ;
        // The image URL is prefixed through StringUtil.addPrestrIf, and the default cover is shown
        // if loading fails.
        Glide.with(mContext).load(StringUtil.addPrestrIf(bean.getImg_url())).apply(RequestOptions.errorOf(R.drawable.default_fengmian)).into((ImageView) holder.getView(R.id.logoIv));
        View view = holder.getView(R.id.progress);
        View progressBg = holder.getView(R.id.progressBg);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int progressW = progressBg.getWidth();
        // The bar width scales the background width by the percent in integer math, e.g. 300 px at
        // 45 gives 300*45/100 = 135 px; multiplying first avoids the truncation that dividing
        // first would cause.
        params.width = progressW*bean.getPercent()/100;
        view.setLayoutParams(params);

        // Demand status 0 gets the green tag, and its button depends on the feedback status; any
        // other status gets the gray tag and the ended label.
        if (bean.getDemand_status()==0){
            holder.setBackgroundRes(R.id.statusTagTv,R.drawable.bg_round_green_light_4);
            holder.setTextColor(R.id.statusTagTv, Color.parseColor("#06BE6A"));
            if (bean.getFeedback_status()==1){
                holder.setText(R.id.submitTv,"已报名");
                // The listener is cleared because holders are reused, and a button recycled from
                // an open, unsigned row would otherwise keep its handler.
                holder.setOnClickListener(R.id.submitTv,null);
            }else {
                holder.setText(R.id.submitTv,"立即报名");
                holder.setOnClickListener(R.id.submitTv,new ChildClick(bean));
            }
        }else {
            holder.setBackgroundRes(R.id.statusTagTv,R.drawable.bg_round_gray_4);
            holder.setTextColor(R.id.statusTagTv,Color.parseColor("#666666"));
            holder.setText(R.id.submitTv,"已结束");
            holder.setOnClickListener(R.id.submitTv,null);
        }
    }
}
