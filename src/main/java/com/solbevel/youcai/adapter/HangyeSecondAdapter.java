/*
 * Binds the tag chips of one category grid and handles their selection. Selection state lives on
 * each SortItem's checked flag, while the count of chosen chips and the limit sit on the
 * NewMaterialApplication singleton, shared by every grid. A tap on the add-tag entry opens
 * TagAddActivity for the category given through setCategory. Any other tap toggles the chip: when
 * the limit is 1 it first clears every chip in the parent adapter, otherwise it counts against the
 * limit. setParentAdapter must be called before a chip is selected in single-choice mode.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.HangyeCategoryActivity;
import com.solbevel.youcai.activity.TagAddActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.utils.ToastUtil;

public class HangyeSecondAdapter extends RecycleBaseAdapter<SortItem> {

    /**
     * Outer adapter whose items' children are all cleared in single-choice mode; the outer adapter
     * sets it on each bind.
     */
    private RecycleBaseAdapter<SortItem> mParentAdapter;
    private String mCategoryId;

    public HangyeSecondAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_hangye_second, parent, false);
        ViewHolderRecycleBase holder = new ViewHolderRecycleBase(view, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        mHolder.setmPosition(position);
        mHolder.setText(R.id.tv_category, getDatas().get(position).getTitle());
        // The check mark is made INVISIBLE rather than GONE, so a chip keeps the same layout
        // whether or not it is checked.
        if (getDatas().get(mHolder.getmPosition()).isChecked()) {
            mHolder.getView(R.id.iv_check).setVisibility(View.VISIBLE);
            mHolder.getView(R.id.tv_category).setBackgroundResource(R.drawable.bg_round_green_hangye);
        } else {
            mHolder.getView(R.id.iv_check).setVisibility(View.INVISIBLE);
            mHolder.getView(R.id.tv_category).setBackgroundResource(R.drawable.bg_round_gray_hangye);
        }
        // The add-tag entry is recognised by its item text and drawn in the accent colour, while
        // other chips use black text.
        if ("+添加标签".equals(getDatas().get(mHolder.getmPosition()).getItem())) {
            ((TextView) mHolder.getView(R.id.tv_category)).setTextColor(Color.parseColor("#06be6a"));
        } else {
            ((TextView) mHolder.getView(R.id.tv_category)).setTextColor(Color.parseColor("#000000"));
        }
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up at tap time through the position stored on the holder at
                // bind. The context must be a HangyeCategoryActivity, which receives the result
                // under request code 999.
                if ("+添加标签".equals(getDatas().get(mHolder.getmPosition()).getItem())) {
                    ((HangyeCategoryActivity) mContext).startActivityForResult(new Intent(mContext, TagAddActivity.class).putExtra("category", mCategoryId), 999);
                } else {
                    // Unchecking lowers the shared count by one and redraws only this grid.
                    if (getDatas().get(mHolder.getmPosition()).isChecked()) {
                        getDatas().get(mHolder.getmPosition()).setChecked(false);
                        NewMaterialApplication.getInstance().setHangyeCurrentSize(NewMaterialApplication.getInstance().getHangyeCurrentSize() - 1);
                        notifyDataSetChanged();
                    } else {
                        // Single-choice mode leaves the shared count unchanged. It clears the
                        // previous choice in every row, sets the new one, and the parent redraw
                        // then rebuilds every grid.
                        if (NewMaterialApplication.getInstance().getHangyeMaxSize() == 1) {
                            //如果只能选1个,先把所有选中的全部清空
                            for (SortItem item : mParentAdapter.getDatas()) {
                                for (SortItem second : item.getChildren()) {
                                    second.setChecked(false);
                                }
                            }
                            getDatas().get(mHolder.getmPosition()).setChecked(true);
                            mParentAdapter.notifyDataSetChanged();
                        } else {
                            // Example: with a limit of 3 and 3 chips chosen, the toast shows and
                            // nothing changes; with 2 chosen, the chip is checked and the count
                            // becomes 3.
                            if (NewMaterialApplication.getInstance().getHangyeCurrentSize() >= NewMaterialApplication.getInstance().getHangyeMaxSize()) {
                                String message = "最多只能选择" + NewMaterialApplication.getInstance().getHangyeMaxSize() + "个行业";
                                ToastUtil.showShort(mContext, message);
                            } else {
                                getDatas().get(mHolder.getmPosition()).setChecked(true);
                                NewMaterialApplication.getInstance().setHangyeCurrentSize(NewMaterialApplication.getInstance().getHangyeCurrentSize() + 1);
                                notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
    }

    public void setParentAdapter(RecycleBaseAdapter<SortItem> parentAdapter) {
        this.mParentAdapter = parentAdapter;
    }

    public void setCategory(String categoryId) {
        this.mCategoryId = categoryId;
    }

}
