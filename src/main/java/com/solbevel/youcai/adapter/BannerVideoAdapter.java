/*
 * Shows one banner item that cycles through video entries with MZBannerView and opens a detail
 * screen when a page is tapped. The constructor converts the requested height from dp to pixels
 * once. onBindHolder applies that height, installs the click listener and feeds the pages.
 * setVideoType chooses the target screen, and because the listener reads the field at click time,
 * a change also affects banners that are already bound.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.online.youcai.R;
import com.solbevel.youcai.activity.MeetingLivingActivity;
import com.solbevel.youcai.activity.VideoDetailActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.base.VideoBannerHolderCreator;
import com.solbevel.youcai.bean.BannerVideoContainerBean;
import com.solbevel.youcai.utils.ScreenUtils;
import com.zhouwei.mzbanner.MZBannerView;

public class BannerVideoAdapter extends BaseDelegateAdapter<BannerVideoContainerBean> {
    /**
     * Banner height in pixels, converted from the dp value given to the constructor.
     */
    private int mDpHeight;

    /**
     * 0, the default, opens VideoDetailActivity with the entry's id; any other value opens
     * MeetingLivingActivity with activity_id turned into a String.
     */
    private int videoType;  //0视频
    public BannerVideoAdapter(Context context, int dpHeight, int viewType) {
        super(context, viewType);
        mDpHeight = ScreenUtils.dpToPxInt(mContext, dpHeight);
    }
    @Override
    public int getItemViewType(BannerVideoContainerBean bean, int position) {
        // Every item in this adapter reports the view type passed to the constructor.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final BannerVideoContainerBean bean, int position) {
        MZBannerView bannerView = holder.getView(R.id.bannerView);
        ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        params.height = mDpHeight;
        bannerView.setLayoutParams(params);
        bannerView.setIndicatorVisible(false);
        bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // position here is the page index inside the banner and hides the adapter
                // position, so it indexes getBannerBeans() directly.
                if(videoType == 0){
                    mContext.startActivity(new Intent(mContext, VideoDetailActivity.class)
                            .putExtra("keyId",bean.getBannerBeans().get(position).getId()));
                }else{
                    mContext.startActivity(new Intent(mContext, MeetingLivingActivity.class)
                            .putExtra("keyId", bean.getBannerBeans().get(position).getActivity_id()+""));
                }

            }
        });
        // A null or empty list sets no pages, and autoplay starts only with two or more pages; for
        // example, a single page stays still, while three pages rotate every 6000 ms.
        if(bean.getBannerBeans()!=null && bean.getBannerBeans().size() > 0){
            bannerView.setPages(bean.getBannerBeans(), new VideoBannerHolderCreator());
            if(bean.getBannerBeans().size()>1){
                bannerView.setIndicatorVisible(false);
                bannerView.setDelayedTime(6000);
                bannerView.start();
            }
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner_mz_mode;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
}
