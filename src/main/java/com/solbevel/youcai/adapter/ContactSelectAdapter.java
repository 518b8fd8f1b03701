/*
 * Lists group members by name and avatar for selection, showing each member's checked state and
 * grouping them under sticky headers keyed by the first character of CharacterParser.getSelling
 * for the name. getPositionForSection maps a character to the first matching row. Taps go through
 * each holder to the listener set with setOnRecyclerViewListener.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.GroupMemberBean;
import com.solbevel.youcai.utils.CharacterParser;
import com.solbevel.youcai.utils.OnRecyclerViewItemClickListener;

/**
 * 联系人
 */
public class ContactSelectAdapter extends RecycleBaseAdapter<GroupMemberBean>
        implements StickyRecyclerHeadersAdapter<ViewHolderRecycleBase> {
    /**
     * This listener may be null. Each holder takes it when bound, so a listener set later reaches
     * only the rows bound after that.
     */
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public ContactSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contact_select, parent, false);
        return new ViewHolderRecycleBase(view, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        mHolder.setText(R.id.tv_name, getDatas().get(position).getName())
                .setImage(R.id.iv_header, getDatas().get(position).getImg_url());
        // The cb_status view is enabled exactly when the member is checked. Both branches set it
        // on every bind, so a recycled row never shows the previous member's state.
        if (getDatas().get(position).isChecked()) {
            mHolder.getView(R.id.cb_status).setEnabled(true);
        } else {
            mHolder.getView(R.id.cb_status).setEnabled(false);
        }

        mHolder.setOnItemClickListener(onRecyclerViewItemClickListener);
        mHolder.setmPosition(position);
        // The holder is the click listener and reports the position stored on the line before to
        // onRecyclerViewItemClickListener.
        mHolder.getConvertView().setOnClickListener(mHolder);
    }


    @Override
    public long getHeaderId(int position) {
        // The header id is the char code of the first character of the getSelling result. For
        // example, a result starting with 'w' gives 119. Headers appear where the id changes
        // between adjacent rows. getSelling must return a non-empty string.
        return CharacterParser.getInstance().getSelling(mDatas.get(position).getName()).toCharArray()[0];
    }

    @Override
    public ViewHolderRecycleBase onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_char, parent, false);
        return new ViewHolderRecycleBase(view, 0);
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolderRecycleBase holder, int position) {
        // This uses the same first character as getHeaderId, as a one-character string, so the
        // header label and the grouping agree.
        holder.setText(R.id.tv_char, CharacterParser.getInstance().getSelling(mDatas.get(position).getName()).substring(0, 1));
    }

    public void setOnRecyclerViewListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    /**
     * 根据字母获取Item的位置
     */
    public int getPositionForSection(char c) {
        // A linear scan that returns the first row whose key character equals c exactly. It
        // returns -1 when nothing matches or the list is empty.
        for (int i = 0; i < getItemCount(); i++) {
            if (CharacterParser.getInstance().getSelling(mDatas.get(i).getName()).toCharArray()[0] == c) {
                return i;
            }
        }
        return -1;
    }
}
