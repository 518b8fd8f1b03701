/*
 * Binds an enterprise entry: a logo, a title, a main-products line and a group title, with up to
 * two optional badge icons and a tap target on the group area. Image paths go through
 * StringUtil.addPrestrIf before loading. The badges start hidden and are shown only when their
 * path is non-empty.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.MingluQiyeBean;
import com.solbevel.youcai.utils.StringUtil;

public class MingxingQiyeAdapter extends BaseDelegateAdapter<MingluQiyeBean> {
    public MingxingQiyeAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(MingluQiyeBean bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, MingluQiyeBean bean, int position) {
        holder.setImageUrl(mContext, R.id.logoIv, StringUtil.addPrestrIf(bean.getImg_url()))
                .setText(R.id.titleTv, bean.getTitle())
                .setText(R.id.zhuyingTv, "主营产品：" + bean.getProduct())
                .setText(R.id.groupTitleTv, bean.getGroup_title());

        // Hiding all three first clears the visibility left by a recycled holder. The container
        // stays hidden only when both badge paths are empty.
        holder.setGone(R.id.iconLl, true);
        holder.setGone(R.id.iconIv1, true);
        holder.setGone(R.id.iconIv2, true);
        if (!StringUtil.isEmpty(bean.getQiyehao_type_img())) {
            holder.setGone(R.id.iconLl, false);
            holder.setGone(R.id.iconIv1, false);
            holder.setImageUrl(mContext, R.id.iconIv1, StringUtil.addPrestrIf(bean.getQiyehao_type_img()));
        }
        // Either badge alone reopens the container. With only renzheng_img set, iconIv2 shows and
        // iconIv1 stays gone.
        if (!StringUtil.isEmpty(bean.getRenzheng_img())) {
            holder.setGone(R.id.iconLl, false);
            holder.setGone(R.id.iconIv2, false);
            holder.setImageUrl(mContext, R.id.iconIv2, StringUtil.addPrestrIf(bean.getRenzheng_img()));
        }


        // Only the group area is wired to ChildClick, not the whole row.
        holder.setOnClickListener(R.id.groupLl, new ChildClick(bean));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_mingxing_minglu;
    }
}
