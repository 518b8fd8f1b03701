/*
 * Lists redemption orders, each row holding a nested vertical list of that order's goods, shown by
 * GoodDuihuanAdaper. On every bind, the mode string and the CarDetailDuihuanActivity change
 * listener held here are handed to a new child adapter. Quantity edits in any order therefore
 * reach the single listener the owner set.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CarDetailDuihuanActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.ProductCarBean;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;

public class GoodsDuihuanDetailAdapter extends RecycleBaseAdapter<ProductCarBean.CarOrder> {
    private String mTitle;
    /**
     * Only the interface nested in CarDetailDuihuanActivity fits, matching what GoodDuihuanAdaper
     * accepts.
     */
    private CarDetailDuihuanActivity.OnGoodsChangeListener onGoodsChangeListener;

    public GoodsDuihuanDetailAdapter(Context context) {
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
        // A new vertical LinearLayoutManager replaces the nested list's previous one on every
        // bind.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The divider decoration is added only once to each nested RecyclerView, so rebinding a
        // recycled row does not add another.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecycleViewDivider(mContext, 1, 4, -1));
        }
        // A fresh child adapter per bind, so a recycled row never shows the previous order's goods
        // or handlers.
        GoodDuihuanAdaper adaper = new GoodDuihuanAdaper(mContext);
        adaper.setListTypeString(mTitle);
        // The listener is copied when the row binds; registering a new one later reaches only rows
        // bound afterwards.
        adaper.setOnGoodsChangeListener(onGoodsChangeListener);
        recyclerView.setAdapter(adaper);
        // Goods are added after the adapter is attached to the nested list.
        adaper.addData(getDatas().get(position).getGoodsList());
    }


    public void setOnGoodsChangeListener(CarDetailDuihuanActivity.OnGoodsChangeListener onGoodsChangeListener) {
        this.onGoodsChangeListener = onGoodsChangeListener;
    }

    /**
     * Call before rows bind; each child adapter takes the value during onBindViewHolder.
     */
    public void setListTypeString(String typeString) {
        this.mTitle = typeString;
    }
}
