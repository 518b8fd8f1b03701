/*
 * Binds one profile card from the user info held by the application object. It shows the avatar,
 * the point total and the nickname. The card has two tappable rows, one opening ScoreGetActivity
 * and one opening ShoppingScoreMallActivity. Each tap passes through LoginUtils.checkLogin first,
 * so neither screen starts when that check returns false. The item data passed to binding is
 * ignored; every bind reads the current global user info.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.activity.ScoreGetActivity;
import com.solbevel.youcai.activity.ShoppingScoreMallActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.StringUtil;

public class FulisheMyProfileAdapter extends BaseDelegateAdapter<Object> {

    public FulisheMyProfileAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(Object bean, int position) {
        return mViewType;
    }


    @Override
    public void onBindHolder(final BaseViewHolder holder, Object bean, int position) {
        // The user info is fetched on each bind, so refreshing this item picks up any change in
        // points or nickname.
        UserInfo info = NewMaterialApplication.getInstance().getUserInfo();
        // The avatar path goes through StringUtil.addPrestrIf before loading, in the same way as
        // the other image URLs in these adapters.
        holder.setImageUrl(mContext, R.id.iv_header, StringUtil.addPrestrIf(info.getAvatar()));
        // Concatenating with an empty string turns the point value into text. A null nickname
        // would show as the literal "null".
        holder.setText(R.id.tvScore, "" + info.getPoint());
        holder.setText(R.id.tvName, "" +  info.getNick_name() );
        holder.setOnClickListener(R.id.llMyScore, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation happens only when checkLogin returns true. Otherwise nothing else is
                // done here.
                if (LoginUtils.checkLogin(mContext)) {
                    mContext.startActivity(new Intent(mContext, ScoreGetActivity.class));
                }

            }
        });
        holder.setOnClickListener(R.id.llJifenMall, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginUtils.checkLogin(mContext)) {
                    mContext.startActivity(new Intent(mContext, ShoppingScoreMallActivity.class));
                }

            }
        });
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_fulishe_my_profile;
    }


}
