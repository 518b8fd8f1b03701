/*
 * Binds IndustryResearch beans into one vlayout delegate-adapter row layout. It shows the cover
 * image, title, an industry-and-pages line, the price and the click count. It marks the title when
 * the base class carries highlight text, and picks a price tag image from the price type. The four
 * constructors only pass their arguments up to BaseDelegateAdapter.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.IndustryResearch;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HighlightTextView;

public class IndustryResearchAdapter extends BaseDelegateAdapter<IndustryResearch> {

    public IndustryResearchAdapter(Context context) {
        super(context);
    }

    public IndustryResearchAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    public IndustryResearchAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    public IndustryResearchAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    /**
     * Every row reports the view type held in mViewType, so all items in this adapter share one
     * type.
     */
    @Override
    public int getItemViewType(IndustryResearch bean, int position) {
        return mViewType;
    }

    /**
     * The same layout is used whatever the type.
     */
    @Override
    public int getLayoutId(int itemType) {
        return R.layout.item_industry_research;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, IndustryResearch bean, int position) {
        // Highlighting is applied only when highLightText is non-empty. The title view in the
        // layout must be a HighlightTextView for this cast to succeed.
        if (!TextUtils.isEmpty(highLightText)) {
            HighlightTextView textView = (HighlightTextView) holder.getView(R.id.titleTv);
            textView.setHighlightText(highLightText);
        }
        // The content line joins industry and page count with a separator, for example "所属行业：X  |
        // Y". The click count is turned into a string by appending "".
        holder.setImageUrl(mContext, R.id.imageIv, StringUtil.addPrestrIf(bean.getImg_url()))
                .setText(R.id.titleTv, bean.getTitle())
                .setText(R.id.contentTv, "所属行业：" + bean.getHangye() + "  |  " + bean.getYb_yema())
                .setText(R.id.priceTv, bean.getYb_price_str())
                .setText(R.id.clickTv, bean.getClick() + "");
        // Types 0, 1 and 2 pick the free, pay and VIP tag. Any other value leaves imageType
        // showing whatever was set on it before.
        switch (bean.getYb_price_type()) {
            case 0:
                holder.setImageResource(R.id.imageType, R.drawable.research_tag_free);
                break;
            case 1:
                holder.setImageResource(R.id.imageType, R.drawable.research_tag_payfor);
                break;
            case 2:
                holder.setImageResource(R.id.imageType, R.drawable.research_tag_vip);
                break;
        }
    }
}
