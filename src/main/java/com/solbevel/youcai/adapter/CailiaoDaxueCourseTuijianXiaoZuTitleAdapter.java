/*
 * Supplies a single fixed title row, item_cailiao_daxue_course_taolu_xiaozu_title, for a
 * delegate-adapter list, and every item reports the view type given to the constructor.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

public class CailiaoDaxueCourseTuijianXiaoZuTitleAdapter extends BaseDelegateAdapter<Object> {
    public CailiaoDaxueCourseTuijianXiaoZuTitleAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(Object bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_cailiao_daxue_course_taolu_xiaozu_title;
    }

    /**
     * Binds nothing, because the layout's content never depends on the item.
     */
    @Override
    public void onBindHolder(BaseViewHolder holder, Object bean, int position) {

    }

}
