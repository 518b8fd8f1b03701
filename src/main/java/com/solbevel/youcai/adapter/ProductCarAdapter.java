package com.solbevel.youcai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.online.youcai.R;
import com.solbevel.youcai.activity.CommonWebViewActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.base.RecycleBaseAdapter;
import com.solbevel.youcai.base.ViewHolderRecycleBase;
import com.solbevel.youcai.bean.ProductCarBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.activity.ShoppingCartActivity;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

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
     * The goods of one order.
     */
    private class GoodsAdapter extends RecycleBaseAdapter<ProductCarBean.OderGood> {

        GoodsAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolderRecycleBase(mInflater.inflate(R.layout.item_car_good, parent, false), viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ViewHolderRecycleBase mHolder = (ViewHolderRecycleBase) holder;
            mHolder.setmPosition(position);
            final ProductCarBean.OderGood good = getDatas().get(position);
            mHolder.setImage(R.id.iv_pic, good.getImg_url())
                    .setText(R.id.tv_title, good.getTitle())
                    .setText(R.id.tv_title2, good.getTitle2())
                    .setText(R.id.tv_price, "¥" + good.getPrice())
                    .setText(R.id.et_amount, good.getQuantity() + "");
            CheckBox cb_check = (CheckBox) mHolder.getView(R.id.cb_check);
            // The listener is cleared first, so setting the recycled box's state reports nothing.
            cb_check.setOnCheckedChangeListener(null);
            cb_check.setChecked(good.isChecked());
            cb_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    good.setChecked(((CheckBox) v).isChecked());
                    notifyGoodsChange();
                }
            });
            mHolder.getView(R.id.tv_plus).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quantity never drops below 1.
                    if (good.getQuantity() > 1) {
                        changeQuantity(good, good.getQuantity() - 1);
                    }
                }
            });
            mHolder.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeQuantity(good, good.getQuantity() + 1);
                }
            });
            mHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, CommonWebViewActivity.class)
                            .putExtra("title", "商品详情").putExtra("keyId", good.getId()));
                }
            });
        }

        /**
         * Saves the new quantity of the cart item; the row changes only once the server accepts it.
         */
        private void changeQuantity(final ProductCarBean.OderGood good, final int quantity) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", good.getCart_item_id());
            params.put("quantity", quantity);
            RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.MALL_EDIT_CAR, RequestMethod.POST, BaseResult.class);
            request.addEncryptMap(params);
            HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
                @Override
                public void onSucceed(int what, Response<BaseResult> response) {
                    if (response.get().getStatus() == 1) {
                        good.setQuantity(quantity);
                        notifyDataSetChanged();
                        notifyGoodsChange();
                    }
                }

                @Override
                public void onFailed(int what, Response<BaseResult> response) {
                }
            }, true, false);
        }
    }
}
