/*
 * Shows videos with row 0 in the item_video_list_full layout and every later row in
 * item_video_list_intris_wrap. Both layouts bind the same image, subtitle, title, tag and label
 * fields. The tag and label views are hidden when their text is empty, and a row click opens the
 * video detail screen by id.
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

public class VideoListIntrisAdapter extends RecycleBaseAdapter2<VideoBean> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateLayoutItem; they only
     * need to differ from each other.
     */
    private int LAYOUT_FULL = 1;
    private int LAYOUT_WRAP = 2;


    public VideoListIntrisAdapter(Context context) {
        super(context);
    }

    // The first item uses the full layout, all others the wrap layout
    @Override
    public int getItemViewType(int position) {
        if(position == 0) return LAYOUT_FULL;
        else return LAYOUT_WRAP;
    }

    @Override
    public int onCreateLayoutItem(int viewtype) {
        // Any type other than LAYOUT_FULL, not only LAYOUT_WRAP, falls back to the wrap layout.
        if(viewtype == LAYOUT_FULL) return R.layout.item_video_list_full;
        else return R.layout.item_video_list_intris_wrap;
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, VideoBean bean, int position) {
        // Binding does not branch on view type, so the same view ids are looked up for row 0 and
        // for every other row.
        holder.setImage(R.id.imgIv, bean.getImg_url()).setText(R.id.titleSecondTv, bean.getTitle2())
                .setText(R.id.titleTv, bean.getTitle()).setText(R.id.tagTv, bean.getTags())
                .setText(R.id.tipTv, bean.getVideo_label());
        // Text is set before the emptiness checks, so an empty tag or label only leaves its view
        // gone. Both branches are needed because recycled holders keep the visibility from their
        // previous item.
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
                mContext.startActivity(new Intent(mContext, VideoDetailActivity.class).putExtra("keyId", bean.getId()));
            }
        });
    }
}
