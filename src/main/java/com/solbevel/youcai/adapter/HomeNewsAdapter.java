/*
 * Shows a vertically scrolling headline ticker built from the banners in a YanjiuHeaderBean, and
 * passes a tapped headline to AppUtils.doPageJump. The ticker's data is loaded and looping started
 * only once, guarded by ifHasLoad. The owner calls setIfHasLoad(false) to let the next bind
 * reload, and stopMarqueeView to stop looping on the most recently bound ticker.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.YanjiuHeaderBean;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.view.MarqueeView;
import com.solbevel.youcai.view.MarqueeViewNew;

import java.util.ArrayList;

public class HomeNewsAdapter extends BaseDelegateAdapter<YanjiuHeaderBean> {

    /**
     * Holds the ticker from the latest bind only. It is null until onBindHolder first runs, which
     * is why stopMarqueeView checks for null.
     */
    private MarqueeViewNew<HomeBanner> marqueeView;
    /**
     * Set after the first bind whether or not there was data, so a null or empty list is not
     * retried until setIfHasLoad(false) is called.
     */
    private boolean ifHasLoad;

    public HomeNewsAdapter(Context mContext, int mViewType) {
        super(mContext, mViewType);
    }

    @Override
    public int getItemViewType(YanjiuHeaderBean bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final YanjiuHeaderBean bean, int position) {
        marqueeView = (MarqueeViewNew<HomeBanner>) holder.itemView.findViewById(R.id.titleTv);
        marqueeView.setAnimalOritation(MarqueeView.BOTTOM_TO_TOP);
        marqueeView.addView(R.layout.marquee_home_hot_news);
        ArrayList<HomeBanner> mNewsData = bean.getBanners();
        if (!ifHasLoad) {
            if (mNewsData != null && mNewsData.size() > 0) {
                marqueeView.upDataListAndView(mNewsData, 4000);
                marqueeView.startLooping();
            }
            ifHasLoad = true;
        }
        // The update listener fills each ticker row's tv with the headline title. Concatenating
        // with an empty string turns a null title into the text "null" instead of throwing.
        marqueeView.setUpDateViewListener(new MarqueeViewNew.UpDateViewListener<HomeBanner>() {
            @Override
            public void upDataView(View view, HomeBanner data) {
                TextView textView = (TextView) view.findViewById(R.id.tv);
                textView.setText("" + data.getTitle());
            }
        });
        marqueeView.setOnClickListener(new MarqueeViewNew.OnClickItemListener() {
            @Override
            public void onClick(int position) {
                // The position is looked up in this bean's banner list at tap time, so it reads
                // the list as it is when the user taps.
                AppUtils.doPageJump(mContext,bean.getBanners().get(position));
            }
        });
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        int px15 = ScreenUtils.dpToPxInt(mContext, 10);
        int px10 = ScreenUtils.dpToPxInt(mContext, 10);
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // Padding of 10 dp on the top, left and right, and none at the bottom.
        layoutHelper.setPadding(px15, px15, px15, 0);
        layoutHelper.setBgColor(Color.parseColor("#ffffff"));
        return layoutHelper;
    }
    public void stopMarqueeView() {
        if(marqueeView != null) {
            marqueeView.stopLooping();
        }
    }
    public void setIfHasLoad(boolean ifHasLoad) {
        this.ifHasLoad = ifHasLoad;
    }
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.adapter_home_news;
    }
}
