/*
 * Lists contacts by name and avatar under sticky headers, keyed by the first character of the
 * string that CharacterParser.getSelling returns for each name. getPositionForSection uses the
 * same key to find the first row for a character. Row taps go through each holder to the listener
 * set with setOnRecyclerViewListener.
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
import com.solbevel.youcai.bean.WeiboContantBean;
import com.solbevel.youcai.utils.CharacterParser;
import com.solbevel.youcai.utils.OnRecyclerViewItemClickListener;

/**
 * 联系人
 */
public class ContactRecyclerAdapter extends RecycleBaseAdapter<WeiboContantBean>
        implements StickyRecyclerHeadersAdapter<ViewHolderRecycleBase> {
    /**
     * This listener may still be null. It is handed to a holder only when that holder is bound, so
     * setting it later reaches only the rows bound after that.
     */
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public ContactRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contact, parent, false);
        return new ViewHolderRecycleBase(view, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        mHolder.setText(R.id.tv_name, getDatas().get(position).getName())
                .setImage(R.id.iv_header, getDatas().get(position).getAvatar());
        mHolder.setOnItemClickListener(onRecyclerViewItemClickListener);
        mHolder.setmPosition(position);
        // The holder acts as the row's click listener and passes the position stored just above to
        // onRecyclerViewItemClickListener.
        mHolder.getConvertView().setOnClickListener(mHolder);
    }


    @Override
    public long getHeaderId(int position) {
        // The header id is the char code of the first character returned by getSelling. For
        // example, a result starting with 'l' gives 108. A header is drawn wherever the id changes
        // between neighbouring rows, so rows with the same first character group together only if
        // they are adjacent. getSelling must return a non-empty string.
        return CharacterParser.getInstance().getSelling(mDatas.get(position).getName()).toCharArray()[0];
    }

    @Override
    public ViewHolderRecycleBase onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_char, parent, false);
        return new ViewHolderRecycleBase(view, 0);
    }

    @Override
    public void onBindHeaderViewHolder(ViewHolderRecycleBase holder, int position) {
        // The header shows that same first character as text, so its label always matches
        // getHeaderId.
        holder.setText(R.id.tv_char, CharacterParser.getInstance().getSelling(mDatas.get(position).getName()).substring(0, 1));
    }

    public void setOnRecyclerViewListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    /**
     * 根据字母获取Item的位置
     */
    public int getPositionForSection(char c) {
        // Scans from the top and returns the first row whose key character equals c, or -1 if no
        // row matches or the list is empty. The comparison is exact, so 'B' does not match 'b'.
        for (int i = 0; i < getItemCount(); i++) {
            if (CharacterParser.getInstance().getSelling(mDatas.get(i).getName()).toCharArray()[0] == c) {
                return i;
            }
        }
        return -1;
    }
}
