/*
 * Fills a ranking list of HongbaoSortBean rows with the rank, avatar, nickname, time and amount,
 * and opens GroupMemberDetailActivity for a user when their avatar is tapped.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.activity.GroupMemberDetailActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.HongbaoSortBean;
import com.solbevel.youcai.utils.StringUtil;

public class HongBaoSortAdapter extends RecycleBaseAdapter2<HongbaoSortBean> {
    public HongBaoSortAdapter(Context context) {
        super(context);
    }
    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, final HongbaoSortBean bean, int position) {
        // The rank is the zero-based position plus one, so the first row shows 1. The amount has 元
        // appended directly, so 12.5 becomes 12.5元.
        holder.setText(R.id.positionTv,""+(position+1))
                .setImage(R.id.avatarIv,StringUtil.addPrestrIf(bean.getAvatar()))
                .setText(R.id.userNameTv,bean.getNick_name())
                .setText(R.id.timeTv,bean.getAdd_time_str())
                .setText(R.id.moneyTv,bean.getGet_money()+"元");
        holder.setOnClickListenter(R.id.avatarIv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id goes into the keyId extra with whatever type getUser_id returns, and
                // the detail screen must read it with the matching getter.
                mContext.startActivity(new Intent(mContext, GroupMemberDetailActivity.class)
                        .putExtra("keyId", bean.getUser_id()));
            }
        });
    }

    @Override
    public int onCreateLayoutItem(int viewType) {
        return R.layout.hongbao_sort;
    }
}
