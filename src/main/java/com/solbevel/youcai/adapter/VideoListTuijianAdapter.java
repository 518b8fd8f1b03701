/*
 * Binds each video into the item_video_list_tuijian row with image, subtitle, title, tags and
 * label. The tag and label views are hidden when their text is empty, and a row click opens the
 * detail screen for the video id. The binding matches VideoListIntrisAdapter, but every row uses
 * one layout.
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
import com.solbevel.youcai.utils.StringUtil;

public class VideoListTuijianAdapter extends RecycleBaseAdapter2<VideoBean> {

    public VideoListTuijianAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, VideoBean bean, int position) {
        holder.setImage(R.id.imgIv, bean.getImg_url()).setText(R.id.titleSecondTv, bean.getTitle2())
                .setText(R.id.titleTv, bean.getTitle()).setText(R.id.tagTv, bean.getTags())
                .setText(R.id.tipTv, bean.getVideo_label());
        // Visibility is set in both branches because a reused row may have been hidden for an
        // earlier item. For example, a row that showed empty tags and is then rebound to an item
        // with tags must become visible again.
        if(StringUtil.isEmpty(bean.getTags())) {
            holder.setGone(R.id.tagTv, true);
        } else {
            holder.setGone(R.id.tagTv, false);
        }
        if(StringUtil.isEmpty(bean.getVideo_label())) {
            holder.setGone(R.id.tipTv, true);
        } else {
            holder.setGone(R.id.tipTv, false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video id goes under "keyId".
                mContext.startActivity(new Intent(mContext, VideoDetailActivity.class).putExtra("keyId", bean.getId()));
            }
        });
    }

    @Override
    public int onCreateLayoutItem(int viewtype) {
        return R.layout.item_video_list_tuijian;
    }
}
