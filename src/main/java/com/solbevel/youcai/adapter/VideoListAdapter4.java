/*
 * Binds each online item into the item_video_online row with its image, title and number. A row
 * click opens MeetingLivingActivity for the item's activity id.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.activity.MeetingLivingActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.VideonLineBean;

public class VideoListAdapter4 extends RecycleBaseAdapter2<VideonLineBean> {


    public VideoListAdapter4(Context context) {
        super(context);
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, VideonLineBean bean, int position) {
        // The number is joined with a fixed suffix, so a num of 35 is shown as 35 followed by that
        // suffix.
        holder.setImage(R.id.imgIv, bean.getImg_url())
                .setText(R.id.clickTv, bean.getNum()+"人")
                .setText(R.id.titleTv, bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same target and extra as VideoListAdapter3: "keyId" holds the activity id.
                mContext.startActivity(new Intent(mContext, MeetingLivingActivity.class).putExtra("keyId", bean.getActivity_id()));
            }
        });
    }

    @Override
    public int onCreateLayoutItem(int viewtype) {
        return R.layout.item_video_online;
    }
}
