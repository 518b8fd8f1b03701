/*
 * Shows one auto-scrolling MZBannerView banner whose height is given in dp. Whatever position is
 * bound, only the first BannerContainerBean's banners are used. Autoplay and indicators come on
 * only when that container holds more than one banner.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.base.DefaultBannerHolderCreateor;
import com.solbevel.youcai.bean.BannerContainerBean;
import com.solbevel.youcai.utils.ScreenUtils;
import com.zhouwei.mzbanner.MZBannerView;

public class VAutoScrollPageAdapter extends BaseDelegateAdapter<BannerContainerBean> {
    private int height;
    public VAutoScrollPageAdapter(Context context, int viewType, int height) {
        super(context, viewType);
        // The dp height is converted to pixels once, in the constructor.
        this.height = ScreenUtils.dpToPxInt(mContext, height);
    }

    @Override
    public int getItemViewType(BannerContainerBean groupBean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final BannerContainerBean bean, int position) {
        MZBannerView banner = (MZBannerView) holder.getView(R.id.banner);
        // Full width and the converted height are applied on every bind.
        banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));

        // Pages turn every 4000 ms once started.
        banner.setDelayedTime(4000);//设置轮播
        banner.setIndicatorAlign(MZBannerView.IndicatorAlign.RIGHT);
        //初始化隐藏小圆点
        banner.setIndicatorVisible(false);

        // With no container or an empty banner list, no pages are set and the indicator stays
        // hidden. For example, one banner is shown still with no dots, while three banners get
        // dots and autoplay.
        if(getDatas() != null && getDatas().size() > 0
                && getDatas().get(0).getBannerBeans() != null && getDatas().get(0).getBannerBeans().size() > 0
                ) {
            banner.setPages(getDatas().get(0).getBannerBeans(), new DefaultBannerHolderCreateor());
            // Indicators and autoplay depend on how many banners the first container holds.
            if (getDatas().get(0).getBannerBeans().size() > 1) {
                banner.setIndicatorVisible(true);
                banner.start();
            }
        }

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_autoscrollview;
    }

}
