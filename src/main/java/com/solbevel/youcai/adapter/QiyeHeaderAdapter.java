/*
 * Binds the header of a subscription account page from the DingYueHaoBean inside the header bean.
 * It fills the logo, title, VIP and verification badges and the follower count. It sets the follow
 * button state and shows or hides the second entry. Five views route their clicks through the base
 * ChildClick with the header bean.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.QiyeHeaderBean;
import com.solbevel.youcai.utils.StringUtil;

public class QiyeHeaderAdapter extends BaseDelegateAdapter<QiyeHeaderBean> {
    /**
     * The view type goes to the base class, and getItemViewType returns it for every item.
     */
    public QiyeHeaderAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType( QiyeHeaderBean bean, int position) {
        return mViewType;
    }
    @Override
    public void onBindHolder(BaseViewHolder holder, QiyeHeaderBean bean, int position) {
        // With a null DingYueHaoBean nothing is bound and no listeners are set.
        if (bean.getDingYueHaoBean() != null) {
            holder.setImageUrl(mContext, R.id.logoIv, StringUtil.addPrestrIf(bean.getDingYueHaoBean().getImg_url()))
                    .setText(R.id.titleTv, bean.getDingYueHaoBean().getTitle())
                    .setImageUrl(mContext, R.id.companyTypeIv, StringUtil.addPrestrIf(bean.getDingYueHaoBean().getQiyehao_vip_img()))
                    .setImageUrl(mContext, R.id.renzhenStatuIv, StringUtil.addPrestrIf(bean.getDingYueHaoBean().getRenzheng_img()))
                    .setText(R.id.fensiTv, "粉丝数 " + bean.getDingYueHaoBean().getTotal_subscription());
            // twoRl is visible only when is_pay is exactly 1, and any other value hides it.
            if (bean.getDingYueHaoBean().getIs_pay() == 1) {
                holder.setGone(R.id.twoRl, false);
            } else {
                holder.setGone(R.id.twoRl, true);
            }
            // A hasding of 1 shows "已关注" and disables the button. Any other value shows "+ 关注" and
            // enables it, so both states are reset on reuse.
            if (bean.getDingYueHaoBean().getHasding() == 1) {
                holder.setText(R.id.guanzuTv, "已关注");
                holder.setEnable(R.id.guanzuTv, false);
            } else {
                holder.setText(R.id.guanzuTv, "+ 关注");
                holder.setEnable(R.id.guanzuTv, true);
            }
            // The follow button and the four entry areas all share the same bean. The listener has
            // to tell them apart by the clicked view.
            holder.setOnClickListener(R.id.guanzuTv, new BaseDelegateAdapter.ChildClick(bean));
            holder.setOnClickListener(R.id.oneRl, new BaseDelegateAdapter.ChildClick(bean));
            holder.setOnClickListener(R.id.twoRl, new BaseDelegateAdapter.ChildClick(bean));
            holder.setOnClickListener(R.id.threeRl, new BaseDelegateAdapter.ChildClick(bean));
            holder.setOnClickListener(R.id.fourRl, new BaseDelegateAdapter.ChildClick(bean));
        }
    }

    @Override
    public int getLayoutId(int ViewType) {
        return R.layout.header_qiyehao;
    }
}
