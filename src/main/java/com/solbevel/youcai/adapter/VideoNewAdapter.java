/*
 * Delegate adapter that binds video items into the item_video_list_new layout with a single view
 * type. It sizes the image from the screen width and shows tags and label only when they have
 * text. It registers no click handling.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.VideoBean;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;

public class VideoNewAdapter extends BaseDelegateAdapter<VideoBean> {

    public VideoNewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(VideoBean entity, int position) {
        // Every item reports the adapter's single mViewType, so getLayoutId always receives it and
        // returns the one layout.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final VideoBean item, int position) {
        // The holder computes the image height from the screen width and the fixed factor, so the
        // image scales with the device width.
        holder.setViewHeightByWidth(R.id.imageIv, ScreenUtils.getScreenWidth(mContext), 1.7772512F);
        // The image url passes through StringUtil.addPrestrIf before it is loaded.
        holder.setImageUrl(mContext, R.id.imageIv, StringUtil.addPrestrIf(item.getImg_url()))
                .setText(R.id.tagTv, item.getTags())
                .setText(R.id.tipTv, item.getVideo_label())
                .setText(R.id.titleTv, item.getTitle())
                .setText(R.id.remarkTv, item.getTitle2());
        // Tag and label views are hidden when empty and shown otherwise, which resets any state a
        // reused holder carries.
        if(StringUtil.isEmpty(item.getTags())) {
            holder.setGone(R.id.tagTv, true);
        } else {
            holder.setGone(R.id.tagTv, false);
        }
        if(StringUtil.isEmpty(item.getVideo_label())) {
            holder.setGone(R.id.tipTv, true);
        } else {
            holder.setGone(R.id.tipTv, false);
        }
    }



    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_video_list_new;
    }
}
