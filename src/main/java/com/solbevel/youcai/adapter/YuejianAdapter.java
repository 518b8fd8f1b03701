/*
 * Lists Professor entries in a linear layout, each row showing an avatar, a title and a company
 * name. Tapping a row opens CommonWebViewActivity with istransbar set to true, the title "专家详情页",
 * and the professor's id as keyId. onCreateLayoutHelper supplies the LinearLayoutHelper used to
 * arrange the rows.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.Professor;
import com.solbevel.youcai.utils.StringUtil;

public class YuejianAdapter extends BaseDelegateAdapter<Professor> {
    public YuejianAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_home_adapter_yuejian;
    }
    @Override
    public int getItemViewType(Professor item, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final Professor bean, final int position) {
        holder.setImageUrl(mContext, R.id.avatarIv, StringUtil.addPrestrIf(bean.getImg_url()))
                .setText(R.id.nameTv, bean.getTitle())
                .setText(R.id.companyNameTv, bean.getQiye());
        // The handler is set on the whole item view and captures the bean at bind time, so the
        // keyId sent is the id of the professor bound to that row most recently.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("istransbar", true).putExtra("title", "专家详情页").putExtra("keyId", bean.getId()));
            }
        });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A new LinearLayoutHelper is built on each call instead of being reused.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        return linearLayoutHelper;
    }
}
