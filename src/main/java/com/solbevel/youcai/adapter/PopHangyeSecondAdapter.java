/*
 * Inner grid of the two-level industry picker, with one tile per child SortItem. A checked tile
 * shows a check mark on a green background, and an unchecked tile a grey background. A tap first
 * asks the outer adapter, through onRefreshClickListener, to uncheck children in every group. It
 * then clears this grid, checks the tapped tile, redraws and reports the choice to mOnItemClick.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.SortItem;

public class PopHangyeSecondAdapter extends RecycleBaseAdapter<SortItem> {
    private int mCategoryId;
    private String content;
    PopHangeyeSingleAdapter.OnRefreshClickListener onRefreshClickListener;

    public PopHangyeSecondAdapter(Context context) {
        super(context);
    }

    public void setContent(String searchKey) {
        content = searchKey;
    }

    public void setCategoryId(int categoryId) {
        mCategoryId = categoryId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_hangye_second, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        mHolder.setmPosition(position);
        mHolder.setText(R.id.tv_category, getDatas().get(position).getTitle());
        // Reads through the holder position set just above, which equals position here.
        if (getDatas().get(mHolder.getmPosition()).isChecked()) {
            mHolder.getView(R.id.iv_check).setVisibility(View.VISIBLE);
            mHolder.getView(R.id.tv_category).setBackgroundResource(R.drawable.bg_round_green_hangye);
        } else {
            // Both branches set visibility and background, so a recycled tile never keeps the
            // state of the tile it last showed.
            mHolder.getView(R.id.iv_check).setVisibility(View.INVISIBLE);
            mHolder.getView(R.id.tv_category).setBackgroundResource(R.drawable.bg_round_gray_hangye);
        }
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重置营业模式下的行业分类状态
                if (onRefreshClickListener != null) {
                    // Must run before setChecked(true) below, because the outer reset unchecks the
                    // children of every group.
                    onRefreshClickListener.onRefresh();
                }
                //重置当前营业模式下的状态
                for (SortItem sort : getDatas()) {
                    // The local clear keeps this grid single-select even when no refresh listener
                    // is set.
                    sort.setChecked(false);
                }
                getDatas().get(mHolder.getmPosition()).setChecked(true);
                notifyDataSetChanged();
                if (mOnItemClick != null) {
                    mOnItemClick.onItemClick(mHolder.getmPosition(), getDatas().get(mHolder.getmPosition()));
                }
            }
        });
    }

    public void setOnRefreshClickListener(PopHangeyeSingleAdapter.OnRefreshClickListener onRefreshClickListener) {
        // PopHangeyeSingleAdapter sets this on every bind of an outer row.
        this.onRefreshClickListener = onRefreshClickListener;
    }


}
