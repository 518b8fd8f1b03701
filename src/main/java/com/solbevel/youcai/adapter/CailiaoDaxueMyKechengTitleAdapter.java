/*
 * Binds a header row with two fixed texts and one clickable link. The data item is only passed
 * through when the link is clicked. It reuses the queryAllHotCourseTv id for its link but writes
 * its own texts into the study-center title layout.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

public class CailiaoDaxueMyKechengTitleAdapter extends BaseDelegateAdapter<Object> {


    public CailiaoDaxueMyKechengTitleAdapter(Context context, int viewType) {
        super(context, viewType);
    }

    @Override
    public int getItemViewType(Object data, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, Object bean, int position) {
        holder.setOnClickListener(R.id.queryAllHotCourseTv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is dropped while onChildViewClickLisenter is null.
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(v, bean);
                }
            }
        });
        // Both texts are written on every bind, after the listener, and replace whatever the
        // layout declares.
        holder.setText(R.id.leftTv, "已购课程");
        holder.setText(R.id.queryAllHotCourseTv, "更多");
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_cailiao_daxue_study_center_title;
    }
}
