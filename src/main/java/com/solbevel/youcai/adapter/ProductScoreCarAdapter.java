/*
 * Lists points-cart orders, each row holding a nested vertical RecyclerView with a
 * ProductScoreGoodsAdapter for that order's goods. The goods-change listener set on this adapter
 * is handed to every nested adapter when its row binds. The bulk methods walk all orders and their
 * goods, set edit-mode or checked flags on the shared beans, then redraw, which rebinds the rows
 * so the nested lists show the new flags. getCheckedData and getOrderGood read those same beans to
 * collect the checked goods or all goods.
 */
package com.solbevel.youcai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.ShoppingScoreCartActivity;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.ProductCarBean;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 积分购物车订单列表，每个订单内嵌商品列表
 */
public class ProductScoreCarAdapter extends RecycleBaseAdapter<ProductCarBean.CarOrder> {
    /**
     * Passed to each nested goods adapter at bind time, so it should be set before rows bind; rows
     * bound earlier pick it up on their next rebind.
     */
    private ShoppingScoreCartActivity.OnGoodsChangeListener onGoodsChangeListener;

    public ProductScoreCarAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_car_order, parent, false);
        ViewHolderRecycleBase holder = new ViewHolderRecycleBase(view, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
        mHolder.setmPosition(position);

        RecyclerView recyclerView = (RecyclerView) mHolder.getView(R.id.recyclerView);
        // Every bind builds a fresh layout manager and goods adapter, so a recycled row never
        // shows another order's goods.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        ProductScoreGoodsAdapter adapter = new ProductScoreGoodsAdapter(mContext);
        adapter.setOnGoodsChangeListener(this.onGoodsChangeListener);
        recyclerView.setAdapter(adapter);

        // Goods are added after the adapter is attached, so the nested list draws them at once.
        adapter.addData(getDatas().get(position).getGoodsList());
    }

    /**
     * Results keep order and goods sequence: orders A (g1 checked, g2) and B (g3 checked) give
     * [g1, g3].
     */
    public ArrayList<ProductCarBean.OderGood> getCheckedData() {
        ArrayList<ProductCarBean.OderGood> orderGoods = new ArrayList<>();
        for (ProductCarBean.CarOrder carOrder : getDatas()) {
            ArrayList<ProductCarBean.OderGood> goodList = carOrder.getGoodsList();
            for (ProductCarBean.OderGood oderGood : goodList) {
                if (oderGood.isChecked()) {
                    orderGoods.add(oderGood);
                }
            }
        }
        return orderGoods;
    }
    /**
     * Returns every good of every order, checked or not, in the same order as getCheckedData.
     */
    public ArrayList<ProductCarBean.OderGood> getOrderGood() {
        ArrayList<ProductCarBean.OderGood> orderGoods = new ArrayList<>();
        for (ProductCarBean.CarOrder carOrder : getDatas()) {
            ArrayList<ProductCarBean.OderGood> goodList = carOrder.getGoodsList();
            for (ProductCarBean.OderGood oderGood : goodList) {
                orderGoods.add(oderGood);
            }
        }
        return orderGoods;
    }

    /**
     * Only the goods get the edit flag; the orders themselves are left unchanged.
     */
    public void setEditMode(boolean isEdit) {
        if (isEdit) {
            for (ProductCarBean.CarOrder carOrder : getDatas()) {
                ArrayList<ProductCarBean.OderGood> goodList = carOrder.getGoodsList();
                for (ProductCarBean.OderGood oderGood : goodList) {
                    oderGood.setEditeMode(true);
                }
            }
        } else {
            for (ProductCarBean.CarOrder carOrder : getDatas()) {
                ArrayList<ProductCarBean.OderGood> goodList = carOrder.getGoodsList();
                for (ProductCarBean.OderGood oderGood : goodList) {
                    oderGood.setEditeMode(false);
                }
            }
        }

        // Redrawing rebinds every order row, which rebuilds its nested adapter from the updated
        // goods.
        notifyDataSetChanged();
    }

    /**
     * Both each order and each of its goods get the same checked value, keeping order and goods
     * selections in step.
     */
    public void setCheckAll(boolean check) {
        if (check) {
            for (ProductCarBean.CarOrder carOrder : getDatas()) {
                carOrder.setChecked(true);
                ArrayList<ProductCarBean.OderGood> goodList = carOrder.getGoodsList();
                for (ProductCarBean.OderGood oderGood : goodList) {
                    oderGood.setChecked(true);
                }
            }
        } else {
            for (ProductCarBean.CarOrder carOrder : getDatas()) {
                carOrder.setChecked(false);
                ArrayList<ProductCarBean.OderGood> goodList = carOrder.getGoodsList();
                for (ProductCarBean.OderGood oderGood : goodList) {
                    oderGood.setChecked(false);
                }
            }
        }
        notifyDataSetChanged();
    }


    public void setOnGoodsChangeListener(ShoppingScoreCartActivity.OnGoodsChangeListener onGoodsChangeListener) {
        this.onGoodsChangeListener = onGoodsChangeListener;
    }
}
