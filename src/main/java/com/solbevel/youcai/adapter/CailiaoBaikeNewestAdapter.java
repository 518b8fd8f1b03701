/*
 * Shows a header row holding an auto-scrolling banner whose pages are lists of news items. setData
 * must store the page list before the row binds, because the bind step reads its size. Each page
 * is rendered by the default banner view holder.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.base.DefaultBannerTreebelViewHolder;
import com.solbevel.youcai.bean.News;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;

public class CailiaoBaikeNewestAdapter extends BaseDelegateAdapter<Object> {

    /**
     * Each inner list is one banner page, and the outer list gives the page order.
     */
    ArrayList<ArrayList<News>> mDatas;

    public CailiaoBaikeNewestAdapter(Context mContext, int mViewType) {
        super(mContext, mViewType);
    }

    @Override
    public int getItemViewType(Object NewestBean, int i) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.header_encycloped;
    }

    @Override
    public void onBindHolder(BaseViewHolder baseViewHolder, Object NewestBean, int i) {
        MZBannerView bannerTop = baseViewHolder.itemView.findViewById(R.id.banner_top);
        // Pages switch after a delay of 4000. The indicator is hidden, so its right alignment only
        // matters if it is shown again.
        bannerTop.setDelayedTime(4000);
        bannerTop.setIndicatorAlign(MZBannerView.IndicatorAlign.RIGHT);
        bannerTop.setIndicatorVisible(false);
        bannerTop.setPages(mDatas, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new DefaultBannerTreebelViewHolder();
            }
        });
        // The check counts banner pages, so autoplay runs only when there is more than one page.
        if (mDatas.size() > 1) {
            bannerTop.start();
        }
    }

    public void setData(ArrayList<ArrayList<News>> mDatas) {
        this.mDatas = mDatas;
    }
}
