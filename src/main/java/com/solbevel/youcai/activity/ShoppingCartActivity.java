/*
 * Shows the user's shopping cart, lets them tick goods, asks the server to price the ticked goods,
 * and then either deletes them or passes them on to checkout. loadDatas fills ProductCarAdapter
 * and re-ticks the select-all box; the box's listener then checks every row and requests a price.
 * Later tick changes arrive through goodsChange or the select-all listener. Both relabel the
 * checkout and delete buttons with the ticked count and request a new total. The listChange flag
 * stops goodsChange's own setChecked call from flowing back into setCheckAll. Returning from
 * checkout with request code 100, or a successful delete, reloads the list. Every reload stores
 * the goods count and broadcasts "KEY_NOTIFY_CAR_COUNT".
 */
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
import com.solbevel.youcai.adapter.ProductCarAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.ProductCarBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class ShoppingCartActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private CheckBox cb_all;
    private TextView tv_money,tv_jieshuan,tv_delete;
    private ProductCarAdapter productCarAdapter;
    /**
     * True only while goodsChange is syncing the select-all box, so the box's listener skips that
     * change.
     */
    private boolean listChange = false;
    /**
     * Holds the most recent price response; it is replaced on every successful price request.
     */
    private ProductCarBean preOderBean;
    /**
     * Marks the first successful load, which needs only a single setChecked(true) to tick
     * everything.
     */
    boolean isFirst = true;
    private LinearLayout ll_content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingcart);
    }

    @Override
    protected void initView() {
        setTitleText("购物车");
        setRightButtonText("编辑");

        cb_all = (CheckBox) findViewById(R.id.cb_all);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_jieshuan = (TextView) findViewById(R.id.tv_jieshuan);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        ll_content = findViewById(R.id.ll_content);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        RecycleViewDivider divider = new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,
                1, R.drawable.divider_gray_10);
        recyclerView.addItemDecoration(divider);
        productCarAdapter = new ProductCarAdapter(this);
        recyclerView.setAdapter(productCarAdapter);
    }

    @Override
    protected void bindEvent() {
        tv_jieshuan.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        cb_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // While goodsChange syncs the box, this does nothing, so the user's individual
                // ticks are not overwritten by a check-all or uncheck-all.
                if(listChange != true){
                    if (checked) {
                        productCarAdapter.setCheckAll(true);
                        // The labels show the ticked count; with 3 goods ticked the checkout text
                        // becomes "结算(3)".
                        tv_jieshuan.setText("结算(" + productCarAdapter.getCheckedData().size() + ")");
                        tv_delete.setText("删除(" + productCarAdapter.getCheckedData().size() + ")");
                    } else {
                        productCarAdapter.setCheckAll(false);
                        tv_jieshuan.setText("结算");
                        tv_delete.setText("删除");
                    }
                    // Runs for both ticking and unticking; after an uncheck-all the request is
                    // sent with an empty goods list.
                    getTotalMoney(productCarAdapter.getCheckedData());
                }

            }
        });

        // Invoked by the adapter when row ticks change. It relabels the buttons and requests a new
        // price, then syncs select-all. For example, with 2 of 3 goods ticked the box is cleared,
        // but listChange keeps the listener from clearing the remaining rows.
        productCarAdapter.setOnGoodsChangeListener(new OnGoodsChangeListener() {
            @Override
            public void goodsChange() {
                if (productCarAdapter.getCheckedData().size() > 0) {
                    tv_jieshuan.setText("结算(" + productCarAdapter.getCheckedData().size() + ")");
                    tv_delete.setText("删除(" + productCarAdapter.getCheckedData().size() + ")");
                } else {
                    tv_jieshuan.setText("结算");
                    tv_delete.setText("删除");
                }
                getTotalMoney(productCarAdapter.getCheckedData());

                listChange=true;
                if(productCarAdapter.getCheckedData().size()!=productCarAdapter.getOrderGood().size()){

                    cb_all.setChecked(false);
                }else{
                    cb_all.setChecked(true);
                }
                listChange=false;
            }
        });
    }

    /**
     * Wraps the ticked goods in a single CarOrder inside a new ProductCarBean and sends it as JSON
     * under "obj" through the encrypted parameter map. The total is shown only when the response
     * has status 1; a failed or rejected request leaves the previous amount on screen.
     */
    private void getTotalMoney(ArrayList<ProductCarBean.OderGood> data) {
        HashMap<String, Object> params = new HashMap<>();
        ProductCarBean productCarBean1 = new ProductCarBean();
        ArrayList<ProductCarBean.CarOrder> orderList = new ArrayList<>();
        // CarOrder is an inner class, so it must be created from an enclosing ProductCarBean
        // instance.
        ProductCarBean.CarOrder carOrder = new ProductCarBean().new CarOrder();
        carOrder.setGoodsList(data);
        orderList.add(carOrder);
        productCarBean1.setOrderList(orderList);
        params.put("obj", new Gson().toJson(productCarBean1));
        RequestJavaBean<ProductCarBean> request = new RequestJavaBean<>(UrlConstants.MALL_GET_PRICE, RequestMethod.POST, ProductCarBean.class);
        request.addEncryptMap(params);
        RequestListener<ProductCarBean> requestListener = new RequestListener<ProductCarBean>() {
            @Override
            public void onSucceed(int what, Response<ProductCarBean> response) {
                preOderBean = response.get();
                if (preOderBean != null && preOderBean.getStatus() == 1) {
                    tv_money.setText("¥" + preOderBean.getTotalAmount());
                }
            }

            @Override
            public void onFailed(int what, Response<ProductCarBean> response) {

            }
        };
        // Every request in this class uses id 0 and has its own listener, so the what argument is
        // never used to tell responses apart.
        HttpServer.getInstance().addRequest(this, 0, request, requestListener, true, true);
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
            // The button's current text is the only record of edit mode. Edit mode shows delete
            // and hides checkout; leaving edit mode relabels checkout with the count even when it
            // is zero, for example "结算(0)".
            case R.id.nav_right_text:
                TextView tv = (TextView) v;
                if ("编辑".equals(tv.getText())) {
                    tv.setText("完成");
                    tv_delete.setVisibility(View.VISIBLE);
                    tv_delete.setText("删除(" + productCarAdapter.getCheckedData().size() + ")");
                    tv_jieshuan.setVisibility(View.GONE);
                    productCarAdapter.setEditMode(true);
                    Logger.e(productCarAdapter.getCheckedData());
                } else if ("完成".equals(tv.getText())) {
                    tv.setText("编辑");
                    tv_delete.setVisibility(View.GONE);
                    tv_jieshuan.setVisibility(View.VISIBLE);
                    tv_jieshuan.setText("结算(" + productCarAdapter.getCheckedData().size() + ")");
                    productCarAdapter.setEditMode(false);
                    Logger.e(productCarAdapter.getCheckedData());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 matches the request code used in jieshuanGoods; the list is reloaded whatever
        // resultCode checkout returns.
        if (requestCode == 100) {
            loadDatas();
        }
    }

    /**
     * Sends the ticked goods to CarDetailActivity as a comma-joined id string and an
     * id-to-quantity map. Ticking ids a and b gives "a,b". Because the map is keyed by id,
     * repeated ids keep only the last quantity, while the id string still lists each one. With
     * nothing ticked, only a toast is shown.
     */
    private void jieshuanGoods() {
        if (productCarAdapter != null && productCarAdapter.getCheckedData().size() > 0) {
            String keyId = "";
            HashMap<String,Integer> params = new HashMap<>();

            for (ProductCarBean.OderGood oderGood : productCarAdapter.getCheckedData()) {
                keyId = keyId + oderGood.getId() + ",";
                params.put(oderGood.getId(),oderGood.getQuantity());
            }
            // Strips the single trailing comma left by the loop.
            if (keyId.endsWith(",")) {
                keyId = keyId.substring(0, keyId.length() - 1);
            }
            NewMaterialApplication.getInstance().addTempPages(this);
            Intent intent = new Intent(this, CarDetailActivity.class).putExtra("keyId", keyId).putExtra("KEY_PARAMS",params).putExtra("title","购物车购买");
            startActivityForResult(intent, 100);
        } else {
            showToast("请至少选择一个商品!");
        }
    }

    /**
     * Joins the cart item ids rather than the goods ids, and keeps the trailing comma, so items 7
     * and 9 are sent as "7,9,". With nothing ticked an empty string is sent. The list reloads only
     * when the result status is 1.
     */
    private void deleteGoods() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        String keyId = "";
        for (ProductCarBean.OderGood oderGood : productCarAdapter.getCheckedData()) {
            keyId = keyId + oderGood.getCart_item_id() + ",";
        }
        params.put("id", keyId);
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.MALL_DELETE_CAR, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        RequestListener<BaseResult> requestListener = new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    loadDatas();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        };
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, requestListener, true, true);
    }

    /**
     * Clears the adapter before adding the new order list, so a reload replaces rows instead of
     * appending. A null body just empties the list. Either way, the stored cart count and
     * broadcast are refreshed.
     */
    private void loadDatas() {
        RequestJavaBean<ProductCarBean> request = new RequestJavaBean<>(UrlConstants.MALL_CAR_LIST, RequestMethod.POST, ProductCarBean.class);
        RequestListener<ProductCarBean> requestListener = new RequestListener<ProductCarBean>() {
            @Override
            public void onSucceed(int what, Response<ProductCarBean> response) {
                ProductCarBean productCarBean = response.get();
                if (productCarBean != null) {
                    productCarAdapter.clear();
                    productCarAdapter.addData(productCarBean.getOrderList());
                    //添加数据后判断全选
                    if (isFirst) {
                        //第一次加载
                        cb_all.setChecked(true);
                        isFirst = false;
                    } else {
                        // Unticking first guarantees a real change to ticked, so the listener runs
                        // setCheckAll(true) on the new rows even if the box was already ticked.
                        cb_all.setChecked(false);
                        cb_all.setChecked(true);
                    }
                    // Requests a price for whatever the adapter reports as ticked once the box has
                    // been re-ticked.
                    getTotalMoney(productCarAdapter.getCheckedData());
                    //判断是否有数据显示相应的布局
                    if (productCarBean.getOrderList().size()==0) {
                        // An empty cart hides the content area and blanks the right button, so
                        // edit mode cannot be entered.
                        ll_content.setVisibility(View.GONE);
                        setRightButtonText("");
                    }else {
                        ll_content.setVisibility(View.VISIBLE);
                        setRightButtonText("编辑");
                    }
                }else {
                    productCarAdapter.clear();
                    productCarAdapter.notifyDataSetChanged();
                }
                notifyCarCount();
            }

            @Override
            public void onFailed(int what, Response<ProductCarBean> response) {
            }
        };

        HttpServer.getInstance().addRequest(this, 0, request, requestListener, true, true);
    }

    private void notifyCarCount(){
        // The count saved is the number of goods the adapter holds after this load, not the number
        // ticked.
        PreferencesUtils.putInt(this, "keyCount", productCarAdapter.getOrderGood().size());
        sendBroadcast(new Intent().setAction("KEY_NOTIFY_CAR_COUNT"));
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * The adapter calls this to report changes in ticks; goodsChange holds the handling for the
     * cart screen.
     */
    public interface OnGoodsChangeListener {
        void goodsChange();
    }
}
