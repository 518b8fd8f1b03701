/*
 * Shows a course's videos as numbered items. The label is index plus one, so index 0 shows "1".
 * The checked video's number is disabled and all others are enabled.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CourseVideo;

public class XueyuanNumAdapter  extends BaseDelegateAdapter<CourseVideo> {

    public XueyuanNumAdapter(Context context) {
        // The view type passed here is 0, the same value getItemViewType returns for every item.
        super(context, 0);
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, CourseVideo bean, int position) {
        holder.setText(R.id.numTv,(bean.getIndex()+1)+"");
        // Both branches set the enabled state, so a recycled item never keeps another video's
        // state.
        if(bean.isChecked()){
            holder.setEnable(R.id.numTv,false);
        }else{
            holder.setEnable(R.id.numTv,true);
        }
    }

    @Override
    public int getItemViewType(CourseVideo xueyuanVideoBean, int position) {
        return 0;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_xueyuan_num;
    }
}
