/*
 * Binds a banner row for a vlayout delegate adapter: an auto-scrolling pager built from the bean's
 * banners, and a vertical marquee that cycles through text lines set earlier with
 * setMarqueeTextView. The texts are read only at bind time. The marquee bound last is kept in a
 * field so that stopMarqueeView can stop its loop.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.AutoBannerBean;
import com.solbevel.youcai.view.MarqueeView;
import com.solbevel.youcai.view.MarqueeViewNew;
import com.solbevel.youcai.view.swipeview.AutoViewPager;

import java.util.ArrayList;

public class FulisheItemAds1Adapter extends BaseDelegateAdapter<AutoBannerBean> {
    private MarqueeViewNew<String> marqueeView;
    /**
     * Texts for the marquee, read only when a row is bound, so setting them afterwards does not
     * change a row already showing.
     */
    ArrayList<String> marqueeTextViews;

    public void setMarqueeTextView(ArrayList<String> marqueeTextViews) {
        this.marqueeTextViews = marqueeTextViews;
    }

    public FulisheItemAds1Adapter(Context context, LayoutHelper layoutHelper, int count) {
        super(context, count, layoutHelper);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_fulishe_ads1;
    }

    @Override
    public int getItemViewType(AutoBannerBean bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, AutoBannerBean bean, int position) {
        AutoViewPager viewPager = (AutoViewPager) holder.getView(R.id.img);
        AutoBannerAdapter vpAdapter = new AutoBannerAdapter(mContext, bean.getBanner());
        // A new pager adapter is built on each bind, and the pager switches pages every 5000 ms.
        viewPager.init(vpAdapter, 5000L);
        marqueeView = (MarqueeViewNew<String>) holder.itemView.findViewById(R.id.viewSwitcher);
        //设置方向
        marqueeView.setAnimalOritation(MarqueeView.BOTTOM_TO_TOP);
        //设置view
        marqueeView.addView(R.layout.marquee_tv_jifen);
        //更新view
        marqueeView.setUpDateViewListener(new MarqueeViewNew.UpDateViewListener<String>() {
            @Override
            public void upDataView(View view, String data) {
                TextView textView1 = view.findViewById(R.id.tv);
                textView1.setText(data);
            }
        });
        // Each text line is shown for 4000 ms and drawn into the tv view of the marquee layout by
        // the listener above.
        marqueeView.upDataListAndView(marqueeTextViews, 4000);
        marqueeView.startLooping();
    }

    public void stopMarqueeView() {
        // Does nothing if no row has been bound yet.
        if (marqueeView != null)
            marqueeView.stopLooping();
    }
}
