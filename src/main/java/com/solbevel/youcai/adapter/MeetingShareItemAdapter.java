/*
 * Binds one AutoBannerBean into a single share-meeting row of a delegate-adapter layout and shows
 * at most its first two banners as left and right images. Each image loads its URL after passing
 * it through StringUtil.addPrestrIf. A tap on an image hands that banner to AppUtils.doPageJump.
 * The view type is the one given at construction, and the layout is always item_share_meeting.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.AutoBannerBean;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.StringUtil;

public class MeetingShareItemAdapter extends BaseDelegateAdapter<AutoBannerBean> {


    public MeetingShareItemAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(AutoBannerBean bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_share_meeting;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final AutoBannerBean bean, int position) {
        // With an empty banner list the method returns without touching either image view. Banners
        // after the second are ignored.
        if (bean.getBanner().size() > 0) {
            holder.setGone(R.id.imageLeftIv, false);
            holder.setImageUrl(mContext, R.id.imageLeftIv, StringUtil.addPrestrIf(bean.getBanner().get(0).getImg_url()));
            // The listener captures bean, so a tap jumps using the item most recently bound to
            // this holder.
            holder.setOnClickListener(R.id.imageLeftIv, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.doPageJump(mContext, bean.getBanner().get(0));
                }
            });
            // With exactly one banner, the right image is set to gone so an earlier bind does not
            // leave it visible.
            if (bean.getBanner().size() > 1) {
                holder.setGone(R.id.imageRightIv, false);
                holder.setImageUrl(mContext, R.id.imageRightIv, StringUtil.addPrestrIf(bean.getBanner().get(1).getImg_url()));
                holder.setOnClickListener(R.id.imageRightIv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUtils.doPageJump(mContext, bean.getBanner().get(1));
                    }
                });
            } else {
                holder.setGone(R.id.imageRightIv, true);
            }
        }
    }
}
