/*
 * Binds UserData to the people-you-may-know card, writing four counts each suffixed with 人. Clicks
 * on two images and four modules go to the shared child-click listener along with the bean. This
 * adapter builds its own layout helper: a white single-column linear layout with 10dp padding on
 * three sides and 15dp at the bottom.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.UserData;
import com.solbevel.youcai.utils.ScreenUtils;

public class DiscoverAdapterFriend extends BaseDelegateAdapter<UserData> {

    /**
     * Unlike the three-argument adapters, this constructor takes no layout helper.
     */
    public DiscoverAdapterFriend(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(UserData data, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final UserData bean, int position) {

        // Each count is shown with the 人 suffix appended. For example, a today count of 12 shows
        // as 12人.
        holder.setText(R.id.todayRegisterTv,bean.getCount_today()+"人");
        holder.setText(R.id.todayHuoyueTv,bean.getCount_active()+"人");
        holder.setText(R.id.haoyouRegisterTv,bean.getCount_mobile_friends()+"人");
        holder.setText(R.id.haoyouHuiyuanTv,bean.getCount_friends_vip()+"人");




        // The listener field is read at click time, not at bind time, so a listener set after
        // binding still receives clicks. While the field is null, clicks do nothing.
        holder.setOnClickListener(R.id.imageIv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(view, bean);
                }
            }
        });
        // All six handlers pass the clicked view and the bean, so a receiver can tell the images
        // and modules apart by the view's id.
        holder.setOnClickListener(R.id.imageIv2, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(view, bean);
                }
            }
        });

        holder.setOnClickListener(R.id.module1Ll, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(view, bean);
                }
            }
        });

        holder.setOnClickListener(R.id.module2Ll, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(view, bean);
                }
            }
        });

        holder.setOnClickListener(R.id.module3Ll, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(view, bean);
                }
            }
        });

        holder.setOnClickListener(R.id.module4Ll, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(view, bean);
                }
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_maybe_friend;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // top is reused for the left, top and right padding, and the bottom gets a larger 15dp.
        int top = ScreenUtils.dpToPxInt(mContext, 10);
        LinearLayoutHelper frameLayoutHelper = new LinearLayoutHelper();
        frameLayoutHelper.setBgColor(Color.parseColor("#ffffff"));
        frameLayoutHelper.setPadding(top, top, top, ScreenUtils.dpToPxInt(mContext, 15));

        return frameLayoutHelper;
    }

}
