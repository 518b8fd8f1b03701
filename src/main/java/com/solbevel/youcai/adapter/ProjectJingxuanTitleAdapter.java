/*
 * Renders a section title row with a left heading and a right-hand link text, both fixed at
 * construction. Taps on the link are forwarded to the inherited onChildViewClickLisenter together
 * with the bound item.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;

public class ProjectJingxuanTitleAdapter extends BaseDelegateAdapter<Object> {
    /**
     * Held for the adapter's lifetime, so every bound row shows the same two strings.
     */
    private String title, rightTitle;

    public ProjectJingxuanTitleAdapter(Context context, int layoutId, String title, String rightTitle) {
        super(context, layoutId);
        this.title = title;
        this.rightTitle = rightTitle;
    }

    @Override
    public int getItemViewType(Object bean, int position) {
        return mViewType;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_project_jingxuan_title;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, final Object bean, int position) {
        holder.setText(R.id.leftTv, title);
        holder.setText(R.id.queryAllHotCourseTv, rightTitle);
        holder.setOnClickListener(R.id.queryAllHotCourseTv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the tap is ignored. The check runs at click time, so a
                // listener attached after binding still receives later taps.
                if (onChildViewClickLisenter != null) {
                    onChildViewClickLisenter.onChildViewClick(view, bean);
                }
            }
        });
    }
}
