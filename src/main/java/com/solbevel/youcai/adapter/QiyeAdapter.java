/*
 * Binds company list rows: the logo, title, main product and tags. It can also highlight a search
 * term in the title and product views. Two optional badge images sit in a shared icon row. That
 * row appears only when at least one badge URL is present.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.QiyeBean;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.HighlightTextView;

public class QiyeAdapter extends BaseDelegateAdapter<QiyeBean> {
    public QiyeAdapter(Context context) {
        super(context);
    }
    @Override
    public int getItemViewType(QiyeBean bean, int position) {
        return mViewType;
    }
    @Override
    public void onBindHolder(BaseViewHolder holder, QiyeBean bean, int position) {
        // The highlight term is passed to both HighlightTextViews only when highLightText is
        // non-empty.
        if (!TextUtils.isEmpty(this.highLightText)) {
            ((HighlightTextView) holder.getView(R.id.titleTv)).setHighlightText(this.highLightText);
            ((HighlightTextView) holder.getView(R.id.productTv)).setHighlightText(this.highLightText);
        }
        // Image URLs go through StringUtil.addPrestrIf before loading. The product text gets a
        // fixed "主营产品：" label in front.
        holder.setImageUrl(mContext, R.id.logoIv, StringUtil.addPrestrIf(bean.getImg_url()))
                .setText(R.id.titleTv, bean.getTitle())
                .setText(R.id.productTv, "主营产品：" + bean.getProduct())
                .setText(R.id.lingyuTv, bean.getCompany_tags());
        // The row and both icons start hidden, and each present image then reveals its own icon
        // and the row. For example, if only renzheng_img is set, iconLl and iconIv2 show and
        // iconIv1 stays gone.
        holder.setGone(R.id.iconLl, true);
        holder.setGone(R.id.iconIv1, true);
        holder.setGone(R.id.iconIv2, true);
        if (!StringUtil.isEmpty(bean.getQiyehao_type_img())) {
            holder.setGone(R.id.iconLl, false);
            holder.setGone(R.id.iconIv1, false);
            holder.setImageUrl(mContext, R.id.iconIv1, StringUtil.addPrestrIf(bean.getQiyehao_type_img()));
        }
        if (!StringUtil.isEmpty(bean.getRenzheng_img())) {
            holder.setGone(R.id.iconLl, false);
            holder.setGone(R.id.iconIv2, false);
            holder.setImageUrl(mContext, R.id.iconIv2, StringUtil.addPrestrIf(bean.getRenzheng_img()));
        }
    }
    @Override
    public int getLayoutId(int ViewType) {
        return R.layout.item_qiye;
    }
}
