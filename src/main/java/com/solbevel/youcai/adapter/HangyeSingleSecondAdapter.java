/*
 * Binds the chips of one grid nested in HangeyeSingleAdapter and toggles their selection on tap.
 * The count of chosen chips is kept in the NewMaterialApplication value stack under
 * KEY_HANGYE_SIZE, with a fixed limit of 3. Category 3156 lets only one chip in this grid be
 * checked. Each tap first calls the refresh listener supplied by the outer adapter, then either
 * opens TagAddActivity for the add-tag entry or changes the chip's checked flag.
 */
package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.activity.TagAddActivity;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.utils.ToastUtil;

public class HangyeSingleSecondAdapter extends BaseRecyclerAdapter<SortItem> {


    /**
     * Category id that is sent as text to TagAddActivity and compared with 3156 to choose
     * single-choice mode.
     */
    private int mCategoryId;
    private String content;
    private HangeyeSingleAdapter.OnRefreshClickListener onRefreshClickListener;

    public HangyeSingleSecondAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateLayoutItem(int viewType) {
        return R.layout.item_hangye_second;
    }

    @Override
    public void onBindLayoutItem(BaseViewHolder holder, final SortItem bean, int position) {
        holder.setText(R.id.titleTv, bean.getTitle());
        // The checked flag drives the selected state of the title view.
        if (bean.isChecked()) {
            holder.setSelect(R.id.titleTv, true);
        } else {
            holder.setSelect(R.id.titleTv, false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refresh callback runs before the tap is handled, so the outer adapter's
                // clearing of checked flags happens ahead of the checks below.
                if (onRefreshClickListener != null) {
                    onRefreshClickListener.onRefresh();
                }
                if ("+添加标签".equals(bean.getItem())) {
                    ((Activity) mContext).startActivityForResult(new Intent(mContext, TagAddActivity.class).putExtra("category", mCategoryId + ""), 999);
                } else {
                    if (bean.isChecked()) {
                        bean.setChecked(false);
                        // KEY_HANGYE_SIZE must already hold an Integer in the value stack, because
                        // a missing value makes the unboxing throw.
                        NewMaterialApplication.getInstance().getValueStack().put("KEY_HANGYE_SIZE", (Integer) NewMaterialApplication.getInstance().getValueStack().get("KEY_HANGYE_SIZE") - 1);
                        notifyDataSetChanged();
                    } else {
                        if (mCategoryId == 3156) {
                            //如果是单选分类(只能选1个)
                            for (SortItem d : getDatas()) {
                                d.setChecked(false);
                            }
                            bean.setChecked(true);
                            notifyDataSetChanged();
                        } else {
                            // Example: with the stored count at 3 the toast shows; at 2 the chip
                            // is checked and the count is stored as 3.
                            if ((Integer) NewMaterialApplication.getInstance().getValueStack().get("KEY_HANGYE_SIZE") >= 3) {
                                ToastUtil.showShort(mContext, "最多只能选择3个行业");
                            } else {
                                bean.setChecked(true);
                                NewMaterialApplication.getInstance().getValueStack().put("KEY_HANGYE_SIZE", (Integer) NewMaterialApplication.getInstance().getValueStack().get("KEY_HANGYE_SIZE") + 1);
                                notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCategoryId(int mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    public void setOnRefreshClickListener(HangeyeSingleAdapter.OnRefreshClickListener onRefreshClickListener) {
        this.onRefreshClickListener = onRefreshClickListener;
    }
}
