package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.ProductCarBean;
import com.solbevel.youcai.activity.ShoppingCartActivity;

import java.util.ArrayList;

/**
 * 购物车订单列表: one row per cart order, each with its own nested list of goods that can be
 * checked and whose quantity can be changed (saved with MALL_EDIT_CAR). Every check or quantity
 * change is reported to the OnGoodsChangeListener.
 */
public class ProductCarAdapter extends RecycleBaseAdapter<ProductCarBean.CarOrder> {

    private ShoppingCartActivity.OnGoodsChangeListener onGoodsChangeListener;

    public ProductCarAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_car_order, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        mHolder.setmPosition(position);
        RecyclerView recyclerView = (RecyclerView) mHolder.getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        GoodsAdapter adapter = new GoodsAdapter(mContext);
        recyclerView.setAdapter(adapter);
        adapter.addData(getDatas().get(position).getGoodsList());
    }

    /**
     * Checked goods of all orders, in order then goods order.
     */
    public ArrayList<ProductCarBean.OderGood> getCheckedData() {
        ArrayList<ProductCarBean.OderGood> orderGoods = new ArrayList<>();
        for (ProductCarBean.OderGood oderGood : getOrderGood()) {
            if (oderGood.isChecked()) {
                orderGoods.add(oderGood);
            }
        }
        return orderGoods;
    }

    /**
     * Every order's goods in one list, checked or not.
     */
    public ArrayList<ProductCarBean.OderGood> getOrderGood() {
        ArrayList<ProductCarBean.OderGood> orderGoods = new ArrayList<>();
        for (ProductCarBean.CarOrder carOrder : getDatas()) {
            if (carOrder.getGoodsList() != null) {
                orderGoods.addAll(carOrder.getGoodsList());
            }
        }
        return orderGoods;
    }

    /**
     * Sets the edit flag on every good and redraws.
     */
    public void setEditMode(boolean isEdit) {
        for (ProductCarBean.OderGood oderGood : getOrderGood()) {
            oderGood.setEditeMode(isEdit);
        }
        notifyDataSetChanged();
    }

    /**
     * Checks or unchecks every order and all of its goods, and redraws.
     */
    public void setCheckAll(boolean check) {
        for (ProductCarBean.CarOrder carOrder : getDatas()) {
            carOrder.setChecked(check);
            if (carOrder.getGoodsList() != null) {
                for (ProductCarBean.OderGood oderGood : carOrder.getGoodsList()) {
                    oderGood.setChecked(check);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setOnGoodsChangeListener(ShoppingCartActivity.OnGoodsChangeListener onGoodsChangeListener) {
        this.onGoodsChangeListener = onGoodsChangeListener;
    }

    private void notifyGoodsChange() {
        if (onGoodsChangeListener != null) {
            onGoodsChangeListener.goodsChange();
        }
    }

    /**
     * The goods of one order: the points cart's goods list, priced in money.
     */
    private class GoodsAdapter extends ProductScoreGoodsAdapter {

        GoodsAdapter(Context context) {
            super(context);
        }

        @Override
        protected String getPriceText(ProductCarBean.OderGood good) {
            return "¥" + good.getPrice();
        }

        @Override
        protected String getDetailTitle() {
            return "商品详情";
        }

        @Override
        protected void notifyGoodsChange() {
            ProductCarAdapter.this.notifyGoodsChange();
        }
    }
}
