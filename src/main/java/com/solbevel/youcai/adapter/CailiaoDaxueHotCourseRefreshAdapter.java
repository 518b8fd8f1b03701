/*
 * Shows a refresh strip for a HomeTitleBean row. When the bean asks for a refresh, the strip gets
 * a click handler that passes the click to the shared child-click listener and spins the icon
 * inside the strip. Otherwise setGone is passed true for the strip. Every item reports the single
 * view type held in mViewType.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.HomeTitleBean;

public class CailiaoDaxueHotCourseRefreshAdapter extends BaseDelegateAdapter<HomeTitleBean> {


    public CailiaoDaxueHotCourseRefreshAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(HomeTitleBean data, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, HomeTitleBean bean, int position) {
        // This branch runs on every bind, so a recycled holder has setGone called for its new bean
        // in either case.
        if (bean.isRefresh()) {
            holder.setGone(R.id.refreshLl, false);
            holder.setOnClickListener(R.id.refreshLl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a click neither reports nor animates.
                    if (onChildViewClickLisenter != null) {
                        onChildViewClickLisenter.onChildViewClick(v, bean);
                        // v is the clicked strip, so this lookup finds the icon inside it. The
                        // animation resource is loaded again on each click.
                        View imageIv = v.findViewById(R.id.imageIv);
                        Animation animationPort = AnimationUtils.loadAnimation(mContext, R.anim.rerota_three);
                        imageIv.startAnimation(animationPort);
                    }
                }
            });
        } else {
            holder.setGone(R.id.refreshLl, true);
        }

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_cailiao_daxue_hot_refresh;
    }
}
