/*
 * Generic RecyclerView adapter whose item list is allocated at construction. It inflates the
 * layout chosen by onCreateLayoutItem and hands each item to onBindLayoutItem. Click, long-click
 * and child-click listeners are attached once per holder in onCreateViewHolder, so they must be
 * set before holders are created to take effect. When fired, they look up the item from the
 * holder's current adapter position. Insert, update and remove methods edit the list and send
 * targeted notifications; only clear triggers a full refresh.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.youcai.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的RecyclerView适配器
 *
 * @param <T> 泛型
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> mDatas = new ArrayList<>();
    protected LayoutInflater mInflater;
    private OnItemClickListener<T> mOnItemClick;
    private OnItemChildClickListener<T> mOnItemChildClick;
    private OnItemLongClickListener<T> mOnItemLongClick;
    /**
     * View ids inside each item layout whose clicks go to the child-click listener; they are set
     * together with that listener.
     */
    private int[] mChildIds;

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is final so the listeners below can read its adapter position at click time,
        // which stays correct after inserts and removes shift items.
        final BaseViewHolder holder = new BaseViewHolder(mInflater.inflate(onCreateLayoutItem(viewType), parent, false));
        if (mOnItemClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClick.onClick(v, holder, getDatas().get(holder.getAdapterPosition()));
                }
            });
        }
        if (mOnItemLongClick != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return mOnItemLongClick.onLongClick(v, holder, getDatas().get(holder.getAdapterPosition()));
                }
            });
        }
        // Child clicks are wired only when both the listener and at least one id were supplied;
        // the listener's boolean result is ignored.
        if (mOnItemChildClick != null && mChildIds != null && mChildIds.length > 0) {
            for (int id : mChildIds) {
                holder.getView(id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemChildClick.onClick(v, holder, getDatas().get(holder.getAdapterPosition()));
                    }
                });
            }
        }
        return holder;
    }

    public abstract int onCreateLayoutItem(int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates BaseViewHolder instances.
        onBindLayoutItem((BaseViewHolder) holder, getDatas().get(position), position);
    }

    public abstract void onBindLayoutItem(BaseViewHolder holder, T bean, int position);

    /**
     * Replaces any earlier ids and listener, and affects only holders created afterwards.
     */
    public void setOnItemChildClickListener(OnItemChildClickListener<T> listener, int... ids) {
        mOnItemChildClick = listener;
        mChildIds = ids;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClick = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        mOnItemLongClick = listener;
    }

    public void addData(T t) {
        getDatas().add(t);
        // The new item is announced once as a single insert at the last index.
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * After the insert, every item from position to the end is marked changed so its bound
     * position is refreshed; for example, 5 items plus one added at 2 gives 6 items and a changed
     * range of 4 starting at 2.
     */
    public void addData(int position, T t) {
        getDatas().add(position, t);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    public void addData(List<T> list) {
        if (list != null) {
            for (T t : list) {
                addData(t);
            }
        }
    }

    public void addData(int position, List<T> list) {
        if (list != null) {
            // Inserting from last to first at the same index keeps the list's order; for example,
            // [a, b] at 0 inserts b, then a, giving [a, b, ...].
            for (int i = list.size() - 1; i >= 0; i--) {
                addData(position, list.get(i));
            }
        }
    }

    public void update(int position) {
        notifyItemChanged(position);
    }

    public void update(T t) {
        // indexOf matches by equals, so the first equal item in the list is the one refreshed.
        notifyItemChanged(getDatas().indexOf(t));
    }

    public void update(int first, int last) {
        // last is passed to notifyItemRangeChanged as an item count, so update(2, 3) refreshes
        // items 2, 3 and 4.
        notifyItemRangeChanged(first, last);
    }

    public void update(List<T> list) {
        if (list != null) {
            for (T t : list) {
                update(t);
            }
        }
    }

    public void removeData(T t) {
        if (t != null) {
            // A null item is ignored; an item not in the list gives index -1, and List.remove then
            // throws IndexOutOfBoundsException.
            removeData(getDatas().indexOf(t));
        }
    }

    public void removeData(List<T> list) {
        if (list != null) {
            for (T t : list) {
                removeData(t);
            }
        }
    }

    public void removeData(int position) {
        // A position outside the list throws here, before any notification is sent.
        getDatas().remove(position);
        notifyItemRemoved(position);
        // Notifies the removed slot and then the range from that position to the new end as changed.
        notifyItemRangeChanged(position, getItemCount() - position);
    }

    public void clear() {
        // A full refresh is used because every item is gone.
        getDatas().clear();
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        return getDatas().size();
    }

    public interface OnItemChildClickListener<T> {

        boolean onClick(View childView, BaseViewHolder holder, T data);
    }

    public interface OnItemClickListener<T> {

        void onClick(View childView, BaseViewHolder holder, T data);
    }

    public interface OnItemLongClickListener<T> {

        /**
         * The returned value goes back to Android: true consumes the long press.
         */
        boolean onLongClick(View childView, BaseViewHolder holder, T data);
    }
}
