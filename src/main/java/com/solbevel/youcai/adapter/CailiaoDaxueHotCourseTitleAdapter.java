/*
 * Binds a title row that has no data of its own. Its only behaviour is passing a click on
 * queryAllHotCourseTv, together with the bound item, to the child-click listener it inherits from
 * BaseDelegateAdapter.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

public class CailiaoDaxueHotCourseTitleAdapter extends BaseDelegateAdapter<Object> {


    public CailiaoDaxueHotCourseTitleAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(Object data, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, Object bean, int position) {
        // The listener is attached again on each bind, so a click always reports the item bound
        // last. Nothing happens while onChildViewClickLisenter is null.
        holder.setOnClickListener(R.id.queryAllHotCourseTv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(v, bean);
                }
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_cailiao_daxue_hotcourse_title;
    }
}
