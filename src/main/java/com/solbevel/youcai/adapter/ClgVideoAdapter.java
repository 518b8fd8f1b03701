/*
 * Binds a ClgVideoBean into the JCVideoPlayerStandard in item_clg_video. It sets the video source
 * from the bean's path, loads the thumbnail through ImageLoader, and keeps the most recently bound
 * player so getVideoplayer can return it to callers.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.ClgVideoBean;
import com.solbevel.youcai.utils.StringUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/** 视频适配器
 *
 */
public class ClgVideoAdapter extends BaseDelegateAdapter<ClgVideoBean> {

    /**
     * Null until the first bind, then overwritten on every bind, so it refers only to the last
     * bound row's player.
     */
    private JCVideoPlayerStandard videoplayer;

    public ClgVideoAdapter(Context context, int mViewType) {
        super(context, mViewType);
    }

    @Override
    public int getItemViewType(ClgVideoBean bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_clg_video;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final ClgVideoBean bean, int position) {
        videoplayer = (JCVideoPlayerStandard) holder.getView(R.id.videoplayer);
        // release runs before setUp so the reused view is set up again for this bean's video.
        videoplayer.release();
        // The path goes through StringUtil.addPrestrIf, and the remaining arguments are 0 and an
        // empty title.
        videoplayer.setUp(StringUtil.addPrestrIf(bean.getVideo_path()), 0, "");
        // The cover image is loaded into the player's own thumbImageView, not into a separate
        // view.
        ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(bean.getImg_url()),
                videoplayer.thumbImageView);
    }

    /**
     * Returns null if nothing has been bound yet.
     */
    public JCVideoPlayerStandard getVideoplayer() {
        return videoplayer;
    }
}
