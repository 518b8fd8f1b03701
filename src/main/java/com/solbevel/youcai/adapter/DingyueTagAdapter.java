/*
 * Shows the tags available for subscription as a recycler list with an edit mode set through
 * setmCanEdit, which rebinds all rows. In edit mode every row shows its add marker, and a tap
 * removes that tag and hands it to the OnTagEditListener with this class's simple name as the
 * source. Outside edit mode a tap runs the tag's page jump. Unlike the mine-tag list, no per-tag
 * canEdit value is checked.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.DingyueTagBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.listener.OnTagEditListener;
import com.solbevel.youcai.utils.AppUtils;

public class DingyueTagAdapter extends RecycleBaseAdapter<DingyueTagBean> {
    private boolean mCanEdit = false;
    private OnTagEditListener mOnTagEditListener;

    public DingyueTagAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_tag_channel, parent, false);
        return new ViewHolderRecycleBase(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        // The click handler reads the position kept in the holder, so it must be refreshed on each
        // bind. The full notify after a removal does that for every row.
        mHolder.setmPosition(position);
        mHolder.setText(R.id.tv_tag, getDatas().get(position).getTitle());
        if (mCanEdit) {
            mHolder.getView(R.id.tv_add).setVisibility(View.VISIBLE);
        } else {
            mHolder.getView(R.id.tv_add).setVisibility(View.GONE);
        }
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCanEdit) {
                    //  删除标签
                    if (mOnTagEditListener != null) {
                        mOnTagEditListener.onTagEdit(getDatas().remove(mHolder.getmPosition()), DingyueTagAdapter.class.getSimpleName());
                        notifyDataSetChanged();
                    }
                } else {
                    HomeBanner jumpDic = getDatas().get(mHolder.getmPosition()).getJumpDic();
                    AppUtils.doPageJump(mContext, jumpDic);
                }
            }
        });


    }

    public void setOnTagEditListener(OnTagEditListener onTagEditListener) {
        this.mOnTagEditListener = onTagEditListener;
    }

    public void setmCanEdit(boolean mCanEdit) {
        this.mCanEdit = mCanEdit;
        notifyDataSetChanged();
    }
}
