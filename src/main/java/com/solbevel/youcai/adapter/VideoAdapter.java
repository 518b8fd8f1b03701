/*
 * Binds VideoBean items to item_video_new: cover image, tag, label, title and a second title line.
 * The tag and label views are hidden when their text is empty.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.VideoBean;
import com.solbevel.youcai.utils.StringUtil;

public class VideoAdapter extends BaseDelegateAdapter<VideoBean> {
    public VideoAdapter(Context context) {
        // This constructor fixes the view type at 0.
        super(context, 0);
    }
    public VideoAdapter(Context context, int viewTypeItem, LayoutHelper layoutHelper) {
        super(context, viewTypeItem, layoutHelper);
    }

    @Override
    public int getItemViewType(VideoBean groupBean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final VideoBean bean, int position) {
        // The texts are set before the emptiness checks below, so an empty tag ends up hidden
        // rather than shown blank.
        holder.setImageUrl(mContext, R.id.imageIv, StringUtil.addPrestrIf(bean.getImg_url()))
                .setText(R.id.tagTv, bean.getTags())
                .setText(R.id.tipTv, bean.getVideo_label())
                .setText(R.id.titleTv, bean.getTitle())
                .setText(R.id.remarkTv, bean.getTitle2());
        // Both branches set visibility, so a recycled row that showed a tag or label before gets
        // the state of the current bean.
        if(StringUtil.isEmpty(bean.getTags())){
            holder.setGone(R.id.tagTv, true);
        }else{
            holder.setGone(R.id.tagTv, false);
        }
        if(StringUtil.isEmpty(bean.getVideo_label())){
            holder.setGone(R.id.tipTv, true);
        }else{
            holder.setGone(R.id.tipTv, false);
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_video_new;
    }
}
