/*
 * Shows a course description. If it is longer than 140 characters, only the first 140 plus "..."
 * are shown, with a toggle row that expands and collapses the text. Shorter descriptions are shown
 * in full and the toggle is hidden. Whether the text is expanded is kept only in the toggle's
 * label text, not on the bean.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.bean.CourseInfo;

/**
 * 课程信息适配器
 */
public class XueyuanCouseInfoAdapter extends BaseDelegateAdapter<CourseInfo> {

    public XueyuanCouseInfoAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(CourseInfo xueyuanVideoBean, int position) {
        return mViewType;
    }

    @Override
    public void onBindHolder(final BaseViewHolder holder, CourseInfo bean, int position) {
        // description must be non-null, since its length is read right away.
        final String description = bean.getDescription();
        // For example, a 200-character text shows its first 140 characters plus "..." with the
        // toggle. A text of exactly 140 characters takes the else branch and shows in full.
        if(description.length()>140){
            holder.setText(R.id.contentTv, description.substring(0,140)+"...");
            holder.setGone(R.id.showMoreRl, false);
            // Resetting the label on every bind makes a recycled row start collapsed, which
            // matches the truncated text set just above.
            holder.setText(R.id.tipTv,"展开更多");
            holder.setOnClickListener(R.id.showMoreRl, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current label decides the direction: "展开更多" switches to the full text
                    // and the label "隐藏显示"; any other label truncates again and restores "展开更多".
                    if("展开更多".equals(((TextView)holder.getView(R.id.tipTv)).getText().toString())){
                        holder.setText(R.id.contentTv, description);
                        holder.setText(R.id.tipTv,"隐藏显示");
                    }else{
                        holder.setText(R.id.contentTv, description.substring(0,140)+"...");
                        holder.setText(R.id.tipTv,"展开更多");
                    }
                }
            });
        }else{
            holder.setText(R.id.contentTv, description);
            holder.setGone(R.id.showMoreRl, true);
        }

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_couseinfo;
    }
}
