/*
 * Binds investment institutions into a vlayout delegate-adapter row through chained BaseViewHolder
 * setters. It shows the logo, name, website, summary and focus areas, and uses one view type and
 * one layout.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.InvestmentInstitution;

public class InstitutionListNewAdapter extends BaseDelegateAdapter<InvestmentInstitution> {

    public InstitutionListNewAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final InvestmentInstitution bean, int position) {
        // An empty or null focus-tag string falls back to the "暂无" text, so the field never shows
        // a stale value.
        holder.setImageUrl(mContext, R.id.institution_head_iv, bean.getImg_url())
                .setText(R.id.institution_name_tv, bean.getTitle())
                .setText(R.id.institution_website_tv, bean.getWangzhi())
                .setText(R.id.institution_content_tv, bean.getZhaiyao())
                .setText(R.id.tvFocus, !TextUtils.isEmpty(bean.getGuanzhu_tags()) ? "关注领域：" + bean.getGuanzhu_tags() : "关注领域：暂无");
    }

    @Override
    public int getItemViewType(InvestmentInstitution bean, int position) {
        // A constant type, because every row uses the same layout.
        return 0;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_investment_institution;
    }
}
