/*
 * Binds CaigouGongyingShangBean entries into one layout showing avatar, name, mobile, position and
 * company, time and counts. A purchase-detail block is shown or hidden by an adapter-wide type
 * flag.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CaigouGongyingShangBean;

public class CaigouGongyingShangAdapter extends BaseDelegateAdapter<CaigouGongyingShangBean> {

    /**
     * Starts at 0, which hides the detail block. setType does not refresh the list, so rows
     * already bound keep their state until they are bound again.
     */
    private int type; //1=展示购买明细
    public void setType(int type) {
        this.type = type;
    }

    public CaigouGongyingShangAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_caigou_gongying_shang;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, CaigouGongyingShangBean gongyingShangBean, int position) {
        // Position and company are joined with a bar; for example, Engineer and X Ltd give
        // "Engineer | X Ltd".
        holder.setImageUrl(mContext, R.id.imgAvatar, gongyingShangBean.getAvatar())
                .setText(R.id.tvName, gongyingShangBean.getName() + "")
                .setText(R.id.tvMobile, gongyingShangBean.getMobile() + "")
                .setText(R.id.tvCompany, gongyingShangBean.getZhiwei() + " | " + gongyingShangBean.getCompany_name())
                .setText(R.id.tvTime, "" + gongyingShangBean.getAdd_time_str())
                .setText(R.id.tvNewMessageNum, "" + gongyingShangBean.getNew_message_count())
                .setText(R.id.tvDanwei, gongyingShangBean.getBuy_amount_str() + "")
                .setText(R.id.tvLiuyanNum, gongyingShangBean.getMessage_count() + "");
        // Both branches set the visibility, so a reused row never keeps the previous row's choice.
        if (type == 1) {
            //展示购买明细
            holder.setVisiable(R.id.llBuyDetail, true);
        } else {
            //隐藏购买明细
            holder.setGone(R.id.llBuyDetail, true);
        }
    }

    @Override
    public int getItemViewType(CaigouGongyingShangBean gongyingShangBean, int position) {
        // Only one layout is used, so every row reports type 0.
        return 0;
    }
}
