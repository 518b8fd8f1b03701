/*
 * Shows each car order as a row holding its own nested vertical list of goods. Binding a row
 * reuses the row's inner RecyclerView and adds its divider once. It then builds a fresh
 * GoodScoreAdaper, hands it the title string and goods-change listener stored here, and loads that
 * order's goods into it. Both setters must run before rows bind, because their values are copied
 * into each inner adapter only at bind time; later changes reach only rows bound afterwards.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CarScoreDetailActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.ProductCarBean;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;

public class GoodsScoreDetailAdapter extends RecycleBaseAdapter<ProductCarBean.CarOrder> {

    /**
     * Passed down to every inner goods adapter so goods changes reach the activity; null until
     * setOnGoodsChangeListener is called.
     */
    private CarScoreDetailActivity.OnGoodsChangeListener onGoodsChangeListener;
    private String mTitle;

    public GoodsScoreDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.item_car_order, parent, false);
        return new ViewHolderRecycleBase(itemView,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        mHolder.setmPosition(position);
        RecyclerView recyclerView = (RecyclerView)mHolder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // recycled rows keep their divider, so add it only once
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 4, Color.WHITE));
        }
        // A new inner adapter is made on every bind and holds only this order's goods, so a
        // recycled row does not show the goods of the order it held before.
        GoodScoreAdaper goodScoreAdaper = new GoodScoreAdaper(mContext);
        goodScoreAdaper.setListTypeString(mTitle);
        goodScoreAdaper.setOnGoodsChangeListener(onGoodsChangeListener);
        recyclerView.setAdapter(goodScoreAdaper);
        goodScoreAdaper.addData(getDatas().get(position).getGoodsList());
    }

    public void setOnGoodsChangeListener(CarScoreDetailActivity.OnGoodsChangeListener onGoodsChangeListener) {
        this.onGoodsChangeListener = onGoodsChangeListener;
    }

    public void setListTypeString(String mTitle) {
        this.mTitle = mTitle;
    }
}
