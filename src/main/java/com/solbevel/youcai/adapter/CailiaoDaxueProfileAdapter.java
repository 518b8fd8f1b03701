/*
 * Binds the signed-in user's profile header into a delegate-adapter list. Login state and the
 * UserInfo are read from the NewMaterialApplication singleton on every bind, not from the bean, so
 * the bean is only passed on to the click callback. Avatar and badge URLs go through
 * StringUtil.addPrestrIf before they are loaded with Glide or the holder's image setter.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.RoundedImageView;

public class CailiaoDaxueProfileAdapter extends BaseDelegateAdapter<Object> {

    public CailiaoDaxueProfileAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(Object bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_cailiao_daxue_profile;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, Object bean, int position) {
        // When logged out, the name, avatar, badges and VIP text are cleared so a recycled holder
        // never keeps a previous user's data.
        if (NewMaterialApplication.getInstance().isLogin()) {
            UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
            holder.setText(R.id.tv_name, userInfo.getNick_name());
            RoundedImageView ivHeader = holder.itemView.findViewById(R.id.iv_header);
            Glide.with(mContext).load(StringUtil.addPrestrIf(userInfo.getAvatar())).into(ivHeader);
            // Each badge is shown only when its image URL is non-empty; otherwise setGone hides
            // it, which also resets a recycled holder that showed a badge for an earlier bind.
            if (!StringUtil.isEmpty(userInfo.getUser_vip_img())) {
                holder.setVisiable(R.id.iv_vip_logo, true);
                holder.setImageUrl(mContext, R.id.iv_vip_logo, StringUtil.addPrestrIf(userInfo.getUser_vip_img()));
            } else {
                holder.setGone(R.id.iv_vip_logo, true);
            }
            if (!StringUtil.isEmpty(userInfo.getUser_grade_img())) {
                holder.setVisiable(R.id.iv_vip_type, true);
                holder.setImageUrl(mContext, R.id.iv_vip_type, StringUtil.addPrestrIf(userInfo.getUser_grade_img()));
            } else {
                holder.setGone(R.id.iv_vip_type, true);
            }

            // Group id 1 gets the fixed not-VIP text; any other group id gets the expiry time
            // appended to the validity prefix.
            if (userInfo.getGroup_id() == 1) {
                holder.setText(R.id.tv_viptip, "您还不是VIP");
            } else {
                holder.setText(R.id.tv_viptip, "VIP有效期至" + userInfo.getVip_expire_time());//到期时间
            }
        } else {
            holder.setText(R.id.tv_name, "");
            RoundedImageView ivHeader = holder.itemView.findViewById(R.id.iv_header);
            // Loading a null model into the view makes Glide cancel any earlier load into it and
            // clear the avatar it was showing.
            Glide.with(mContext).load((String) null).into(ivHeader);
            holder.setGone(R.id.iv_vip_logo, true);
            holder.setGone(R.id.iv_vip_type, true);
            holder.setText(R.id.tv_viptip, "");
        }

        // The study-center click is wired in both login states and forwards the clicked view and
        // the bound bean to the base adapter's child-view listener, if one is set.
        holder.setOnClickListener(R.id.llMyStudyCenter, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(view, bean);
                }
            }
        });
    }
}
