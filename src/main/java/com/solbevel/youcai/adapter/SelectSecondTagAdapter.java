/*
 * Shows SortItem titles as selectable tags. Their checked state lives in the items themselves, and
 * clicks change it according to the SelectMode set through setSelectType. A click rewrites the
 * checked flags in mDatas and then refreshes the whole adapter. onBindHolder then redraws every
 * tag's enabled state from those flags.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.SelectMode;
import com.solbevel.youcai.bean.SortItem;

public class SelectSecondTagAdapter extends BaseDelegateAdapter<SortItem> {

    private SelectMode selectMode;

    public SelectSecondTagAdapter(Context context, LayoutHelper mHelper, int mViewType) {
        super(context, mViewType, mHelper);
    }

    @Override
    public int getItemViewType(SortItem data, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final SortItem bean, int position) {
        holder.setText(R.id.tagTv, bean.getTitle());
        // A checked tag is drawn disabled, so the enabled state is what marks the selection on
        // screen. Both branches are needed because holders are recycled.
        if (bean.isChecked()) {
            holder.setEnable(R.id.tagTv, false);
        } else {
            holder.setEnable(R.id.tagTv, true);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // setSelectType must be called before the first click, because switching on a null
                // selectMode throws NullPointerException.
                switch (selectMode) {
                    case SINGLE_SINGLE:
                        for (SortItem item : mDatas) {
                            item.setChecked(false);
                        }
                        bean.setChecked(true);
                        break;
                    case SINGLE_MULTI:
                        bean.setChecked(!bean.isChecked());
                        break;
                    case DOUBLE_SINGLE:
                        for (SortItem item : mDatas) {
                            item.setChecked(false);
                        }
                        bean.setChecked(true);
                        break;
                    case DOUBLE_MULTI:
                        // When a tag titled "不限" or "全部" is being turned on, every check is
                        // cleared first, so it ends up the only checked tag. For example, with A
                        // and B checked, clicking it clears A and B, and the toggle below checks
                        // it. Clicking it again only unchecks it, and clicking another tag never
                        // clears it.
                        if("不限".equals(bean.getTitle()) || "全部".equals(bean.getTitle())) {
                            if (bean.isChecked() == false) {
                                for (SortItem item : mDatas) {
                                    item.setChecked(false);
                                }
                            }
                        }
                        bean.setChecked(!bean.isChecked());
                        break;
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_select_second;
    }

    public void setSelectType(SelectMode selectType) {
        this.selectMode = selectType;
    }

}
