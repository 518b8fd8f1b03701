/*
 * Binds the course detail header: a JCVideoPlayerStandard loaded with the video path, plus the
 * title, play count and collection count.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CourseVideo;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class XueyuanDetailHeaderAdapter extends BaseDelegateAdapter<CourseVideo> {

    public XueyuanDetailHeaderAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(CourseVideo xueyuanVideoBean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, CourseVideo bean, int position) {
        JCVideoPlayerStandard  videoView = (JCVideoPlayerStandard) holder.getView(R.id.videoplayer);
        // release runs before setUp, so the player from a reused holder is reset before it takes
        // the new video path.
        videoView.release();
        videoView.setUp(bean.getVideo_path(), 0, "");
        holder.setText(R.id.titleTv,bean.getTitle());
        // Play and collection counts are concatenated with "" so setText receives strings.
        holder.setText(R.id.clickTv,bean.getPlay()+"");
        holder.setText(R.id.reweetTv,bean.getCollection()+"");
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_xueyuan_detail;
    }
}
