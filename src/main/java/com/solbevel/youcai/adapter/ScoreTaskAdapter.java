/*
 * Binds point-earning tasks. Each row shows an icon, a title, the reward, progress as
 * "done/total", and an action button. The button is disabled and marked completed once the task is
 * done. Tapping the button hands that row's jump definition to AppUtils.doPageJump.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.ScoreTaskBean;
import com.solbevel.youcai.utils.AppUtils;

public class ScoreTaskAdapter extends RecycleBaseAdapter<ScoreTaskBean> {

    public ScoreTaskAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_score_task, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        mHolder.setmPosition(position);
        mHolder.setImage(R.id.iv_icon,getDatas().get(position).getImg_url())
                .setText(R.id.tv_title, getDatas().get(position).getTitle())
                .setText(R.id.tv_score, "奖励 " + getDatas().get(position).getPoint() + "积分");
        mHolder.setText(R.id.tv_process, getDatas().get(position).getComplete_count() + "/" + getDatas().get(position).getTotal_count());
        // A task counts as complete only when the counts match and the total is positive. For
        // example, 3/3 disables the button, while 0/0 stays enabled as "去完成". Enabled is set in
        // both branches because rows are recycled.
        if (getDatas().get(position).getComplete_count() == getDatas().get(position).getTotal_count() && getDatas().get(position).getTotal_count() > 0) {
            mHolder.getView(R.id.tv_task).setEnabled(false);
            mHolder.setText(R.id.tv_task, "已完成");
        } else {
            mHolder.getView(R.id.tv_task).setEnabled(true);
            mHolder.setText(R.id.tv_task, "去完成");
        }
        // The click reads the holder's stored position at tap time, and setmPosition above
        // refreshes that position on every rebind. This way a recycled row jumps to the item it
        // currently shows.
        mHolder.getView(R.id.tv_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.doPageJump(mContext, getDatas().get(mHolder.getmPosition()).getJumpDic());
            }
        });


    }
}
