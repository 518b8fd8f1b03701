/*
 * Binds each online item into the item_video_history row with its second image and title. A row
 * click opens MeetingLivingActivity for that item's activity id.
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

public class VideoListAdapter3 extends RecycleBaseAdapter2<VideonLineBean> {


    public VideoListAdapter3(Context context) {
        super(context);
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, VideonLineBean bean, int position) {
        // Uses getImg_url2, while VideoListAdapter4 shows getImg_url for the same bean type.
        holder.setImage(R.id.imgIv, bean.getImg_url2()).setText(R.id.titleTv, bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra key "keyId" here carries getActivity_id rather than a video id.
                mContext.startActivity(new Intent(mContext, MeetingLivingActivity.class).putExtra("keyId", bean.getActivity_id()));
            }
        });
    }

    @Override
    public int onCreateLayoutItem(int viewtype) {
        return R.layout.item_video_history;
    }
}
