/*
 * Binds one supply card in a vlayout list. It shows demand type, title, summary, company name,
 * submit time, a logo and a view count. Type, title and summary fall back to "暂无" when empty.
 * Company name and time are shown as given. The source label is always hidden.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.GongyingBean;
import com.solbevel.youcai.utils.StringUtil;

public class GongyingAdapter extends BaseDelegateAdapter<GongyingBean> {


    public GongyingAdapter(Context context, LayoutHelper helper) {
        super(context, helper);
    }

    @Override
    public int getItemViewType(GongyingBean bean,int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int position) {

        return R.layout.item_gongying;

    }

    @Override
    public void onBindHolder(BaseViewHolder holder,GongyingBean bean, int position) {
        // TextUtils.isEmpty treats both null and "" as empty, so either shows "暂无". The extra "" +
        // on title and summary only forces a String.
        holder.setText(R.id.tvDemandType,TextUtils.isEmpty(bean.getType_str())?"暂无":bean.getType_str())
                .setText(R.id.tvDemandName,""+(TextUtils.isEmpty(bean.getTitle())?"暂无":bean.getTitle()))
                .setText(R.id.tvContent,""+(TextUtils.isEmpty(bean.getZhaiyao())?"暂无":bean.getZhaiyao()))
                .setText(R.id.tvCompanyName,bean.getReal_name())
                .setText(R.id.tvSubmitTime,bean.getAdd_time_str())
                .setImageUrl(mContext,R.id.logoIv, StringUtil.addPrestrIf(bean.getAvatar()))
                .setText(R.id.tvScanCount, String.valueOf(bean.getClick()));
        // Hidden on every bind, so this card never shows its source field.
        holder.setGone(R.id.tvSource,true);

    }


}
