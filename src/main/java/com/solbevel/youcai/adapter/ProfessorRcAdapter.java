/*
 * Binds one expert row per Professor bean in a vlayout delegate list and opens a web-view detail
 * screen when the row is tapped. The row shows a photo, name, post, company, research field and
 * two counts. A selectMode flag, set from outside through setSelectMode and read only during
 * binding, decides which trailing action view is shown. In select mode, a click on xuanzeTv goes
 * to a ChildClick built with the bound bean.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.Professor;
import com.solbevel.youcai.utils.StringUtil;

/**
 * 专家
 */
public class ProfessorRcAdapter extends BaseDelegateAdapter<Professor> {
    /**
     * Read only in onBindHolder, so a change affects rows only when they are bound again.
     */
    private boolean selectMode;

    public ProfessorRcAdapter(Context context) {
        super(context);
    }

    public ProfessorRcAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    public ProfessorRcAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    public ProfessorRcAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(Professor bean, int position) {
        // Every item reports the same adapter-wide type, so all rows use the single layout
        // returned by getLayoutId.
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_professor_padding;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, Professor bean, int position) {
        // The image URL passes through StringUtil.addPrestrIf before loading, and the two counts
        // are joined with an empty string to turn them into text.
        holder.setImageUrl(mContext, R.id.imageIv, StringUtil.addPrestrIf(bean.getImg_url()))
                .setText(R.id.userNameTv, bean.getTitle())
                .setText(R.id.zhiweiTv, bean.getZhiwei())
                .setText(R.id.companyNameTv, bean.getQiye())
                .setText(R.id.lingyuTv, bean.getYanjiu_lingyu())
                .setText(R.id.shouchangTv, bean.getFavourite_count()+ "")
                .setText(R.id.yueCountTv, bean.getYue_count()+ "");

        // Exactly one action view stays visible: zixunTv outside select mode, xuanzeTv inside it.
        if(selectMode) {
            holder.setGone(R.id.zixunTv, true);
            holder.setGone(R.id.xuanzeTv, false);
            holder.setOnClickListener(R.id.xuanzeTv, new ChildClick(bean));
        } else {
            holder.setGone(R.id.zixunTv, false);
            holder.setGone(R.id.xuanzeTv, true);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen is keyed by the professor id under "keyId", with a fixed page
                // title and "istransbar" set to true. A null bean opens nothing.
                if (bean!=null){
                    mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class)
                            .putExtra("istransbar", true)
                            .putExtra("title", "专家详情页")
                            .putExtra("keyId", bean.getId()));
                }
            }
        });
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }
}
