/*
 * Shows video categories as an icon and a title. Tapping one opens VideoListActivity with the
 * category id under "keyId".
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.activity.VideoListActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.VideoCategoryBean;

public class VideoCategoryAdapter extends RecycleBaseAdapter2<VideoCategoryBean> {

    public VideoCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, final VideoCategoryBean bean, int position) {
        holder.setImage(R.id.iconIv, bean.getImg_url())
        .setText(R.id.titleTv, bean.getTitle());
        // The listener is set on every bind and captures this bean, so a tap uses the category
        // last bound to the row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, VideoListActivity.class)
                .putExtra("keyId", bean.getId()));
            }
        });
    }

    @Override
    public int onCreateLayoutItem(int viewType) {
        // The same layout serves every view type.
        return R.layout.item_video_category;
    }

}
