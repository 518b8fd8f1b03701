package com.solbevel.youcai.base;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.youcai.listener.OnRecyclerItemClick;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of beans. Subclasses create and bind their holders themselves
 * (usually ViewHolderRecycleBase, inflated with mInflater) and read the items with getDatas.
 *
 * @param <T> the bean of one row
 */
public abstract class RecycleBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Never null: it starts empty.
     */
    protected ArrayList<T> mDatas = new ArrayList<T>();
    /**
     * Search word that subclasses highlight in their titles; null (no highlight) unless a subclass
     * sets it.
     */
    protected String keyWord;
    /**
     * Row click listener of the pop-up menu adapters; subclasses call it from their own click
     * handlers, the base adapter never does.
     */
    protected OnRecyclerItemClick mOnItemClick;

    public RecycleBaseAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Adds one bean at the end and refreshes; a null bean only refreshes.
     */
    public void addData(T bean) {
        if (bean != null) {
            mDatas.add(bean);
        }
        notifyDataSetChanged();
    }

    /**
     * Inserts the list at position and refreshes; a null list only refreshes.
     */
    public void addData(int position, List<T> datas) {
        if (datas != null) {
            mDatas.addAll(position, datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the list and refreshes; a null list only refreshes.
     */
    public void addData(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list and refreshes.
     */
    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * The live list, not a copy.
     */
    public ArrayList<T> getDatas() {
        return mDatas;
    }

    public void setOnItemClickListener(OnRecyclerItemClick onItemClick) {
        this.mOnItemClick = onItemClick;
    }
}
