/*
 * Lists group notices with title, display time and content, and opens the page described by a
 * notice's jump data when its row is tapped.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.GroupMessage;
import com.solbevel.youcai.utils.AppUtils;

/**
 * 通知
 */
public class GroupTongzhiAdapter extends RecycleBaseAdapter<GroupMessage> {
    public GroupTongzhiAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_tongzhi, parent, false);
        return new ViewHolderRecycleBase(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        mHolder.setmPosition(position);
        // Fields are set on every bind, overwriting whatever a recycled holder showed last.
        mHolder.setText(R.id.tv_title, getDatas().get(position).getTitle())
                .setText(R.id.tv_time, getDatas().get(position).getAdd_time_show())
                .setText(R.id.tv_content, getDatas().get(position).getContent());
        // The row is looked up through getmPosition when tapped, so a recycled holder opens the
        // notice it currently shows rather than the one it was first bound to.
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.doPageJump(mContext,getDatas().get(mHolder.getmPosition()).getJumpDic());
            }
        });

    }
}
