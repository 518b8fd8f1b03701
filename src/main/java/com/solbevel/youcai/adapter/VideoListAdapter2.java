/*
 * Binds each video into the item_video_list2 row with its image, label, title, add time and click
 * count. A row click opens the video detail screen with the item's id.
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

public class VideoListAdapter2 extends RecycleBaseAdapter2<VideoBean> {


    public VideoListAdapter2(Context context) {
        super(context);
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, VideoBean bean, int position) {
        // The add time is shown after a fixed text prefix, and the click count before a fixed
        // suffix. For example, a count of 12 is shown as 12 followed by that suffix.
        holder.setImage(R.id.imgIv, bean.getImg_url())
                .setText(R.id.tagTv, bean.getVideo_label())
                .setText(R.id.titleTv, bean.getTitle())
                .setText(R.id.timeTv, "发表时间："+ bean.getAdd_time())
                .setText(R.id.clickTv, bean.getClick()+ "次播放");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the extra key "keyId" with the video id, the same key the other video list
                // adapters here pass to this screen.
                mContext.startActivity(new Intent(mContext, VideoDetailActivity.class).putExtra("keyId", bean.getId()));
            }
        });
    }

    @Override
    public int onCreateLayoutItem(int viewtype) {
        return R.layout.item_video_list2;
    }
}
