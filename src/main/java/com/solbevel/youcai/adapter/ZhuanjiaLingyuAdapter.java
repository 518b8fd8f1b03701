/*
 * Shows a selectable list of expert fields in which at most maxSelectSize items, three by default,
 * can be checked. The checked state lives on each SortItem in mDatas. A click toggles that state
 * and redraws only that item, and getSelectedData gathers the checked items by scanning the whole
 * list.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 专家领域
 */
public class ZhuanjiaLingyuAdapter extends BaseDelegateAdapter<SortItem> {
    //最多选择的数量，默认是3个
    private int maxSelectSize = 3;
    private int currentSelectSize = 0;

    public ZhuanjiaLingyuAdapter(Context context) {
        super(context);
    }

    public ZhuanjiaLingyuAdapter(Context context, LayoutHelper helper) {
        super(context, helper);
    }

    @Override
    public int getItemViewType(SortItem data, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final SortItem bean, final int position) {
        holder.setText(R.id.titleTv, bean.getItem());
        // Checked items use the checked background and keep the check icon visible; unchecked
        // items get the normal background with the icon gone.
        if (bean.isChecked()) {
            holder.setBackgroundRes(R.id.titleTv, R.drawable.zj_lingyu_checked);
            holder.setGone(R.id.checkIv, false);
        } else {
            holder.setBackgroundRes(R.id.titleTv, R.drawable.zj_lingyu_normal);
            holder.setGone(R.id.checkIv, true);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection count is recomputed from the data on every click. Below the cap,
                // any item toggles. At the cap, with three items checked, a checked item can still
                // be unchecked, while tapping an unchecked one only shows a toast. If more items
                // than the cap are already checked, neither branch runs and the click changes
                // nothing.
                if (getSelectedData().size() < maxSelectSize) {
                    bean.setChecked(!bean.isChecked());
                    notifyItemChanged(position);
                } else if (getSelectedData().size() == maxSelectSize) {
                    if (bean.isChecked()) {
                        bean.setChecked(!bean.isChecked());
                        notifyItemChanged(position);
                    } else {
                        ToastUtil.showShort(mContext, "最多选择" + maxSelectSize + "项");
                    }
                }
            }
        });
    }

    /**
     * 获取被选择的数据
     */
    public ArrayList<SortItem> getSelectedData() {
        // Returns a new list on each call, in the order of mDatas. The items are the same objects,
        // so changing their checked flag changes the adapter's state.
        ArrayList<SortItem> selectData = new ArrayList<>();
        for (SortItem item : mDatas) {
            if (item.isChecked()) {
                selectData.add(item);
            }
        }
        return selectData;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_professor_lingyu;
    }
}
