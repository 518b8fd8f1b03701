/*
 * Binds MingluBean directory entries: logo and icon images through StringUtil.addPrestrIf, then
 * title, remark and three counts. When the inherited highLightText is non-empty, the title and
 * product views get that text as their highlight. A status tag appears only after
 * setTypeWithStatus(true), showing the pass image for join_status 1 and the checking image
 * otherwise.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.MingluBean;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HighlightTextView;

/**
 * 名录页面的Adapter
 */

public class MingluAdapter extends BaseDelegateAdapter<MingluBean> {
    /**
     * Defaults to false, so the status icon stays hidden unless setTypeWithStatus(true) is called
     * before binding.
     */
    private boolean mWithStatus = false;

    public MingluAdapter(Context context) {
        super(context);
    }

    public MingluAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    public MingluAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_minglu;
    }

    @Override
    public int getItemViewType(MingluBean mingluBean, int i) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder baseViewHolder, final MingluBean bean, int i) {
        // The casts require the layout to declare titleTv and productTv as HighlightTextView; any
        // other view type throws ClassCastException.
        if (!TextUtils.isEmpty(highLightText)) {
            HighlightTextView titleTv = (HighlightTextView) baseViewHolder.getView(R.id.titleTv);
            titleTv.setHighlightText(highLightText);

            HighlightTextView productTv = (HighlightTextView) baseViewHolder.getView(R.id.productTv);
            productTv.setHighlightText(highLightText);
        }
        baseViewHolder.setImageUrl(mContext, R.id.logoIv, StringUtil.addPrestrIf(bean.getImg_url()))
                .setImageUrl(mContext, R.id.iconIv, StringUtil.addPrestrIf(bean.getIcon_url()))
                .setText(R.id.titleTv, bean.getTitle())
                .setText(R.id.productTv, bean.getRemark())
                .setText(R.id.lingyuCountTv, "" + bean.getLingyu_count())
                .setText(R.id.qiyeCountTv, "" + bean.getMember_count())
                .setText(R.id.clickCountTv, "" + bean.getClick());

        // Visibility is set in both branches, so a recycled row never keeps another mode's icon
        // state.
        if (mWithStatus) {
            baseViewHolder.setGone(R.id.statusIv, false);
            // Only join_status 1 counts as passed; 0, 2 or any other value shows the checking
            // image.
            if (bean.getJoin_status() == 1) {
                baseViewHolder.setImageResource(R.id.statusIv, R.drawable.list_tag_pass);
            } else {
                baseViewHolder.setImageResource(R.id.statusIv, R.drawable.list_tag_checking);
            }
        } else {
            baseViewHolder.setGone(R.id.statusIv, true);
        }
    }

    /**
     * No notify call is made here, so rows already on screen change only when they are next bound.
     */
    public void setTypeWithStatus(boolean withStatus) {
        this.mWithStatus = withStatus;
    }
}
