/*
 * Binds one category row with its title and member count. Each row holds a nested RecyclerView of
 * the category's children, laid out as wrapping flex rows. The nested adapter is rebuilt on each
 * bind from bean.getChildren(). It shares this adapter's item click listener, so taps on sub-items
 * reach the same handler.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.LingyuBean;
import com.solbevel.youcai.utils.ScreenUtils;

public class QiyeLingyuAdaper extends BaseDelegateAdapter<LingyuBean> {
    public QiyeLingyuAdaper(Context context) {
        super(context);
    }
    @Override
    public int getItemViewType(LingyuBean bean, int position) {
        return mViewType;
    }
    @Override
    public void onBindHolder(BaseViewHolder holder, LingyuBean bean, int position) {
        holder.setText(R.id.titleTv, bean.getTitle())
                .setText(R.id.sendTitleTv, "(" + bean.getMember_count() + "家)");
        RecyclerView rv = (RecyclerView) holder.getView(R.id.recyclerView);
        // A new FlexboxLayoutManager is set on each bind, laying children out in wrapping rows.
        // Vertical scrolling is turned off so the nested list doesn't scroll on its own inside the
        // outer list.
        rv.setLayoutManager(new FlexboxLayoutManager(this.mContext, FlexDirection.ROW, 1) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Gives each child 10dp of space on the right and below. It is added only once per view,
        // so a reused view keeps a single decoration.
        if (rv.getItemDecorationCount() == 0) rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
                rect.right = ScreenUtils.dpToPxInt(QiyeLingyuAdaper.this.mContext, 10.0f);
                rect.bottom = ScreenUtils.dpToPxInt(QiyeLingyuAdaper.this.mContext, 10.0f);
            }
        });
        // A fresh child adapter replaces the previous one on each bind, so a reused view shows
        // only this bean's children.
        QiyeLingyuSecondAdapter secondAdapter = new QiyeLingyuSecondAdapter(this.mContext);
        secondAdapter.addData(bean.getChildren());
        // The parent's onItemClickListener is handed down, so sub-item clicks arrive at the
        // listener set on this adapter.
        secondAdapter.setOnItemClickListener(this.onItemClickListener);
        rv.setAdapter(secondAdapter);
    }
    @Override
    public int getLayoutId(int ViewType) {
        return R.layout.item_qiyelingyu_one;
    }
}
