/*
 * Shows the user's points balance as a single vlayout block, with one entry for earning points and
 * one for the points-mall orders page. The balance is read from the application-wide UserInfo at
 * bind time, so it changes only when the block is rebound. Both entries navigate only if
 * LoginUtils.checkLogin passes for the context.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.activity.MineScoreMallOrderActivity;
import com.solbevel.youcai.activity.ScoreGetActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.utils.LoginUtils;

public class ScoreItemAdapter  extends BaseDelegateAdapter<Object> {

    /**
     * The base constructor here takes the view type before the layout helper. getItemViewType then
     * returns that type for every item.
     */
    public ScoreItemAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(Object o, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_score;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, Object data, int position) {
        // The balance is read fresh on each bind. When no user info exists, "--" is shown instead
        // of a number.
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            holder.setText(R.id.scoreTv,userInfo.getPoint() + "");
        } else {
            holder.setText(R.id.scoreTv,"--");
        }
        holder.setOnClickListener(R.id.getScoreLl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkLogin decides whether navigation happens at all. When it returns false,
                // nothing is started from this click.
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, ScoreGetActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        holder.setOnClickListener(R.id.duihuanLl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUtils.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, MineScoreMallOrderActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
