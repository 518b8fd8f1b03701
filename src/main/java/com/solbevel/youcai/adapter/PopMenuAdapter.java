/*
 * Delegate adapter for one item_pop_layout cell that hosts a PopMenuView. The first bind hands the
 * PopMenuView and its item to onInitListener. After that the init flag makes every later bind do
 * nothing, so setup runs once per adapter instance.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.view.PopMenuView;

public class PopMenuAdapter extends BaseDelegateAdapter<Object> {
    private boolean init;
    public PopMenuAdapter(Context context, int viewtype, LayoutHelper helper) {
        super(context, viewtype, helper);
    }

    @Override
    public int getItemViewType(Object o, int i) {
        // The view type comes from the constructor argument, not from the item.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, Object o, int i) {
        // init is never reset, so onInitListener must be set before the first bind or setup never
        // runs.
        if(!init){
            init=true;
            PopMenuView popMenuView= (PopMenuView) holder.getView(R.id.popLayout);
            if(onInitListener!=null){
                onInitListener.init(popMenuView,o);
            }
        }
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.item_pop_layout;
    }
}
