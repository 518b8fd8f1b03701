/*
 * Shows a section title whose text is chosen by the view type given at construction. The value 3
 * gives "赚积分", 6 gives "赚现金" and 9 gives "福利免费送". Any other value leaves the layout's own text in
 * place. The same view type is passed to the base adapter and also kept locally for the binding
 * choice.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

public class FulisheItemTitleAdapter extends BaseDelegateAdapter<Object> {

    /**
     * Copy of the constructor's viewType, read only by onBindHolder to pick the title text.
     */
    private int viewType;

    public FulisheItemTitleAdapter(Context context, LayoutHelper helper, int viewType) {
        super(context, viewType, helper);
        this.viewType = viewType;
    }

    @Override
    public int getItemViewType(Object bean, int position) {
        // Returns the inherited mViewType rather than the local copy, so the recycler view keys
        // holders on the base class's value.
        return mViewType;
    }


    @Override
    public void onBindHolder(BaseViewHolder holder, Object bean, int position) {
        // Checks of this kind are exact matches, so a view type outside 3, 6 and 9 sets no text at
        // all.
        if (viewType == 3) {
            holder.setText(R.id.tvTitle, "赚积分");
        } else if (viewType == 6) {
            holder.setText(R.id.tvTitle, "赚现金");
        } else if (viewType == 9) {
            holder.setText(R.id.tvTitle, "福利免费送");
        }
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_fulishe_title;
    }


}
