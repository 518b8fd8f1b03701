/*
 * Supplies a share title row from a fixed layout. It binds no data, and every row reports the
 * mViewType passed to the constructor.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

public class CailiaoDaxueMyStudyCenterShareTitleAdapter extends BaseDelegateAdapter<Object> {


    public CailiaoDaxueMyStudyCenterShareTitleAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(Object data, int position) {
        return mViewType;
    }

    /**
     * Nothing here depends on the item, so binding leaves the inflated layout unchanged.
     */
    @Override
    public void onBindHolder(BaseViewHolder holder, Object data, int position) {
        
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_cailiao_daxue_my_study_center_share_title;
    }
}
