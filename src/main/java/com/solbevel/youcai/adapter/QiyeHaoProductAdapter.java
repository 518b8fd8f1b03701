/*
 * Fills a product showcase of up to three fixed slots from the container bean's list. It also
 * wires a "jump" view. Slots beyond the list size are hidden. Every click listener is a base
 * ChildClick built with the whole container bean.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.QiyehaoProductContainerBean;
import com.solbevel.youcai.utils.StringUtil;

public class QiyeHaoProductAdapter extends BaseDelegateAdapter<QiyehaoProductContainerBean> {
    /**
     * The view type and layout helper are passed straight to the base class.
     */
    public QiyeHaoProductAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }
    @Override
    public int getItemViewType(QiyehaoProductContainerBean bean, int position) {
        return mViewType;
    }
    @Override
    public void onBindHolder(BaseViewHolder holder, QiyehaoProductContainerBean bean, int position) {
        // A null or empty list hides the whole container. A non-empty list shows it again.
        if (bean.getList() == null || bean.getList().size() <= 0) {
            holder.setGone(R.id.containerLl, true);
        } else {
            holder.setGone(R.id.containerLl, false);
            // ll2 is hidden for fewer than 2 items and ll3 for fewer than 3. For example, a 2-item
            // list shows ll1 and ll2, and ll3 stays gone.
            holder.setGone(R.id.ll2, bean.getList().size() <= 1);
            holder.setGone(R.id.ll3, bean.getList().size() <= 2);
            // Index 0 is safe here because this branch runs only when the list is non-empty.
            holder.setText(R.id.titleTv1, bean.getList().get(0).getProduct_name())
                    .setImageUrl(mContext, R.id.imageIv1, StringUtil.addPrestrIf(bean.getList().get(0).getCover_img()));
            // The listener gets the container bean, not the single product. A receiver must tell
            // the slots apart by the clicked view.
            holder.setOnClickListener(R.id.ll1, new ChildClick(bean));
            // The nested size checks keep indexes 1 and 2 in range. Items past the third are never
            // shown.
            if (bean.getList().size() > 1) {
                holder.setText(R.id.titleTv2, bean.getList().get(1).getProduct_name())
                        .setImageUrl(mContext, R.id.imageIv2, StringUtil.addPrestrIf(bean.getList().get(1).getCover_img()));
                holder.setOnClickListener(R.id.ll2, new ChildClick(bean));
                if (bean.getList().size() > 2) {
                    holder.setText(R.id.titleTv3, bean.getList().get(2).getProduct_name())
                            .setImageUrl(mContext, R.id.imageIv3, StringUtil.addPrestrIf(bean.getList().get(2).getCover_img()));
                    holder.setOnClickListener(R.id.ll3, new ChildClick(bean));
                }
            }
        }
        // jumpTv gets its listener whether or not the container is hidden.
        holder.setOnClickListener(R.id.jumpTv, new ChildClick(bean));
    }
    @Override
    public int getLayoutId(int ViewType) {
        return R.layout.item_qiyehao_product;
    }
}
