/*
 * Binds video items into the item_video_list row. The orientation given at construction picks
 * which image is shown and whether the subtitle appears, and a row click opens the video detail
 * screen for that item's id.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.activity.VideoDetailActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.VideoBean;

public class VideoListAdapter extends RecycleBaseAdapter2<VideoBean> {

    // 0 shows the first image with the subtitle, anything else the second image without it
    private int mOrientation;

    public VideoListAdapter(Context context, int orientation) {
        super(context);
        mOrientation = orientation;
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, VideoBean bean, int position) {
        // For example, orientation 0 shows getImg_url with titleSecondTv visible, while
        // orientation 1, or any other value, shows getImg_url2 and sets titleSecondTv to GONE.
        if(mOrientation == 0) {
            holder.setImage(R.id.imgIv, bean.getImg_url()).setText(R.id.titleSecondTv, bean.getTitle2());
            holder.getView(R.id.titleSecondTv).setVisibility(View.VISIBLE);
        } else {
            holder.setImage(R.id.imgIv, bean.getImg_url2());
            holder.getView(R.id.titleSecondTv).setVisibility(View.GONE);
        }
        // Title and label are bound the same way for either orientation.
        holder.setText(R.id.titleTv, bean.getTitle()).setText(R.id.labelTv, bean.getVideo_label());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen receives the video id under the extra key "keyId".
                mContext.startActivity(new Intent(mContext, VideoDetailActivity.class).putExtra("keyId", bean.getId()));
            }
        });
    }

    @Override
    public int onCreateLayoutItem(int viewtype) {
        return R.layout.item_video_list;
    }
}
