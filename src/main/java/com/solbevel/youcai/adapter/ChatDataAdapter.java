/*
 * Shows MemberMultiBean rows, each with a title and an image, under sticky headers from the
 * sticky-headers library. The header key is the first character of the string that
 * CharacterParser.getInstance().getSelling returns for the row's title. getHeaderId,
 * onBindHeaderViewHolder and getPositionForSection all work out that same key, so a header's id,
 * its label and a section jump always agree. Rows next to each other with equal ids share one
 * header, so the list order decides the sections. Row clicks report the bound position to the
 * listener given to setOnRecyclerViewListener.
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
import com.solbevel.youcai.bean.MemberMultiBean;
import com.solbevel.youcai.utils.CharacterParser;
import com.solbevel.youcai.utils.OnRecyclerViewItemClickListener;

public class ChatDataAdapter extends RecycleBaseAdapter<MemberMultiBean> implements StickyRecyclerHeadersAdapter<ViewHolderRecycleBase> {

    /**
     * Stays null until setOnRecyclerViewListener is called, and row clicks are ignored while it is
     * null.
     */
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public ChatDataAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only to supply layout params; attachToRoot is false because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contact, parent, false);
        // viewType is kept on the holder, but every row uses the same item_contact layout.
        final ViewHolderRecycleBase mHolder = new ViewHolderRecycleBase(view, viewType);
        return mHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        mHolder.setText(R.id.tv_name, getDatas().get(position).getTitle())
                .setImage(R.id.iv_header, getDatas().get(position).getImg_url());
        // The position is stored on the holder so the click handler reads it when the click
        // happens, not when the handler is created.
        mHolder.setmPosition(position);
        // Each bind sets a new listener, replacing the old one, so a recycled view reports its
        // current row.
        mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onRecyclerViewItemClickListener != null){
                    onRecyclerViewItemClickListener.onItemClick(mHolder.getmPosition());
                }
            }
        });
    }

    @Override
    public long getHeaderId(int position) {
        // The id is the first key character widened to long; for example, a key starting with 'A'
        // gives id 65.
        return CharacterParser.getInstance().getSelling(mDatas.get(position).getTitle()).toCharArray()[0];
    }

    @Override
    public ViewHolderRecycleBase onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_char, parent, false);
        // Headers have only one layout, so the view type is fixed at 0.
        return new ViewHolderRecycleBase(view, 0);
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolderRecycleBase holder, int position) {
        // substring(0, 1) gives the same character that getHeaderId uses, so the label matches the
        // group.
        holder.setText(R.id.tv_char, CharacterParser.getInstance().getSelling(mDatas.get(position).getTitle()).substring(0, 1));
    }

    public void setOnRecyclerViewListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }


    /**
     * Scans the rows in order and returns the first index whose key character equals the given
     * char, or -1 if none matches; callers must handle -1 before scrolling.
     */
    public int getPositionForSection(char invite) {
        for (int i = 0; i < getItemCount(); i++) {
            if (CharacterParser.getInstance().getSelling(mDatas.get(i).getTitle()).toCharArray()[0] == invite) {
                return i;
            }
        }
        return -1;
    }
}
