/*
 * Binds enterprise list rows with a logo, a title, a main-products line, a group title, two
 * optional badges and a tap target on the group area. It matches the adapter above except for its
 * layout, its product view id and its constructors. Badge paths go through StringUtil.addPrestrIf
 * before loading.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.MingluQiyeBean;
import com.solbevel.youcai.utils.StringUtil;

public class MingxingQiyeListAdapter extends BaseDelegateAdapter<MingluQiyeBean> {
    /**
     * These constructors take no view type, so getItemViewType returns whatever mViewType the base
     * class leaves.
     */
    public MingxingQiyeListAdapter(Context context) {
        super(context);
    }

    public MingxingQiyeListAdapter(Context context, LayoutHelper layoutHelper) {
        super(context, layoutHelper);
    }

    @Override
    public int getItemViewType(MingluQiyeBean bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, MingluQiyeBean bean, int position) {
        holder.setImageUrl(mContext, R.id.logoIv, StringUtil.addPrestrIf(bean.getImg_url()))
                .setText(R.id.titleTv, bean.getTitle())
                .setText(R.id.productTv, "主营产品：" + bean.getProduct())
                .setText(R.id.groupTitleTv, bean.getGroup_title());

        // The reset comes before the checks so a recycled row never keeps badges from an earlier
        // bean. The container reappears if either path is non-empty.
        holder.setGone(R.id.iconLl, true);
        holder.setGone(R.id.iconIv1, true);
        holder.setGone(R.id.iconIv2, true);
        if (!StringUtil.isEmpty(bean.getQiyehao_type_img())) {
            holder.setGone(R.id.iconLl, false);
            holder.setGone(R.id.iconIv1, false);
            holder.setImageUrl(mContext, R.id.iconIv1, StringUtil.addPrestrIf(bean.getQiyehao_type_img()));
        }
        // For example, if both paths are set, the container and both icons show; if neither is
        // set, all three stay gone.
        if (!StringUtil.isEmpty(bean.getRenzheng_img())) {
            holder.setGone(R.id.iconLl, false);
            holder.setGone(R.id.iconIv2, false);
            holder.setImageUrl(mContext, R.id.iconIv2, StringUtil.addPrestrIf(bean.getRenzheng_img()));
        }


        holder.setOnClickListener(R.id.groupLl, new ChildClick(bean));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_mingxing_qiye;
    }
}
