/*
 * Grid of poster thumbnails in which each row shows a share-points label only when the bean's
 * share_point is nonzero. Tapping a poster opens PosterDetailActivity with the tapped position and
 * the full data list, then applies a fade transition.
 */
package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.activity.PosterDetailActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.PosterBean;

import java.io.Serializable;

public class PosterAdapter extends RecycleBaseAdapter2<PosterBean> {

    public PosterAdapter(Context context) {
        super(context);
    }


    @Override
    public int onCreateLayoutItem(int viewType) {
        return R.layout.item_poster;
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, PosterBean bean, int position) {
        holder.setmPosition(position);
        holder.setImage(R.id.imgIv, bean.getImg_url_thumb());
        // For example, a share_point of 5 shows "分享获5积分", while 0 hides the label entirely.
        if (bean.getShare_point() != 0) {
            holder.setGone(R.id.scoreTv, false);
            holder.setText(R.id.scoreTv, "分享获" + bean.getShare_point() + "积分");
        } else {
            holder.setGone(R.id.scoreTv, true);
        }
        // The listener reads the holder's position at click time, so it matches the latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole list goes in as a Serializable extra, so both the list and its beans
                // must be serializable, and keyPosition tells the detail screen which one was
                // tapped. mContext must be an Activity for the transition call.
                mContext.startActivity(new Intent(mContext, PosterDetailActivity.class)
                        .putExtra("keyPosition", holder.getmPosition())
                        .putExtra("keyBean", (Serializable) getDatas()));
                ((Activity) mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });
    }
}
