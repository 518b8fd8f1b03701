/*
 * Binds YuangongBean rows into item_checking_member with one fixed view type. Each row shows an
 * avatar, a card image, a name, a mobile number and a combined line of zhiwei and company name.
 * The tvAllow and tvReject buttons both pass the clicked view and the bean to the same
 * onChildViewClickLisenter, so the receiver must tell the two actions apart by the view's id.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.YuangongBean;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.RoundedImageView;

/** 待审核员工 适配器
 *
 */
public class CheckingYuangongAdapter extends BaseDelegateAdapter<YuangongBean> {

    public CheckingYuangongAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(YuangongBean bean, int position) {
        // Every row uses the same layout, so the type is always 0.
        return 0;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_checking_member;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final YuangongBean bean, int position) {
        RoundedImageView avatarIv = (RoundedImageView) holder.itemView.findViewById(R.id.avatarIv);
        Glide.with(mContext).load(StringUtil.addPrestrIf(bean.getAvatar())).into(avatarIv);//不加默认图片
        // The card image URL also goes through StringUtil.addPrestrIf before the holder loads it.
        holder.setImageUrl(mContext, R.id.imgMingpian, StringUtil.addPrestrIf(bean.getBusiness_card_positive()));
        holder.setText(R.id.tvName, bean.getReal_name());
        holder.setText(R.id.tvMobile, bean.getMobile());
        // The two fields are joined with " | ", giving for example "X | Y".
        holder.setText(R.id.tvCompany, bean.getZhiwei() + " | " + bean.getCompany_name());
        // The bean is final so the anonymous handler can capture the row it was bound with; a null
        // listener drops the click.
        holder.setOnClickListener(R.id.tvAllow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(v, bean);
                }
            }
        });
        // Uses the same callback as tvAllow; only v.getId() tells a reject from an allow.
        holder.setOnClickListener(R.id.tvReject, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(v, bean);
                }
            }
        });
    }
}
