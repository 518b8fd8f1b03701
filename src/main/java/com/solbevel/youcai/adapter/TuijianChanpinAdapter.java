/*
 * Binds TuijianChanpinBean items to item_tuijian_chanpin with one view type, showing an image and
 * a title. In edit mode it also shows the checkFl overlay for checked items.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.TuijianChanpinBean;

public class TuijianChanpinAdapter extends BaseDelegateAdapter<TuijianChanpinBean> {
    private boolean editMode;

    public TuijianChanpinAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(TuijianChanpinBean groupBean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, TuijianChanpinBean bean, int position) {
        holder.setImageUrl(mContext, R.id.imgIv, bean.getImg_url())
                .setText(R.id.titleTv, bean.getTitle());
        // checkFl is visible only when edit mode is on and the bean is checked; in every other
        // case it is GONE.
        if(editMode && bean.isChecked()){
            holder.setGone(R.id.checkFl, false);
        }else{
            holder.setGone(R.id.checkFl, true);
        }
    }

    /**
     * Only stores the flag; rows already on screen change after they are bound again.
     */
    public void setEditMode(boolean isEdit){
        editMode = isEdit;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_tuijian_chanpin;
    }
}
