/*
 * Binds membership FAQ entries in a vlayout delegate adapter. Each SortItem shows either its title
 * or an alternative header, depending on whether the title is empty. Its "more" view forwards the
 * item to the shared child-click listener.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.utils.StringUtil;

/**
 * 会员常见问答适配器
 */

public class HuiyuanFaqAdapter extends BaseDelegateAdapter<SortItem> {

    public HuiyuanFaqAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    public HuiyuanFaqAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(SortItem bean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final SortItem bean, int position) {
        // The two title views are toggled opposite to each other, chosen by whether the item's
        // title is empty.
        if (StringUtil.isEmpty(bean.getTitle())) {
            holder.setGone(R.id.titleRl, false);
            holder.setGone(R.id.titleTv, true);
        } else {
            holder.setGone(R.id.titleTv, false);
            holder.setText(R.id.titleTv, bean.getTitle());
            holder.setGone(R.id.titleRl, true);
        }
        holder.setOnClickListener(R.id.moreTv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildViewClickLisenter != null) {
                    // Forwards the clicked view and the bound item; nothing happens when no
                    // listener is set.
                    onChildViewClickLisenter.onChildViewClick(v, bean);
                }
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_huiyuan_faq;
    }
}
