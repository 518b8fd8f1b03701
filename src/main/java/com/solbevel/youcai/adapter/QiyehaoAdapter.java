/*
 * Binds subscription-account rows: title, content, time and picture, optional member and
 * certification badges, and a follow button. Each optional part is shown or hidden by whether its
 * string is empty, and because views are recycled both branches set visibility every time.
 * Follow-button clicks go to the inherited child-click listener with the row's bean.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.DingYueHaoBean;
import com.solbevel.youcai.utils.StringUtil;

/**
 * 订阅号列表
 */
public class QiyehaoAdapter extends BaseDelegateAdapter<DingYueHaoBean> {


    public QiyehaoAdapter(Context context) {
        super(context);
    }

    public QiyehaoAdapter(Context context, int viewType, LinearLayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    public QiyehaoAdapter(Context context, LinearLayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public int getItemViewType(DingYueHaoBean o, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, DingYueHaoBean bean, int position) {
        // Image paths pass through StringUtil.addPrestrIf before loading, here and for both badge
        // images below.
        holder.setText(R.id.titleTv, bean.getTitle())
                .setText(R.id.contentTv, bean.getContent())
                .setText(R.id.timeTv, bean.getShow_time_str())
                .setImageUrl(mContext, R.id.imageIv, StringUtil.addPrestrIf(bean.getImg_url()));
        // Content visibility goes through setVisiable, while the badges and the time use setGone.
        if (!StringUtil.isEmpty(bean.getContent())) {
            holder.setVisiable(R.id.contentTv, true);
        } else {
            holder.setVisiable(R.id.contentTv, false);
        }

        //会员标签
        if (!StringUtil.isEmpty(bean.getQiyehao_vip_img())) {
            // The badge is shown and loaded only when the bean has an image path; an empty path
            // hides it, so a recycled row drops a badge from its previous item.
            holder.setGone(R.id.isVipIv, false);
            holder.setImageUrl(mContext, R.id.isVipIv, StringUtil.addPrestrIf(bean.getQiyehao_vip_img()));
        } else {
            holder.setGone(R.id.isVipIv, true);
        }

        //是否认证标签
        if (!StringUtil.isEmpty(bean.getRenzheng_img())) {
            holder.setGone(R.id.isRenzhengIv, false);
            holder.setImageUrl(mContext, R.id.isRenzhengIv, StringUtil.addPrestrIf(bean.getRenzheng_img()));
        } else {
            holder.setGone(R.id.isRenzhengIv, true);
        }

        //判断是否隐藏时间
        if (!StringUtil.isEmpty(bean.getShow_time_str())) {
            // The time text and its tip view are shown or hidden together, keyed only on the time
            // string.
            holder.setGone(R.id.timeTv, false);
            holder.setGone(R.id.tipTv, false);
        } else {
            holder.setGone(R.id.timeTv, true);
            holder.setGone(R.id.tipTv, true);
        }
        /**
         * 判断是否订阅/关注
         * 1: 表示已经订阅/关注
         */
        if (bean.getHasding() == 1) {
            // A value of 1 disables the button and labels it as followed; any other value enables
            // it with the follow label, so a recycled row never keeps a stale disabled state.
            holder.setEnable(R.id.dingYueBtn, false);
            holder.setText(R.id.dingYueBtn, "已关注");
        } else {
            holder.setEnable(R.id.dingYueBtn, true);
            holder.setText(R.id.dingYueBtn, "+关注");
        }
        // The listener is set even when the button is disabled; a disabled view does not deliver
        // clicks, so only rows not yet followed reach the callback.
        holder.setOnClickListener(R.id.dingYueBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(v, bean);
                }
            }
        });

    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_qiyehao;
    }


}
