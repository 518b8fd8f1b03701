/*
 * Binds MaterialBean items into the item_materia_hot row and adds a status label to each one.
 * Every item reports the instance's single mViewType. onBindHolder fills image, title and counts,
 * highlights a non-empty keyWord, sets the status label from the bean's status, picks a tag icon
 * from m_type, shows the edit control only while editType is set, and fills or hides the company
 * block depending on whether a company is present.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.MaterialBean;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HighlightTextView;

public class HotMaterialAdapterForMyFabu extends BaseDelegateAdapter<MaterialBean> {
    /**
     * Read on every bind; rows already shown keep their previous edit state until rebound.
     */
    private boolean editType;

    public HotMaterialAdapterForMyFabu(Context mContext, LayoutHelper helper) {
        super(mContext, helper);
    }

    public HotMaterialAdapterForMyFabu(Context mContext, LayoutHelper helper, int viewType) {
        super(mContext, helper);
        // Every item later returns this viewType from getItemViewType.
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

        // Highlight text is set only for a non-empty keyWord and never cleared here, so a recycled
        // row can keep an earlier keyword.
        if (!TextUtils.isEmpty(keyWord)) {
            ((HighlightTextView) holder.getView(R.id.titleTv)).setHighlightText(keyWord);
            ((HighlightTextView) holder.getView(R.id.companyNameTv)).setHighlightText(keyWord);
        }
        holder
                .setImageUrl(mContext, R.id.imageIv, StringUtil.addPrestrIf(bean.getImg_url()))
                .setText(R.id.titleTv, bean.getTitle())
                .setText(R.id.reweetCount, bean.getCollect_num() + "")
                .setText(R.id.focusCount, bean.getClick() + "");
        // The label is looked up on itemView directly rather than through the holder, and is made
        // visible on every bind.
        TextView tvCheckStatus = (TextView) holder.itemView.findViewById(R.id.tvCheckStatus);
        tvCheckStatus.setVisibility(View.VISIBLE);
        // Status 0, 1 and 2 choose the labels 正常, 待审核 and 不通过, each with its own rounded
        // background; any other status keeps the text and background left from an earlier bind,
        // e.g. a recycled row that showed status 2 still reads 不通过.
        if(bean.getStatus()==0){
            tvCheckStatus.setText("正常");
            tvCheckStatus.setBackgroundResource(R.drawable.bg_round_left_bottom_checked);
        }else if(bean.getStatus()==1){
            tvCheckStatus.setText("待审核");
            tvCheckStatus.setBackgroundResource(R.drawable.bg_round_left_bottom_checking);
        }else if(bean.getStatus()==2){
            tvCheckStatus.setText("不通过");
            tvCheckStatus.setBackgroundResource(R.drawable.bg_round_left_bottom_check_fail);
        }

        // Only m_type 1, 2 and 3 change tagIv; other values leave its previous image.
        if(bean.getM_type()==1){
            holder.setImageResource(R.id.tagIv,R.drawable.icon_c);
        }else if(bean.getM_type()==2){
            holder.setImageResource(R.id.tagIv,R.drawable.icon_m);
        }else if(bean.getM_type()==3){
            holder.setImageResource(R.id.tagIv,R.drawable.icon_f);
        }
        if (editType) {
            holder.setGone(R.id.editTv, false);
            // The final bean is captured so the callback receives the item bound here; a missing
            // onChildViewClickLisenter makes the click do nothing.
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

        // With no company the whole companyRl block is hidden; otherwise logo and name are set,
        // and companyTypeIv is shown only when its ruzhu_type image string is non-empty.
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

    /**
     * Affects rows bound after the call.
     */
    public void setEditType(boolean editType) {
        this.editType = editType;
    }

}
