/*
 * Binds InvestmentMeeting items into the single card layout item_meeting_new_new, with every item
 * sharing one view type. onBindHolder loads the image, fills time, place, price, view count,
 * status and category text, and colors the status background by i_bm_status. When is_sys is 1 the
 * title gets an image badge in front of it. A non-empty highLightText is handed to the title view
 * before the title text is assigned.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.CenterImageSpan;
import com.solbevel.youcai.view.HighlightTextView;

public class MeetingAdapterNew extends BaseDelegateAdapter<InvestmentMeeting> {
    public MeetingAdapterNew(Context mContext) {
        super(mContext);
    }

    public MeetingAdapterNew(Context mContext, LayoutHelper layoutHelper) {
        super(mContext, layoutHelper);
    }

    public MeetingAdapterNew(Context mContext, int mViewType, LayoutHelper layoutHelper) {
        super(mContext, mViewType, layoutHelper);
    }

    @Override
    public int getItemViewType(InvestmentMeeting item, int position) {
        // Every item gets the same type, the value held in mViewType; only the three-argument
        // constructor passes one in explicitly.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, InvestmentMeeting bean, int viewType) {
        // The highlight text is applied before the title text is set further down.
        if (!TextUtils.isEmpty(highLightText)) {
            HighlightTextView titleTv = (HighlightTextView) holder.getView(R.id.titleTv);
            titleTv.setHighlightText(highLightText);
        }
        // The image URL is passed through StringUtil.addPrestrIf before loading, and the view
        // count is prefixed with a fixed label.
        holder.setImageUrl(mContext, R.id.imageIv, StringUtil.addPrestrIf(bean.getImg_url()))
                .setText(R.id.timeTv, bean.getTime())
                .setText(R.id.addressTv, bean.getLocation())
                .setText(R.id.priceTv, bean.getCanhui_price_str())
                .setText(R.id.clickTv, "浏览 " + bean.getClick())
                .setText(R.id.statusTv, bean.getBm_status())
                .setText(R.id.categoryTv, bean.getCategory_name());
        // Statuses 0 to 3 each get a fixed background color; any other value leaves the background
        // the holder already had.
        if (bean.getI_bm_status() == 0) {
            holder.setBackgroundColor(R.id.statusTv, Color.parseColor("#E8AA5A"));
        } else if (bean.getI_bm_status() == 1) {
            holder.setBackgroundColor(R.id.statusTv, Color.parseColor("#2D50BA"));
        } else if (bean.getI_bm_status() == 2) {
            holder.setBackgroundColor(R.id.statusTv, Color.parseColor("#06be6a"));
        } else if (bean.getI_bm_status() == 3) {
            holder.setBackgroundColor(R.id.statusTv, Color.parseColor("#D32825"));
        }

        if (bean.getIs_sys() == 1) {
            // The two leading spaces are placeholders: index 0 is replaced by the badge image, and
            // the second space separates the badge from the title, so "X" becomes "  X" with the
            // badge at 0.
            SpannableString ss = new SpannableString(
                    "  " + bean.getTitle());
            Drawable d = mContext.getResources().getDrawable(R.drawable.m_i_gf);
            // An ImageSpan draws its drawable at the drawable's bounds, so the badge is sized here
            // to 30 by 15 dp, converted to pixels.
            d.setBounds(0, 0, ScreenUtils.dpToPxInt(mContext, 30), ScreenUtils.dpToPxInt(mContext, 15));
            ss.setSpan(new CenterImageSpan(d), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.titleTv, ss);
        } else {
            holder.setText(R.id.titleTv, bean.getTitle());
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_meeting_new_new;
    }
}
