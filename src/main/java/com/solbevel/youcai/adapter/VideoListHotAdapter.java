/*
 * Binds each video into the item_video_list_hot row using its second image, title and label, with
 * the subtitle hidden. This matches VideoListAdapter with a non-zero orientation, but uses its own
 * layout. A row click opens the video detail screen with the id.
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

public class VideoListHotAdapter extends RecycleBaseAdapter2<VideoBean> {


    public VideoListHotAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, VideoBean bean, int position) {
        holder.setImage(R.id.imgIv, bean.getImg_url2());
        // The subtitle view is hidden on every bind, and nothing in this adapter shows it again.
        holder.getView(R.id.titleSecondTv).setVisibility(View.GONE);
        holder.setText(R.id.titleTv, bean.getTitle()).setText(R.id.labelTv, bean.getVideo_label());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the video id under "keyId".
                mContext.startActivity(new Intent(mContext, VideoDetailActivity.class).putExtra("keyId", bean.getId()));
            }
        });
    }

    @Override
    public int onCreateLayoutItem(int viewtype) {
        return R.layout.item_video_list_hot;
    }
}
