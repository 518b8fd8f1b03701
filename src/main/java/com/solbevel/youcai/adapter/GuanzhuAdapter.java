/*
 * Renders a feed of GuanzhuBean rows in two layouts. A row whose bean carries a home banner
 * becomes a banner item, and any other row becomes a normal article item. getItemViewType picks
 * the type from the bean, getLayoutId maps that type to a layout, and onBindHolder fills the views
 * of the matching layout. Banner taps go to AppUtils.doPageJump with the banner, while the
 * subscribe button and the two row areas of a normal item hand the bean to ChildClick.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.GuanzhuBean;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.StringUtil;

public class GuanzhuAdapter extends BaseDelegateAdapter<GuanzhuBean> {

    /**
     * View-type codes shared by getItemViewType, onBindHolder and getLayoutId, so the three must
     * agree on them.
     */
    private final int TYPE_NORMAL = 0;
    private final int TYPE_BANNER = 1;

    public GuanzhuAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(GuanzhuBean bean, int position) {
        // The banner object being present is enough to pick the banner type, even when its image
        // URL is empty; that case is handled when binding.
        if (bean.getHomeBanner() != null) {
            return TYPE_BANNER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, GuanzhuBean bean, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_BANNER:
                // A banner without an image URL collapses its root layout instead of showing an
                // empty slot, and the else branch sets no click listener.
                if (!StringUtil.isEmpty(bean.getHomeBanner().getImg_url())) {
                    holder.setGone(R.id.rootLl, false);
                    holder.setImageUrl(mContext, R.id.banner, StringUtil.addPrestrIf(bean.getHomeBanner().getImg_url()));
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppUtils.doPageJump(mContext, bean.getHomeBanner());
                        }
                    });
                } else {
                    holder.setGone(R.id.rootLl, true);
                }
                break;
            case TYPE_NORMAL:
                // Image URLs pass through StringUtil.addPrestrIf before loading, and the click
                // count is joined with an empty string to turn it into text.
                holder.setImageUrl(mContext, R.id.logoIv, StringUtil.addPrestrIf(bean.getCategory_img()))
                        .setText(R.id.categoryTitleTv, bean.getCategory_title())
                        .setText(R.id.timeTv, bean.getUpdate_time_str())
                        .setText(R.id.titleTv, bean.getTitle())
                        .setText(R.id.clickTv, bean.getClick() + "")
                        .setImageUrl(mContext, R.id.imageIv, StringUtil.addPrestrIf(bean.getImg_url()));
                // Only a hasding value of exactly 1 disables the button, shows the followed label
                // and sets no listener here; any other value enables it and routes taps to
                // ChildClick.
                if (bean.getHasding() == 1) {
                    holder.setEnable(R.id.dingYueBtn, false);
                    holder.setText(R.id.dingYueBtn, "已关注");
                } else {
                    holder.setEnable(R.id.dingYueBtn, true);
                    holder.setText(R.id.dingYueBtn, "+关注");
                    holder.setOnClickListener(R.id.dingYueBtn, new ChildClick(bean));
                }
                holder.setOnClickListener(R.id.dingyuehaoRl, new ChildClick(bean));
                holder.setOnClickListener(R.id.newRl, new ChildClick(bean));
                break;
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case TYPE_BANNER:
                return R.layout.item_guanzhu_banner;
            case TYPE_NORMAL:
                return R.layout.item_guanzhu_normal;
            // Unknown view types get 0 as the layout id.
            default:
                return 0;
        }
    }
}
