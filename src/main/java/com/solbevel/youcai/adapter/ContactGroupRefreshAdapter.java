/*
 * Shows an optional refresh row in the contact-group list. When the bound item asks for refresh, a
 * tap on the row is passed to the adapter's child-click listener and spins the refresh icon.
 * Otherwise the block is hidden.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.HomeTitleBean;

public class ContactGroupRefreshAdapter extends BaseDelegateAdapter<HomeTitleBean> {

    public ContactGroupRefreshAdapter(Context context, int type) {
        super(context, type);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_contact_group_refresh;
    }

    @Override
    public int getItemViewType(HomeTitleBean dataForPosition, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, HomeTitleBean bean, int position) {

        // The gone flag is set in both branches, so a recycled holder follows the current bean's
        // isRefresh value.
        if (bean.isRefresh()){
            holder.setGone(R.id.refreshLl,false);
            holder.setOnClickListener(R.id.refreshLl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon spins only when a listener is registered, so with no listener a tap
                    // has no visible effect.
                    if (onChildViewClickLisenter != null) {
                        onChildViewClickLisenter.onChildViewClick(v, bean);
                        // imageIv is looked up inside the tapped view, so it has to be a
                        // descendant of refreshLl in the row layout.
                        v.findViewById(R.id.imageIv).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rerota_three));
                    }
                }
            });
        }else {
            holder.setGone(R.id.refreshLl,true);
        }
    }
}
