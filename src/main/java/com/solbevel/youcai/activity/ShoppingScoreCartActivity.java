package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.ProductScoreCarAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ProductCarBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 积分购物车: the points-mall cart (cart type 1, as points goods are added). Works like the money
 * cart: select all, edit mode to delete, and checkout of the selected goods to the points order
 * screen (CarScoreDetailActivity); totals are priced as points orders (type 11).
 */
public class ShoppingScoreCartActivity extends BaseActivity {

    private CheckBox cb_all;
    private TextView tv_money, tv_jieshuan, tv_delete;
    private LinearLayout ll_content;
    private ProductScoreCarAdapter productCarAdapter;
    /**
     * Set while goodsChange moves cb_all to match the items, so the checkbox listener does not take
     * it for a user "select all".
     */
    private boolean listChange = false;
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_score_cart);
    }

    @Override
    protected void initView() {
        setTitleText("积分购物车");
        setRightButtonText("编辑");
        cb_all = (CheckBox) findViewById(R.id.cb_all);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_jieshuan = (TextView) findViewById(R.id.tv_jieshuan);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, R.drawable.divider_gray_10));
        productCarAdapter = new ProductScoreCarAdapter(this);
        recyclerView.setAdapter(productCarAdapter);
    }

    @Override
    protected void bindEvent() {
        tv_jieshuan.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (!listChange) {
                    productCarAdapter.setCheckAll(checked);
                    showCheckedCount();
                    getTotalMoney(productCarAdapter.getCheckedData());
                }
            }
        });
        productCarAdapter.setOnGoodsChangeListener(new OnGoodsChangeListener() {
            @Override
            public void goodsChange() {
                showCheckedCount();
                getTotalMoney(productCarAdapter.getCheckedData());
                listChange = true;
                cb_all.setChecked(productCarAdapter.getCheckedData().size() == productCarAdapter.getOrderGood().size());
                listChange = false;
            }
        });
    }

    private void showCheckedCount() {
        int count = productCarAdapter.getCheckedData().size();
        tv_jieshuan.setText(count > 0 ? "结算(" + count + ")" : "结算");
        tv_delete.setText(count > 0 ? "删除(" + count + ")" : "删除");
    }

    @Override
    protected void initData() {
        loadDatas();
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_delete:
                deleteGoods();
                break;
            case R.id.tv_jieshuan:
                jieshuanGoods();
                break;
            case R.id.nav_right_text:
                TextView tv = (TextView) v;
                // The right button's text holds the mode: "编辑" switches to delete mode, "完成" back.
                if ("编辑".equals(tv.getText().toString())) {
                    tv.setText("完成");
                    tv_delete.setVisibility(View.VISIBLE);
                    tv_jieshuan.setVisibility(View.GONE);
                    productCarAdapter.setEditMode(true);
                } else if ("完成".equals(tv.getText().toString())) {
                    tv.setText("编辑");
                    tv_delete.setVisibility(View.GONE);
                    tv_jieshuan.setVisibility(View.VISIBLE);
                    productCarAdapter.setEditMode(false);
                }
                showCheckedCount();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the checkout request code; the cart reloads after returning from it.
        if (requestCode == 100) {
            loadDatas();
        }
    }

    /**
     * Prices the selected goods as one points order.
     */
    private void getTotalMoney(ArrayList<ProductCarBean.OderGood> data) {
        HashMap<String, Object> params = new HashMap<>();
        ProductCarBean requestBean = new ProductCarBean();
        ArrayList<ProductCarBean.CarOrder> orderList = new ArrayList<>();
        ProductCarBean.CarOrder carOrder = new ProductCarBean().new CarOrder();
        carOrder.setGoodsList(data);
        orderList.add(carOrder);
        requestBean.setOrderList(orderList);
        requestBean.setType(11);
        params.put("obj", new Gson().toJson(requestBean));
        RequestJavaBean<ProductCarBean> request = new RequestJavaBean<>(UrlConstants.MALL_GET_PRICE, RequestMethod.POST, ProductCarBean.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<ProductCarBean>() {
            @Override
            public void onSucceed(int what, Response<ProductCarBean> response) {
                ProductCarBean preOderBean = response.get();
                if (preOderBean != null && preOderBean.getStatus() == 1) {
                    tv_money.setText(preOderBean.getTotalAmount() + " 积分");
                }
            }

            @Override
            public void onFailed(int what, Response<ProductCarBean> response) {
            }
        }, true, true);
    }

    private void jieshuanGoods() {
        if (productCarAdapter.getCheckedData().size() > 0) {
            String keyId = "";
            HashMap<String, Integer> params = new HashMap<>();
            for (ProductCarBean.OderGood oderGood : productCarAdapter.getCheckedData()) {
                keyId = keyId + oderGood.getId() + ",";
                params.put(oderGood.getId(), oderGood.getQuantity());
            }
            if (keyId.endsWith(",")) {
                keyId = keyId.substring(0, keyId.length() - 1);
            }
            NewMaterialApplication.getInstance().addTempPages(this);
            startActivityForResult(new Intent(this, CarScoreDetailActivity.class).putExtra("keyId", keyId)
                    .putExtra("KEY_PARAMS", params).putExtra("title", "购物车购买"), 100);
        } else {
            showToast("请至少选择一个商品!");
        }
    }

    private void deleteGoods() {
        String keyId = "";
        for (ProductCarBean.OderGood oderGood : productCarAdapter.getCheckedData()) {
            // Deleting uses the cart item id, not the goods id.
            keyId = keyId + oderGood.getCart_item_id() + ",";
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", keyId);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.MALL_DELETE_CAR, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                if (response.get().getStatus() == 1) {
                    loadDatas();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    private void loadDatas() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 1);
        RequestJavaBean<ProductCarBean> request = new RequestJavaBean<>(UrlConstants.MALL_CAR_LIST, RequestMethod.POST, ProductCarBean.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<ProductCarBean>() {
            @Override
            public void onSucceed(int what, Response<ProductCarBean> response) {
                ProductCarBean productCarBean = response.get();
                productCarAdapter.clear();
                if (productCarBean != null && productCarBean.getOrderList() != null) {
                    productCarAdapter.addData(productCarBean.getOrderList());
                    if (isFirst) {
                        cb_all.setChecked(true);
                        isFirst = false;
                    } else {
                        // Unchanged values do not notify the listener; false then true reselects
                        // every freshly loaded item.
                        cb_all.setChecked(false);
                        cb_all.setChecked(true);
                    }
                    getTotalMoney(productCarAdapter.getCheckedData());
                    boolean empty = productCarBean.getOrderList().size() == 0;
                    ll_content.setVisibility(empty ? View.GONE : View.VISIBLE);
                    setRightButtonText(empty ? "" : "编辑");
                } else {
                    productCarAdapter.notifyDataSetChanged();
                    ll_content.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(int what, Response<ProductCarBean> response) {
            }
        }, true, true);
    }

    /**
     * Called by the cart adapters whenever item selection or quantity changes.
     */
    public interface OnGoodsChangeListener {
        void goodsChange();
    }
}
