/*
 * Lists video entries by title and keeps one of them marked as chosen. A row click posts that
 * entry on the shared RxBus, clears the selected flag on every entry, marks the clicked one and
 * redraws the list. After any click exactly one entry is selected, and its title view is disabled
 * to show the current choice.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter2;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.VideoDetailBean;
import com.solbevel.youcai.utils.RxBus;

import java.util.List;

public class VideoChooseAdapter extends RecycleBaseAdapter2<VideoDetailBean.VideoEntity> {


    public VideoChooseAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindLayoutItem(ViewHolderRecycleBase holder, VideoDetailBean.VideoEntity bean, int position) {
        holder.setText(R.id.titleTv, bean.getTitle());
        // Both branches set the enabled state because holders are reused, so a row last bound to
        // the selected entry must be enabled again.
        if(bean.isSelected()) {
            holder.setEnable(R.id.titleTv, false);
        } else {
            holder.setEnable(R.id.titleTv, true);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is posted before any selected flags change, and the list is redrawn
                // only afterwards.
                RxBus.getDefault().post(bean);
                List<VideoDetailBean.VideoEntity> datas = getDatas();
                for(VideoDetailBean.VideoEntity videoEntity : datas) {
                    videoEntity.setSelected(false);
                }
                bean.setSelected(true);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int onCreateLayoutItem(int viewtype) {
        return R.layout.item_video_choose;
    }
}
