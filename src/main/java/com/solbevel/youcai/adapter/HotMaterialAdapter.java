/*
 * Binds MaterialBean items into the item_materia_hot row for a delegate adapter placed by a
 * vlayout LayoutHelper. Every item reports the one mViewType held by the instance, so all rows
 * from one adapter share a type. onBindHolder fills the image, title and two counts, highlights
 * the search keyWord when there is one, picks a tag icon from m_type, shows the edit control only
 * while editType is set, and fills or hides the company block depending on whether the bean has a
 * company.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.MaterialBean;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HighlightTextView;

public class HotMaterialAdapter extends BaseDelegateAdapter<MaterialBean> {
    /**
     * Read on every bind, so rows already on screen keep their old edit state until they are bound
     * again.
     */
    private boolean editType;

    public HotMaterialAdapter(Context mContext, LayoutHelper helper) {
        super(mContext, helper);
    }

    /**
     * The stored viewType is what getItemViewType returns for every item of this adapter.
     */
    public HotMaterialAdapter(Context mContext, LayoutHelper helper, int viewType) {
        super(mContext, helper);
        mViewType=viewType;
    }

    @Override
    public int getItemViewType(MaterialBean materialBean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_materia_hot;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final MaterialBean bean, int position) {

        // Only a non-empty keyWord is pushed to the two HighlightTextViews; nothing is reset when
        // it is empty, so a recycled view keeps any highlight set in an earlier bind.
        if (!TextUtils.isEmpty(keyWord)) {
            ((HighlightTextView) holder.getView(R.id.titleTv)).setHighlightText(keyWord);
            ((HighlightTextView) holder.getView(R.id.companyNameTv)).setHighlightText(keyWord);
        }
        // Both image URLs in this method go through StringUtil.addPrestrIf before loading; the
        // numeric counts are concatenated into strings before setText.
        holder
                .setImageUrl(mContext, R.id.imageIv, StringUtil.addPrestrIf(bean.getImg_url()))
                .setText(R.id.titleTv, bean.getTitle())
                .setText(R.id.reweetCount, bean.getCollect_num() + "")
                .setText(R.id.focusCount, bean.getClick() + "");

        // Only m_type 1, 2 and 3 set a tag icon; any other value leaves tagIv showing whatever
        // image it already had, including one from a recycled row.
        if(bean.getM_type()==1){
            holder.setImageResource(R.id.tagIv,R.drawable.icon_c);
        }else if(bean.getM_type()==2){
            holder.setImageResource(R.id.tagIv,R.drawable.icon_m);
        }else if(bean.getM_type()==3){
            holder.setImageResource(R.id.tagIv,R.drawable.icon_f);
        }
        if (editType) {
            holder.setGone(R.id.editTv, false);
            // The listener captures this bind's final bean, so the callback reports the item shown
            // here, and it is skipped when no onChildViewClickLisenter is set.
            holder.setOnClickListener(R.id.editTv, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onChildViewClickLisenter != null) {
                        onChildViewClickLisenter.onChildViewClick(v, bean);
                    }

                }
            });
        } else {
            holder.setGone(R.id.editTv, true);
        }

        // A null company hides companyRl; otherwise logo and name are filled, and companyTypeIv is
        // shown and loaded only when the ruzhu_type image string is non-empty.
        if (bean.getCompany() == null) {
            holder.setGone(R.id.companyRl, true);
        } else {
            holder.setGone(R.id.companyRl, false);
            holder.setImageUrl(mContext, R.id.logoIv, StringUtil.addPrestrIf(bean.getCompany().getMain_pic()))
                    .setText(R.id.companyNameTv, bean.getCompany().getCompany_name());
            if (!StringUtil.isEmpty(bean.getCompany().getRuzhu_type_image())) {//认证
                holder.setVisiable(R.id.companyTypeIv, true);
                holder.setImageUrl(mContext, R.id.companyTypeIv, StringUtil.addPrestrIf(bean.getCompany().getRuzhu_type_image()));
            } else {
                holder.setVisiable(R.id.companyTypeIv, false);
            }

        }


    }

    public void setEditType(boolean editType) {
        this.editType = editType;
    }

}
