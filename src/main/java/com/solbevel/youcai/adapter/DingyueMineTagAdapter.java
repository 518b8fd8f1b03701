/*
 * Shows the user's own subscription tags as a recycler list with an edit mode toggled by
 * setmCanEdit, which rebinds every row. Each bind stores the row position in the holder, and the
 * click handlers read that stored value. After a removal, notifyDataSetChanged rebinds the rows so
 * later ones point at their new index. Tags whose canEdit is 0 get the plain gray background and
 * never show a close icon. Other tags get the stroked background and show the close icon only in
 * edit mode. Outside edit mode a row tap runs the tag's page jump.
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

public class DingyueMineTagAdapter extends RecycleBaseAdapter<DingyueTagBean> {
    private boolean mCanEdit = false;
    private OnTagEditListener mOnTagEditListener;

    public DingyueMineTagAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_label_mine, parent, false);
        return new ViewHolderRecycleBase(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        mHolder.setmPosition(position);
        mHolder.setText(R.id.tv_tag, getDatas().get(position).getTitle());
        if (mCanEdit) {
            if (getDatas().get(position).getCanEdit() == 0) {
                mHolder.getView(R.id.iv_close).setVisibility(View.GONE);
                mHolder.getView(R.id.tv_tag).setBackgroundResource(R.drawable.bg_round_gray);
            } else {
                mHolder.getView(R.id.iv_close).setVisibility(View.VISIBLE);
                mHolder.getView(R.id.tv_tag).setBackgroundResource(R.drawable.bg_round_gray_stroken);
            }
        } else {
            if (getDatas().get(position).getCanEdit() == 0) {
                mHolder.getView(R.id.tv_tag).setBackgroundResource(R.drawable.bg_round_gray);
            } else {
                mHolder.getView(R.id.tv_tag).setBackgroundResource(R.drawable.bg_round_gray_stroken);
            }
            mHolder.getView(R.id.iv_close).setVisibility(View.GONE);
        }
        // The close listener is attached on every bind, but the icon is visible only in edit mode
        // for editable tags.
        mHolder.getView(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  删除标签
                if (mOnTagEditListener != null) {
                    // Removal happens only when a listener is set, and the listener gets the
                    // removed bean with this class's simple name as the source. Example: with tags
                    // A, B, C, closing B removes index 1 and the listener gets B. The rebind then
                    // moves C to index 1.
                    mOnTagEditListener.onTagEdit(getDatas().remove(mHolder.getmPosition()), DingyueMineTagAdapter.class.getSimpleName());
                    notifyDataSetChanged();
                }
            }
        });
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps in edit mode do nothing, so editing never triggers a page jump.
                if (!mCanEdit) {
                    HomeBanner jumpDic = getDatas().get(mHolder.getmPosition()).getJumpDic();
                    AppUtils.doPageJump(mContext, jumpDic);
                }
            }
        });


    }

    public void setmCanEdit(boolean mCanEdit) {
        this.mCanEdit = mCanEdit;
        notifyDataSetChanged();
    }

    public void setOnTagEditListener(OnTagEditListener onTagEditListener) {
        this.mOnTagEditListener = onTagEditListener;
    }
}
