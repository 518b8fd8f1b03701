package com.solbevel.youcai.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * RecyclerView adapter that only asks subclasses for a layout per view type and for the binding
 * of one bean; the ViewHolderRecycleBase holders are created here.
 *
 * @param <T> the bean of one row
 */
public abstract class RecycleBaseAdapter2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    /**
     * Never null: it starts empty.
     */
    protected ArrayList<T> mDatas = new ArrayList<T>();
    /**
     * Search word that subclasses highlight in their titles; null (no highlight) unless a subclass
     * sets it.
     */
    protected String keyWord;

    public RecycleBaseAdapter2(Context context) {
        this.mContext = context;
    }

    /**
     * Layout resource of the rows of the given view type.
     */
    public abstract int onCreateLayoutItem(int viewType);

    /**
     * Fills the holder with the bean at position.
     */
    public abstract void onBindLayoutItem(ViewHolderRecycleBase holder, T bean, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderRecycleBase(LayoutInflater.from(mContext).inflate(onCreateLayoutItem(viewType), parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderRecycleBase holderRecycleBase = (ViewHolderRecycleBase) holder;
        holderRecycleBase.setmPosition(position);
        onBindLayoutItem(holderRecycleBase, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Adds one bean at the end and refreshes; a null bean only refreshes.
     */
    public void addData(T bean) {
        addData(bean, null);
    }

    /**
     * Adds one bean, then sorts the whole list with comparator (when not null) and refreshes. The
     * home page uses this to keep its sections in a fixed order whatever order they arrive in.
     */
    public void addData(T bean, Comparator<T> comparator) {
        if (bean != null) {
            mDatas.add(bean);
        }
        if (comparator != null) {
            Collections.sort(mDatas, comparator);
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
     * Replaces the contents with the list and refreshes.
     */
    public void changeData(List<T> datas) {
        mDatas.clear();
        addData(datas);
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
}
