/*
 * Delegate adapter for poster cards showing an image and a title, in one of two modes chosen at
 * construction. Type 0, the default, shows the tip and click count and hides the delete icon. Any
 * other type hides the tip and shows the delete icon. Taps on the delete icon and on the whole
 * card both go to onChildViewClickLisenter with the bean, and the listener tells them apart by the
 * view it receives.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.PosterBean;

public class PosterYoucaiAdapter extends BaseDelegateAdapter<PosterBean> {
    private int mType = 0;

    public PosterYoucaiAdapter(Context context) {
        super(context);
    }

    public PosterYoucaiAdapter(Context context, int type) {
        super(context);
        this.mType = type;
    }

    @Override
    public int getItemViewType(PosterBean posterBean, int i) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final PosterBean bean, int i) {
        holder.setImageUrl(mContext, R.id.imgIv, bean.getImg_url_thumb());
        holder.setText(R.id.titleTv, bean.getTitle());
        if (mType == 0) {
            holder.setGone(R.id.tipTv, false);
            holder.setGone(R.id.deleteIv, true);
            // Concatenating with "" turns the click count into a String, so it is shown as text.
            holder.setText(R.id.numTv, bean.getClick() + "");
        } else {
            holder.setGone(R.id.tipTv, true);
            holder.setGone(R.id.deleteIv, false);
        }
        // Both listeners are attached in every mode; the delete listener only matters when the
        // icon is visible.
        holder.setOnClickListener(R.id.deleteIv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(view, bean);
                }
            }
        });
        holder.setOnClickListener(R.id.rlAll, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(view, bean);
                }
            }
        });
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_poster_youcai;
    }
}
