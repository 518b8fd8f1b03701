/*
 * Vlayout delegate adapter that draws company cards in the item_enteprise layout: a logo, the name
 * and industry, an optional entry-type badge and an optional certification badge. Each badge is
 * hidden when its image field is empty. When the inherited keyWord is non-empty, the title view
 * highlights it. The right arrow follows ifRightArrowShow, which starts visible here and which
 * callers may switch before binding.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CompanySelfBean;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HighlightTextView;

public class EnterpriseAdapterForClg extends BaseDelegateAdapter<CompanySelfBean> {
    private boolean ifRightArrowShow = true;

    public void setIfRightArrowShow(boolean ifRightArrowShow) {
        this.ifRightArrowShow = ifRightArrowShow;
    }

    public EnterpriseAdapterForClg(Context context) {
        super(context);
    }

    public EnterpriseAdapterForClg(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    public EnterpriseAdapterForClg(Context context, LayoutHelper layoutHelper, int viewType) {
        super(context, layoutHelper);
        // Every item then reports this one view type, since getItemViewType returns mViewType
        // unchanged; the other constructors leave it at the base class value.
        mViewType = viewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_enteprise;
    }

    @Override
    public int getItemViewType(CompanySelfBean companySelfBean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(final BaseViewHolder holder, final CompanySelfBean bean, int position) {
        if (!TextUtils.isEmpty(keyWord)){
            ((HighlightTextView)holder.getView(R.id.titleTv)).setHighlightText(keyWord);
        }
        holder.setVisiable(R.id.imgRightArrow, ifRightArrowShow);
        holder.setImageUrl(mContext, R.id.logoIv, StringUtil.addPrestrIf(bean.getMain_pic()))
                .setText(R.id.titleTv, bean.getCompany_name())
                .setText(R.id.hangyeTv, bean.getCompany_type());
        // Badge views are set on every bind, so a recycled row that showed a badge for one company
        // hides it for the next company if that company has none.
        if (!StringUtil.isEmpty(bean.getRuzhu_type_image())) {
            holder.setGone(R.id.ruzuImgIv, false);
            holder.setImageUrl(mContext,R.id.ruzuImgIv, StringUtil.addPrestrIf(bean.getRuzhu_type_image()));
        } else {
            holder.setGone(R.id.ruzuImgIv, true);
        }
        if (!StringUtil.isEmpty(bean.getRenzheng_img())) {
            holder.setGone(R.id.statuIv, false);
            holder.setImageUrl(mContext,R.id.statuIv,StringUtil.addPrestrIf(bean.getRenzheng_img()));
        } else {
            holder.setGone(R.id.statuIv, true);
        }
    }
}
