/*
 * Binds SmallVideoDetailBean items into item_small_video rows. Each row shows the title, the play
 * count with a "次播放" suffix, a cover image loaded with Glide, and one inflated tag view per
 * comma-separated tag. Taps on flAll are forwarded, together with the row position, to the
 * inherited onChildViewClickLisenter when one is set.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.SmallVideoDetailBean;
import com.solbevel.youcai.utils.StringUtil;

/**
 * 短视频列表adapter
 */
public class SmallVideoAdapter extends BaseDelegateAdapter<SmallVideoDetailBean> {

    public SmallVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(SmallVideoDetailBean data, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, SmallVideoDetailBean bean, final int position) {
        holder.setText(R.id.tvTitle, bean.getTitle())
                .setText(R.id.tvPlayCount, bean.getPlay_count() + "次播放");
        Glide.with(mContext).load(StringUtil.addPrestrIf(bean.getImg_url())).into((ImageView) holder.getView(R.id.imgVideo));
        LinearLayout tagContentLl = (LinearLayout) holder.getView(R.id.tagContentLl);
        // Clearing first is needed because holders are recycled. Without it, tags from an earlier
        // video would pile up in the row.
        tagContentLl.removeAllViews();
        String tags = bean.getTags();
        if (!StringUtil.isBlank(tags)) {
            holder.setGone(R.id.tagContentLl, false);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // String.split drops trailing empty strings but keeps inner ones. So "a,b," gives two
            // tag views, while "a,,b" gives three, the middle one empty.
            String[] tags2 = tags.split(",");
            for (String tag : tags2) {
                View tagContent = inflater.inflate(R.layout.item_tag_small_video, null, false);
                TextView tvTag = tagContent.findViewById(R.id.tv_tag);
                tvTag.setText(tag);
                tagContentLl.addView(tagContent);
            }
        } else {
            holder.setGone(R.id.tagContentLl, true);
        }
        holder.setOnClickListener(R.id.flAll, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, not a freshly queried adapter
                // position.
                if (onChildViewClickLisenter != null)
                    onChildViewClickLisenter.onChildViewClick(v, position);
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_small_video;
    }

}
