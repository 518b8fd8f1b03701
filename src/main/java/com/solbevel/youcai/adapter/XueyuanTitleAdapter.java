/*
 * Shows a course's videos as title rows with their duration. The checked video's title is disabled
 * and all others are enabled. Every item uses view type 0 and the item_xueyuan_title layout.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CourseVideo;

public class XueyuanTitleAdapter  extends BaseDelegateAdapter<CourseVideo> {

    public XueyuanTitleAdapter(Context context) {
        // The view type passed here is 0, the same value getItemViewType returns for every item.
        super(context, 0);
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, CourseVideo bean, int position) {
        holder.setText(R.id.titleTv,bean.getTitle())
                .setText(R.id.timeTv,bean.getDuration());
        // Both branches set the enabled state, so a recycled row does not keep the previous
        // video's disabled title.
        if(bean.isChecked()){
            holder.setEnable(R.id.titleTv,false);
        }else{
            holder.setEnable(R.id.titleTv,true);
        }
    }

    @Override
    public int getItemViewType(CourseVideo xueyuanVideoBean, int position) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_xueyuan_title;
    }
}
