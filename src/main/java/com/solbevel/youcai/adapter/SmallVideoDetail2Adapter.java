/*
 * Pages through SmallVideoDetailBean items, one full-page view each, and recycles page views
 * through mViewPool. destroyItem detaches a page and pools it, and instantiateItem takes a pooled
 * view before inflating a new one. Each page view carries its ViewHolder as its tag, so a pooled
 * view is rebound through that holder. Instantiating a page registers a PreloadManager task for
 * its video path and position, and destroying the page removes that task again.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.online.youcai.R;
import com.solbevel.youcai.bean.FinishActivityEvent;
import com.solbevel.youcai.bean.SmallVideoDetailBean;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.cache.PreloadManager;
import com.solbevel.youcai.view.SmallVideoView;

import java.util.ArrayList;
import java.util.List;

public class SmallVideoDetail2Adapter extends PagerAdapter {

    private List<SmallVideoDetailBean> mVideoBeans;
    private List<View> mViewPool = new ArrayList<>();
    /**
     * Holds the holder of the most recently instantiated page. That is not necessarily the page on
     * screen, because ViewPager also builds neighbouring pages.
     */
    ViewHolder viewHolder;

    public SmallVideoDetail2Adapter(List<SmallVideoDetailBean> videoBeans) {
        mVideoBeans = videoBeans;
    }

    @Override
    public int getCount() {
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Context context = container.getContext();
        View itemView = null;
        // The pool is used first in, first out. For example, if pages 0 and 1 are destroyed in
        // that order, the next new page reuses page 0's view.
        if (mViewPool.size() > 0) {
            itemView = mViewPool.get(0);
            mViewPool.remove(0);
        }
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_small_video_detail, container, false);
            viewHolder = new ViewHolder(itemView);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }

        final SmallVideoDetailBean videoBean = mVideoBeans.get(position);

        // The key given to PreloadManager is the path after StringUtil.addPrestrIf. destroyItem
        // builds it the same way, so that removePreloadTask matches.
        PreloadManager.getInstance(context).addPreloadTask(StringUtil.addPrestrIf(videoBean.getVideo_path()), position);
        // Concatenating "" turns a null title or content into the text "null" instead of passing
        // null.
        viewHolder.tv_title.setText(videoBean.getTitle() + "");
        viewHolder.tv_content.setText(videoBean.getContent() + "");
        viewHolder.rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back area only posts a FinishActivityEvent on RxBus, for whoever subscribes
                // to it.
                RxBus.getDefault().post(new FinishActivityEvent());
            }
        });
        // Cleared first because a pooled view still holds the tag views of its previous video.
        viewHolder.tagContentLl.removeAllViews();
        String tags = videoBean.getTags();
        if (!StringUtil.isBlank(tags)) {
            viewHolder.tagContentLl.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(context);
            String[] tags2 = tags.split(",");
            for (String tag : tags2) {
                View tagContent = inflater.inflate(R.layout.item_tag_small_video, null, false);
                TextView tvTag = tagContent.findViewById(R.id.tv_tag);
                tvTag.setText(tag);
                viewHolder.tagContentLl.addView(tagContent);
            }
        } else {
            viewHolder.tagContentLl.setVisibility(View.GONE);
        }
        // tvGoods is hidden when goods_id is 0 and shown otherwise, because pooled views still
        // carry the visibility of their previous page.
        if (videoBean.getGoods_id() == 0) {
            viewHolder.tvGoods.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.tvGoods.setVisibility(View.VISIBLE);
        }
        // Records which page this holder now shows, since a pooled holder moves between positions.
        viewHolder.mPosition = position;

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The bean is looked up by position again, so mVideoBeans must still hold an entry at that
        // index when the page is destroyed.
        SmallVideoDetailBean videoBean = mVideoBeans.get(position);
        PreloadManager.getInstance(container.getContext()).removePreloadTask(StringUtil.addPrestrIf(videoBean.getVideo_path()));
        mViewPool.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    public static class ViewHolder {
        public SmallVideoView mTikTokView;
        private ImageView thumb;
        private TextView tv_title;
        private TextView tv_content;
        public TextView tvDianzan;
        public TextView tvShoucang;
        public TextView tvShare;
        public TextView tvGoods;
        private RelativeLayout rlBack;
        private LinearLayout tagContentLl;
        public TextView tvPlayCount;

        public FrameLayout mPlayerContainer;
        public int mPosition;

        /**
         * Most children are looked up inside mTikTokView, while mPlayerContainer comes from the
         * root view. The final setTag is what lets instantiateItem rebind a pooled page.
         */
        ViewHolder(View view) {
            mTikTokView = view.findViewById(R.id.tiktok_View);
            thumb = mTikTokView.findViewById(R.id.iv_thumb);
            tv_title = mTikTokView.findViewById(R.id.tv_title);
            tv_content = mTikTokView.findViewById(R.id.tv_content);
            tvDianzan = mTikTokView.findViewById(R.id.tvDianzan);
            tvShoucang = mTikTokView.findViewById(R.id.tvShoucang);
            tvShare = mTikTokView.findViewById(R.id.tvShare);
            tvGoods = mTikTokView.findViewById(R.id.tvGoods);
            rlBack = mTikTokView.findViewById(R.id.rlBack);
            tagContentLl = mTikTokView.findViewById(R.id.tagContentLl);
            tvPlayCount = mTikTokView.findViewById(R.id.tvPlayCount);
            mPlayerContainer = view.findViewById(R.id.container);
            view.setTag(this);
        }
    }
}
