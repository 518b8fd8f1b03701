package com.solbevel.youcai.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub adapter for a vlayout DelegateAdapter: one list of beans, one LayoutHelper, and a view type
 * that subclasses return from getItemViewType. When several of these share one DelegateAdapter
 * with consistent item types, each must use its own view type, since the DelegateAdapter finds the
 * adapter that creates a holder by the type alone.
 *
 * @param <T> the bean of one item
 */
public abstract class BaseDelegateAdapter<T> extends DelegateAdapter.Adapter<BaseViewHolder> {
    protected Context mContext;
    /**
     * Never null: it starts empty.
     */
    protected ArrayList<T> mDatas = new ArrayList<T>();
    /**
     * The view type given to the constructor (0 when none was given); returned by the default
     * getItemViewType.
     */
    protected int mViewType;
    /**
     * Search word set with setHighLightText; subclasses highlight it in their titles.
     */
    protected String highLightText;
    /**
     * Search word set with setKeyWord; subclasses highlight it in their texts.
     */
    protected String keyWord;
    protected OnItemClickListener<? super T> onItemClickListener;
    protected OnItemLongClickListener<? super T> onItemLongClickListener;
    /**
     * Raw, because subclasses report other things than their bean through it (e.g. a position).
     */
    protected OnChildViewClickLisenter onChildViewClickLisenter;
    protected OnInitListener onInitListener;
    private LayoutHelper mLayoutHelper;

    public BaseDelegateAdapter(Context context) {
        this(context, 0, null);
    }

    public BaseDelegateAdapter(Context context, int viewType) {
        this(context, viewType, null);
    }

    public BaseDelegateAdapter(Context context, LayoutHelper layoutHelper) {
        this(context, 0, layoutHelper);
    }

    /**
     * A null layoutHelper means a plain vertical list (LinearLayoutHelper), unless the subclass
     * overrides onCreateLayoutHelper.
     */
    public BaseDelegateAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        this.mContext = context;
        this.mViewType = viewType;
        this.mLayoutHelper = layoutHelper == null ? new LinearLayoutHelper() : layoutHelper;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(mDatas.get(position), position);
    }

    /**
     * View type of one item. The default is the constructor's view type.
     */
    public int getItemViewType(T bean, int position) {
        return mViewType;
    }

    /**
     * Layout of the items of the given view type.
     */
    public abstract int getLayoutId(int viewType);

    /**
     * Fills the holder with the bean at position.
     */
    public abstract void onBindHolder(BaseViewHolder holder, T bean, int position);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final T bean = mDatas.get(position);
        // The item listeners are attached before onBindHolder, so a subclass that sets its own
        // listener on the item view replaces them. They are read at click time.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, bean);
                    }
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        onItemLongClickListener.onItemLongClick(v, bean);
                        return true;
                    }
                    return false;
                }
            });
        }
        onBindHolder(holder, bean, position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Adds one bean and refreshes. A null bean is skipped, but the refresh still runs.
     */
    public void addData(T bean) {
        if (bean != null) {
            mDatas.add(bean);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the list and refreshes.
     */
    public void addData(List<T> list) {
        if (list != null) {
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds one bean without refreshing, for filling an adapter before it is attached.
     */
    public void addDataOnly(T bean) {
        if (bean != null) {
            mDatas.add(bean);
        }
    }

    /**
     * Appends the list without refreshing.
     */
    public void addDataOnly(List<T> list) {
        if (list != null) {
            mDatas.addAll(list);
        }
    }

    /**
     * Empties the list and refreshes, so the view never shows rows the list no longer has.
     */
    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents with the list.
     */
    public void changeData(List<T> list) {
        mDatas.clear();
        addData(list);
    }

    /**
     * Replaces the contents with the single bean.
     */
    public void changeData(T bean) {
        mDatas.clear();
        addData(bean);
    }

    /**
     * The live list, not a copy.
     */
    public ArrayList<T> getDatas() {
        return mDatas;
    }

    public int getmViewType() {
        return mViewType;
    }

    /**
     * Keeps the search word for the next bind; it does not refresh by itself.
     */
    public void setHighLightText(String highLightText) {
        this.highLightText = highLightText;
    }

    /**
     * Keeps the search word for the next bind; it does not refresh by itself.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setOnItemClickListener(OnItemClickListener<? super T> listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<? super T> listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnChildViewClickLisenter(OnChildViewClickLisenter lisenter) {
        this.onChildViewClickLisenter = lisenter;
    }

    public void setOnInitListener(OnInitListener listener) {
        this.onInitListener = listener;
    }

    /**
     * Click listener for a child view of an item: it reports the view and the bean it was made
     * with to the adapter's OnChildViewClickLisenter, if one is set at click time.
     */
    public class ChildClick implements View.OnClickListener {
        private T bean;

        public ChildClick(T bean) {
            this.bean = bean;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onClick(View v) {
            if (onChildViewClickLisenter != null) {
                onChildViewClickLisenter.onChildViewClick(v, bean);
            }
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View v, T item);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View v, T item);
    }

    public interface OnChildViewClickLisenter<T> {
        void onChildViewClick(View childView, T data);
    }

    /**
     * Handed a view of the adapter once it has been created, with the data it was bound to.
     */
    public interface OnInitListener {
        void init(View view, Object data);
    }
}
