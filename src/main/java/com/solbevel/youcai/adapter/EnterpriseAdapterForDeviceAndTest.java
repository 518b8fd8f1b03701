/*
 * Plain list adapter for company cards in the item_enteprise layout, where tapping a card opens
 * its detail page. Binding fills the logo, name and industry, shows each badge only when its image
 * field is non-empty, and replaces the row's click listener. The click checks login first. Only if
 * LoginUtils.checkLogin returns true does it start CommonWebViewActivity with a fixed title and
 * the company id as keyId.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.base.BaseAdapter;
import com.solbevel.youcai.base.ViewHolder;
import com.solbevel.youcai.bean.CompanySelfBean;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;

/**
 * 功能：企业
 */
public class EnterpriseAdapterForDeviceAndTest extends BaseAdapter<CompanySelfBean> {
    /**
     * Starts false here, so the arrow stays hidden unless a caller enables it.
     */
    private boolean ifRightArrowShow = false;

    public void setIfRightArrowShow(boolean ifRightArrowShow) {
        this.ifRightArrowShow = ifRightArrowShow;
    }

    public EnterpriseAdapterForDeviceAndTest(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int type) {
        return ViewHolder.get(mContext, convertView, parent, type, R.layout.item_enteprise);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final CompanySelfBean bean, int type) {
        holder.setVisiable(R.id.imgRightArrow, ifRightArrowShow);
        holder.setImage(R.id.logoIv, StringUtil.addPrestrIf(bean.getMain_pic()))
                .setText(R.id.titleTv, bean.getCompany_name())
                .setText(R.id.hangyeTv, bean.getCompany_type());
        if (!StringUtil.isEmpty(bean.getRuzhu_type_image())) {
            holder.setVisiable(R.id.ruzuImgIv, true);
            holder.setImage(R.id.ruzuImgIv, StringUtil.addPrestrIf(bean.getRuzhu_type_image()));
        } else {
            holder.setVisiable(R.id.ruzuImgIv, false);
        }
        if (!StringUtil.isEmpty(bean.getRenzheng_img())) {
            holder.setVisiable(R.id.statuIv, true);
            holder.setImage(R.id.statuIv, StringUtil.addPrestrIf(bean.getRenzheng_img()));
        } else {
            holder.setVisiable(R.id.statuIv, false);
        }

        // A new listener is set on each bind and captures this bean, so a reused row always opens
        // the company it currently shows.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.checkLogin(mContext)) {
                    // The id is turned into a String by concatenation, so keyId is a string extra
                    // whatever type getCompany_id returns.
                    mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class)
                            .putExtra("title", "材料馆企业详情")
                            .putExtra("keyId", bean.getCompany_id() + ""));
                }
            }
        });
    }
}
