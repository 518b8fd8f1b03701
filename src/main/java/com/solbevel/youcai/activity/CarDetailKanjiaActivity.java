package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.GoodsDuihuanDetailAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.MineLocationBean;
import com.solbevel.youcai.bean.OderParams;
import com.solbevel.youcai.bean.ProductCarBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.view.ActionSheetPaylDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 砍价商品 确定订单: "KEY_KANJIA_ID" is the bargain id, "KEY_PRODUCT_ID" the product id (both
 * Strings). The bargain order (goods, price, amount already bargained, express options) comes from
 * GET_KANJIA_MSG; the default address from MALL_MSG_ADDRESS; the order is submitted with
 * MALL_MSG_ORDER and paid through ActionSheetPaylDialog.
 */
public class CarDetailKanjiaActivity extends BaseActivity {
    /**
     * Request codes that onSucceed switches on.
     */
    private final int COMMIT_ORDER = 10;
    private final int LOAD_ADDRESS = 12;

    private GoodsDuihuanDetailAdapter goodsDetailAdapter;
    private ProductCarBean preOderBean;
    private TextView tv_userName;
    private TextView tv_tel;
    private TextView tv_shoujiandizhi;
    private TextView tv_peisongfangs;
    private TextView tv_money;
    private TextView tv_bargain;
    private TextView tv_managerAddress;
    private EditText et_remark;
    private RelativeLayout rl_hasaddress;
    private RelativeLayout rl_addAddress;
    private String expressId;
    private MineLocationBean mAddress;
    private String mKanjiaId;
    private String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_kanjia_detail);
    }

    @Override
    protected void initView() {
        setTitleText("确定订单");
        mKanjiaId = getIntent().getStringExtra("KEY_KANJIA_ID");
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_shoujiandizhi = (TextView) findViewById(R.id.tv_shoujiandizhi);
        tv_peisongfangs = (TextView) findViewById(R.id.tv_peisongfangs);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_bargain = (TextView) findViewById(R.id.tv_bargain);
        tv_managerAddress = (TextView) findViewById(R.id.tv_managerAddress);
        et_remark = (EditText) findViewById(R.id.et_remark);
        rl_hasaddress = (RelativeLayout) findViewById(R.id.rl_hasaddress);
        rl_addAddress = (RelativeLayout) findViewById(R.id.rl_addAddress);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        goodsDetailAdapter = new GoodsDuihuanDetailAdapter(this);
        goodsDetailAdapter.setListTypeString("砍价");
        recyclerView.setAdapter(goodsDetailAdapter);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.rl_addAddress).setOnClickListener(this);
        findViewById(R.id.tv_commintOrder).setOnClickListener(this);
        findViewById(R.id.tv_managerAddress).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        getKanjiaOrder();
        loadAddress();
    }

    /**
     * Loads the bargain order; the first order's first express option is the one used.
     */
    private void getKanjiaOrder() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", mKanjiaId);
        params.put("product_id", getIntent().getStringExtra("KEY_PRODUCT_ID"));
        RequestJavaBean<ProductCarBean> request = new RequestJavaBean<>(UrlConstants.GET_KANJIA_MSG, RequestMethod.POST, ProductCarBean.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<ProductCarBean>() {
            @Override
            public void onSucceed(int what, Response<ProductCarBean> response) {
                ProductCarBean mainBean = response.get();
                if (mainBean.getStatus() == 1) {
                    preOderBean = mainBean;
                    goodsDetailAdapter.clear();
                    goodsDetailAdapter.addData(preOderBean.getOrderList());
                    tv_money.setText("¥" + preOderBean.getTotalAmount());
                    tv_bargain.setText("已砍¥" + preOderBean.getTotalBargain());
                    if (preOderBean.getOrderList() != null && preOderBean.getOrderList().size() > 0
                            && preOderBean.getOrderList().get(0).getExpressList() != null
                            && preOderBean.getOrderList().get(0).getExpressList().size() > 0) {
                        ProductCarBean.ExpressBean expressBean = preOderBean.getOrderList().get(0).getExpressList().get(0);
                        expressBean.setChecked(true);
                        expressId = expressBean.getId();
                        tv_peisongfangs.setText(expressBean.getTitle());
                    }
                } else {
                    showToast(mainBean.getMsg());
                }
            }

            @Override
            public void onFailed(int what, Response<ProductCarBean> response) {
            }
        }, true, true);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_addAddress://新增地址
                startActivityForResult(new Intent(this, EditAddressActivity.class), 100);
                break;
            case R.id.tv_managerAddress://管理收货地址
                startActivityForResult(new Intent(this, ManagerAddressActivity.class), 100);
                break;
            case R.id.tv_commintOrder://提交订单
                if (preOderBean == null) {
                    return;
                }
                if (mAddress == null) {
                    showToast("请添加收货地址");
                    return;
                }
                commintOrder();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            loadAddress();
        }
    }

    /**
     * Submits the bargain order: the order list of the loaded bargain order with express id and
     * remark on its first order, the chosen address, and the bargain id.
     */
    private void commintOrder() {
        HashMap<String, Object> hashMap = new HashMap<>();
        OderParams params = new OderParams();
        params.setType(preOderBean.getType());
        params.setAcceptInfo(mAddress);
        ArrayList<ProductCarBean.CarOrder> orderLists = preOderBean.getOrderList();
        if (orderLists != null && orderLists.size() > 0) {
            orderLists.get(0).setExpress_id(expressId);
            orderLists.get(0).setRemark(et_remark.getText().toString().trim());
        }
        params.setOrderList(orderLists);
        hashMap.put("obj", new Gson().toJson(params));
        hashMap.put("bargain_id", mKanjiaId);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.MALL_MSG_ORDER, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(hashMap);
        HttpServer.getInstance().addRequest(this, COMMIT_ORDER, request, this, true, true);
    }

    private void loadAddress() {
        RequestJavaBean<BaseResult<ArrayList<MineLocationBean>>> request = new RequestJavaBean<>(UrlConstants.MALL_MSG_ADDRESS, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<MineLocationBean>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(this, LOAD_ADDRESS, request, this, true, true);
    }

    @Override
    public void onSucceed(int what, Response response) {
        switch (what) {
            case LOAD_ADDRESS:
                BaseResult<ArrayList<MineLocationBean>> addressResult = (BaseResult<ArrayList<MineLocationBean>>) response.get();
                if (addressResult.getStatus() == 1) {
                    ArrayList<MineLocationBean> ds = addressResult.getDs();
                    if (ds != null && ds.size() > 0) {
                        rl_hasaddress.setVisibility(View.VISIBLE);
                        rl_addAddress.setVisibility(View.GONE);
                        tv_managerAddress.setVisibility(View.VISIBLE);
                        for (MineLocationBean data : ds) {
                            if (data.getIs_default() == 1) {
                                mAddress = data;
                                tv_userName.setText(data.getAccept_name());
                                tv_tel.setText(data.getMobile());
                                tv_shoujiandizhi.setText("收件地址：" + data.getAddress());
                            }
                        }
                    } else {
                        mAddress = null;
                        rl_hasaddress.setVisibility(View.GONE);
                        rl_addAddress.setVisibility(View.VISIBLE);
                        tv_managerAddress.setVisibility(View.GONE);
                    }
                }
                break;
            case COMMIT_ORDER:
                BaseResult result = (BaseResult) response.get();
                // 1: created, still to be paid; 2: completed without payment.
                if (result.getStatus() == 1 || result.getStatus() == 2) {
                    try {
                        mOrderId = result.getJsonObject().getString("order_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (result.getStatus() == 1) {
                        ActionSheetPaylDialog paylDialog = new ActionSheetPaylDialog(this).builder(new IPayCallBack());
                        paylDialog.setPayMessage(mOrderId, preOderBean.getTotalAmount(), 100);
                        paylDialog.setBalanceGong(true);
                        if (!isDestroyed()) {
                            paylDialog.show();
                        }
                    } else {
                        showToast("购买成功！");
                        startActivity(new Intent(this, CommonWebViewActivity.class).putExtra("title", "订单详情").putExtra("keyId", mOrderId));
                        finish();
                    }
                } else {
                    showToast(result.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailed(int what, Response response) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NewMaterialApplication.getInstance().payResult = 100;
    }

    class IPayCallBack implements ActionSheetPaylDialog.PayCallBack {
        //0 成功，否则失败
        @Override
        public void payResult(int result, String resultStr) {
            if (result == 0) {
                startActivity(new Intent(CarDetailKanjiaActivity.this, CommonWebViewActivity.class).putExtra("title", "订单详情").putExtra("keyId", mOrderId));
                finish();
            } else {
                startActivity(new Intent(CarDetailKanjiaActivity.this, MineMallOrderActivity.class));
            }
            showToast(resultStr);
        }
    }
}
