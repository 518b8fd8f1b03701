/*
 * Lists orders, each row holding a nested vertical list of that order's goods, shown by
 * GoodAdaper. On each bind, the mode string and goods-change listener held here are passed to a
 * new child adapter. As a result, quantity changes in any order reach the one listener the owner
 * registered.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.ProductCarBean;
import com.solbevel.youcai.listener.OnGoodsChangeListener;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;

public class GoodsDetailAdapter extends RecycleBaseAdapter<ProductCarBean.CarOrder> {
    private String mTitle;
    private OnGoodsChangeListener onGoodsChangeListener;

    public GoodsDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_car_order, parent, false);
        return new ViewHolderRecycleBase(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        mHolder.setmPosition(position);
        RecyclerView recyclerView = (RecyclerView) mHolder.getView(R.id.recyclerView);
        // A new LinearLayoutManager is set on every bind, replacing any left on a recycled row.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Dividers are added only on the first bind. A recycled RecyclerView keeps the dividers it
        // already had.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecycleViewDivider(mContext, 1, 4, -1));
        }
        // A new child adapter on each bind means a recycled row does not keep the goods of the
        // order it showed before.
        GoodAdaper adaper = new GoodAdaper(mContext);
        adaper.setListTypeString(mTitle);
        // Passed at bind time, so changing this field afterwards affects only rows bound later.
        adaper.setOnGoodsChangeListener(onGoodsChangeListener);
        recyclerView.setAdapter(adaper);
        // The order's goods are supplied after the child adapter is attached to the nested list.
        adaper.addData(getDatas().get(position).getGoodsList());
    }


    public void setOnGoodsChangeListener(OnGoodsChangeListener onGoodsChangeListener) {
        this.onGoodsChangeListener = onGoodsChangeListener;
    }

    /**
     * Must be set before rows bind, since each new child adapter copies it during
     * onBindViewHolder.
     */
    public void setListTypeString(String typeString) {
        this.mTitle = typeString;
    }
}
