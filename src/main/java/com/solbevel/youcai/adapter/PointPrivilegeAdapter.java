/*
 * Binds PointPrivilegeBean items into item_point_privilege rows of a RecyclerView, showing icon,
 * title, button label and summary text with the progress view hidden. A tap on the task label
 * passes that item's jump data to AppUtils.doPageJump.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.PointPrivilegeBean;
import com.solbevel.youcai.utils.AppUtils;

public class PointPrivilegeAdapter extends RecycleBaseAdapter<PointPrivilegeBean> {

    public PointPrivilegeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_point_privilege,parent,false),viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderRecycleBase mHolder= (ViewHolderRecycleBase) holder;
        // The position is stored on the holder so the click listener below, which runs later,
        // reads the position of the latest bind.
        mHolder.setmPosition(position);
        mHolder.setImage(R.id.iv_icon,getDatas().get(position).getImg_url())
                .setText(R.id.tv_title,getDatas().get(position).getTitle())
                .setText(R.id.tv_task,getDatas().get(position).getBtn_title())
                .setText(R.id.tv_score,getDatas().get(position).getZhaiyao());
        // INVISIBLE hides the progress view but keeps its space in the row layout.
        mHolder.getView(R.id.tv_process).setVisibility(View.INVISIBLE);
        // A new listener is set on every bind and replaces the one left on a recycled view.
        mHolder.getView(R.id.tv_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.doPageJump(mContext,getDatas().get(mHolder.getmPosition()).getJumpDic());
            }
        });
    }
}
