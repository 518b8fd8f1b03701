/*
 * Drives the order-confirmation screen. On start it sends the chosen goods (ids from the "keyId"
 * extra, quantities from "KEY_PARAMS") and the starting coupon to the price endpoint, fills the
 * goods list and totals from the reply, and loads the user's addresses. Later edits to quantities,
 * the coupon or the points switch resend the flattened goods list to the same endpoint, and each
 * reply replaces preOderBean and redraws the totals. Submitting copies delivery, invoice, email
 * and remark into the first order of preOderBean and posts it; the reply opens the pay sheet,
 * opens the order-detail page, or shows the server message. Requests carry the what codes held in
 * the constant fields so the shared onSucceed can tell their replies apart.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.GoodsDetailAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.FapiaoBean;
import com.solbevel.youcai.bean.MineLocationBean;
import com.solbevel.youcai.bean.OderParams;
import com.solbevel.youcai.bean.PaySuccessEvent;
import com.solbevel.youcai.bean.ProductCarBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.listener.OnGoodsChangeListener;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.ActionSheetPaylDialog;
import com.solbevel.youcai.view.SwitchButton;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * 确定订单
 *
 */
public class CarDetailActivity extends BaseActivity {

    private TextView tv_userName;
    private TextView tv_tel;
    private TextView tv_shoujiandizhi;
    private TextView tv_peisongfangs;
    private TextView tv_money;
    private TextView tv_managerAddress;
    private RecyclerView recyclerView;
    private GoodsDetailAdapter goodsDetailAdapter;
    private RelativeLayout rl_hasaddress;
    private RelativeLayout rl_addAddress;
    private RelativeLayout rl_fapiao;
    /**
     * Default address picked from the last address reply; it stays null until an address flagged
     * as default arrives, and commintOrder sends it as is.
     */
    private MineLocationBean mAddress;
    /**
     * Id of the delivery option preselected from the first order's express list; commintOrder
     * copies it into the submitted order.
     */
    private String expressId;
    private SwitchButton sb_fapiao;
    private SwitchButton sb_score;
    /**
     * Mirrors the invoice switch; it decides both the need_invoice flag and whether mFapiaoBean is
     * attached on submit.
     */
    private boolean needFapiao;
    /**
     * Latest price reply, replaced by every recalculation; commintOrder edits and submits its
     * order list, so a submit always uses the most recent totals.
     */
    private ProductCarBean preOderBean;
    private FapiaoBean mFapiaoBean;
    private EditText et_remark;
    private String mTitle;
    private TextView tv_youhui;
    private TextView tv_score_messgae;
    private String mOrderId;
    /**
     * Request codes for startActivityForResult; onActivityResult matches on these three values.
     */
    private final int COMPUTER_PRICE = 101;
    private int REFRESH_INVOICE = 100;
    private int commitOrderType;  //提交订单时的类型
    private int REFRESH_ADDRESS = 99;
    /**
     * What codes passed to HttpServer; they must stay distinct so onSucceed can dispatch each
     * reply to the right branch.
     */
    private final int COMMIT_ORDER = 10;
    private final int LOAD_ADDRESS = 12;
    private final int GET_TOTAL_MONEY = 13;
    /**
     * Flat list of every good in every adapter order, rebuilt from the adapter whenever goods
     * change; getTotalMoney sends it for recalculation.
     */
    private ArrayList<ProductCarBean.OderGood> goodBeans;
    /**
     * Type sent with the first price request; it stays 0 when the "title" extra matches none of
     * the titles handled in initView.
     */
    private int preOrderType;
    /**
     * Points flag sent to the price endpoint, 1 when the points switch is on and 0 otherwise.
     */
    private int user_score;
    /**
     * Latch so a failed payment opens the order list at most once per activity instance.
     */
    private boolean isOk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detail);
        NewMaterialApplication.getInstance().addTempPages(this);
    }

    @Override
    protected void initView() {
        // Must run before bindEvent, which attaches listeners to the adapter and the switches
        // created here.
        setStatusBarColor(R.color.white);
        setTitleText("确定订单");
        PreferencesUtils.putBoolean(this, "cardetail", true);
        mTitle = getIntent().getStringExtra("title");
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_shoujiandizhi = (TextView) findViewById(R.id.tv_shoujiandizhi);
        tv_peisongfangs = (TextView) findViewById(R.id.tv_peisongfangs);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_managerAddress = (TextView) findViewById(R.id.tv_managerAddress);
        tv_youhui = (TextView) findViewById(R.id.tv_youhui);
        tv_score_messgae = (TextView) findViewById(R.id.tv_score_messgae);
        et_remark = (EditText) findViewById(R.id.et_remark);
        rl_hasaddress = (RelativeLayout) findViewById(R.id.rl_hasaddress);
        rl_addAddress = (RelativeLayout) findViewById(R.id.rl_addAddress);
        sb_fapiao = (SwitchButton) findViewById(R.id.sb_fapiao);
        sb_score = (SwitchButton) findViewById(R.id.sb_score);
        rl_fapiao = (RelativeLayout) findViewById(R.id.rl_fapiao);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        goodsDetailAdapter = new GoodsDetailAdapter(this);
        // The "title" extra picks the order type sent with the price and submit requests and tells
        // the adapter how to show the list; both cart and direct purchase use type 9, and an
        // unknown title leaves both types at 0.
        if ("购物车购买".equals(mTitle)) {
            preOrderType = 9;
            commitOrderType = 9;
            goodsDetailAdapter.setListTypeString("购物车购买");
        } else if ("直接购买".equals(mTitle)) {
            preOrderType = 9;
            commitOrderType = 9;
            goodsDetailAdapter.setListTypeString("直接购买");
        } else if ("材料云课堂".equals(mTitle)) {
            preOrderType = 15;
            commitOrderType = 15;
            goodsDetailAdapter.setListTypeString("材料云课堂");
        } else if ("CMF会员".equals(mTitle)) {
            preOrderType = 18;
            commitOrderType = 18;
            goodsDetailAdapter.setListTypeString("CMF会员");
        } else if ("付费新闻".equals(mTitle)) {
            preOrderType = 20;
            commitOrderType = 20;
            goodsDetailAdapter.setListTypeString("付费新闻");
        }
        recyclerView.setAdapter(goodsDetailAdapter);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.rl_peisongfangs).setOnClickListener(this);
        findViewById(R.id.rl_fapiao).setOnClickListener(this);
        findViewById(R.id.rl_addAddress).setOnClickListener(this);
        findViewById(R.id.rl_youhuiquan).setOnClickListener(this);
        findViewById(R.id.tv_commintOrder).setOnClickListener(this);
        findViewById(R.id.tv_managerAddress).setOnClickListener(this);
        findViewById(R.id.tv_shareToWx).setOnClickListener(this);
        // Quantity edits in the adapter flatten every order's goods back into goodBeans and ask
        // the server for a new price. For example, two orders holding 2 and 1 goods give a
        // three-entry list.
        goodsDetailAdapter.setOnGoodsChangeListener(new OnGoodsChangeListener() {
            @Override
            public void goodsChange() {
                goodBeans.clear();
                for (ProductCarBean.CarOrder carOrder : goodsDetailAdapter.getDatas()) {
                    ArrayList<ProductCarBean.OderGood> orList = carOrder.getGoodsList();
                    goodBeans.addAll(orList);
                }
                getTotalMoney();
            }
        });
        //开发票
        sb_fapiao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                needFapiao = isChecked;
                if (isChecked) {
                    findViewById(R.id.fapiaoLl).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.fapiaoLl).setVisibility(View.GONE);
                }
            }
        });
        // Turning points on or off stores 1 or 0 in user_score and recalculates at once, so the
        // total shown always matches the switch.
        sb_score.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    user_score = 1;
                } else {
                    user_score = 0;
                }
                getTotalMoney();
            }
        });
        // Prefills the email field only for a logged-in user; commintOrder reads this field
        // whatever its content.
        if (NewMaterialApplication.getInstance().isLogin()) {
            EditText emailEt = findViewById(R.id.emailEt);
            emailEt.setText(NewMaterialApplication.getInstance().getUserInfo().getEmail());
        }
    }

    @Override
    protected void initData() {
        // Read before getPreOrder because that request sends couponId; with no "KEY_COMPONID"
        // extra it starts at 0.
        couponId = getIntent().getIntExtra("KEY_COMPONID", 0);
        getPreOrder();
        loadAddress();
    }

    private void getPreOrder() {
        String id = getIntent().getStringExtra("keyId");
        // Optional map from good id to quantity; ids missing from it keep a quantity of 1.
        HashMap<String, Integer> maps = (HashMap<String, Integer>) getIntent().getSerializableExtra("KEY_PARAMS");
        // "keyId" must be present, as a comma-separated list of good ids; each id becomes one
        // good.
        String[] ids = id.split(",");
        ArrayList<ProductCarBean.OderGood> goodBeans = new ArrayList<>();
        for (String s : ids) {
            // OderGood is an inner class, so a throwaway ProductCarBean supplies the enclosing
            // instance it needs.
            ProductCarBean.OderGood good = new ProductCarBean().new OderGood();
            good.setId(s);
            good.setQuantity(1);
            goodBeans.add(good);
        }
        // Applies the quantities by matching ids. For example, "a,b" with {"b": 3} gives a at
        // quantity 1 and b at quantity 3. Keys with no matching id are ignored, and a repeated id
        // gets the quantity on every copy.
        if (maps != null) {
            Set<Map.Entry<String, Integer>> entrys = maps.entrySet();
            for (Map.Entry<String, Integer> stringIntegerEntry : entrys) {
                for (ProductCarBean.OderGood good : goodBeans) {
                    if (good.getId().equals(stringIntegerEntry.getKey())) {
                        good.setQuantity(stringIntegerEntry.getValue());
                    }
                }
            }
        }
        HashMap<String, Object> map = new HashMap<>();
        ProductCarBean requestBean = new ProductCarBean();
        ArrayList<ProductCarBean.CarOrder> beans = new ArrayList<>();
        ProductCarBean.CarOrder order = new ProductCarBean().new CarOrder();
        order.setGoodsList(goodBeans);
        order.setCoupon_id(couponId);
        beans.add(order);
        // The request holds a single order with all goods and the starting coupon; the server
        // splits it into the order list that comes back.
        requestBean.setOrderList(beans);
        requestBean.setType(preOrderType);
        Gson gson = new Gson();
        String json = gson.toJson(requestBean);
        map.put("obj", json);
        RequestJavaBean<ProductCarBean> beanRequestJavaBean = new RequestJavaBean<>(UrlConstants.MALL_GET_PRICE, RequestMethod.POST, ProductCarBean.class);
        beanRequestJavaBean.addEncryptMap(map);
        // Uses its own listener and what code 0, so this reply never reaches the shared onSucceed.
        HttpServer.getInstance().addRequest(mContext, 0, beanRequestJavaBean, new RequestListener<ProductCarBean>() {
            @Override
            public void onSucceed(int what, Response<ProductCarBean> response) {
                preOderBean = response.get();
                if (preOderBean != null) {
                    // The field goodBeans is first created here, from what the adapter now holds,
                    // so later recalculations send the goods exactly as the server returned them.
                    goodsDetailAdapter.addData(preOderBean.getOrderList());
                    CarDetailActivity.this.goodBeans = new ArrayList<>();
                    for (ProductCarBean.CarOrder carOrder : goodsDetailAdapter.getDatas()) {
                        ArrayList<ProductCarBean.OderGood> orList = carOrder.getGoodsList();
                        CarDetailActivity.this.goodBeans.addAll(orList);
                    }
                    tv_money.setText("¥" + preOderBean.getTotalAmount());
                    // Only the first option of the first order is preselected and marked checked;
                    // with no options, expressId stays null.
                    if (preOderBean.getOrderList() != null && preOderBean.getOrderList().get(0) != null && preOderBean.getOrderList().get(0).getExpressList() != null && preOderBean.getOrderList().get(0).getExpressList().size() > 0) {
                        ProductCarBean.ExpressBean beanExpress = preOderBean.getOrderList().get(0).getExpressList().get(0);
                        beanExpress.setChecked(true);
                        expressId = beanExpress.getId();
                        tv_peisongfangs.setText(beanExpress.getTitle());
                    }
                    // Code from here on reads the first order without checking that it exists. A
                    // non-zero coupon discount wins over the count of usable coupons, and the text
                    // color switches between two fixed values.
                    if (preOderBean.getOrderList().get(0).getCoupon_price() != 0) {
                        tv_youhui.setText("优惠了" + preOderBean.getOrderList().get(0).getCoupon_price() + "元");
                    } else {
                        //可用优惠券数量
                        int count = preOderBean.getOrderList().get(0).getUsable_coupon_count();
                        if (count > 0) {
                            tv_youhui.setText("可用优惠券" + count + "张");
                            tv_youhui.setTextColor(Color.parseColor("#FFA821"));
                        } else {
                            tv_youhui.setText("无优惠券");
                            tv_youhui.setTextColor(Color.parseColor("#333333"));
                        }
                    }
                    // Keeps the coupon the server actually applied, so later recalculations send
                    // the same coupon.
                    couponId = preOderBean.getOrderList().get(0).getCoupon_id();
                    if (preOderBean.getOrderList().get(0).getCan_use_point() == 1) {
                        // When the switch changes here and its listener from bindEvent fires,
                        // user_score becomes 1 and a recalculation with points is requested.
                        sb_score.setChecked(true);
                        tv_score_messgae.setText("共" + preOderBean.getOrderList().get(0).getPoint() + "积分，可抵扣" + preOderBean.getOrderList().get(0).getPoint_money() + "元");
                    } else {
                        sb_score.setEnabled(false);
                        tv_score_messgae.setText("该订单不能使用积分抵扣");
                    }
                    // The invite panel is hidden only when the per-invite reduction is exactly the
                    // string "0"; any other value, including null, shows it.
                    if (!"0".equals(preOderBean.getOrderList().get(0).getReduction_per_invite())) {
                        findViewById(R.id.ll_shareView).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tv_lijian)).setText("¥" + preOderBean.getOrderList().get(0).getReduction_per_invite());
                        ((TextView) findViewById(R.id.tv_yijian)).setText("- ¥" + preOderBean.getOrderList().get(0).getReduction_by_invite());
                    } else {
                        findViewById(R.id.ll_shareView).setVisibility(View.GONE);
                    }
                    ((TextView) findViewById(R.id.jifenTv)).setText("付款后送达" + preOderBean.getOrderList().get(0).getGet_point_amount() + "积分");
                }
            }

            @Override
            public void onFailed(int what, Response<ProductCarBean> response) {

            }
        }, true, false);

    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.rl_addAddress:
                startActivityForResult(new Intent(this, EditAddressActivity.class), REFRESH_ADDRESS);
                break;
            case R.id.rl_fapiao:
                // The invoice screen receives the current total and the last invoice so it can
                // prefill; before the price arrives the tap does nothing.
                if (preOderBean != null) {
                    startActivityForResult(new Intent(this, InvoiceActivity.class).putExtra("KEY_INVOICE_MONEY", preOderBean.getTotalAmount()).putExtra("keyBean", mFapiaoBean), REFRESH_INVOICE);
                }
                break;
            case R.id.rl_peisongfangs:
                // The sheet lists only the delivery method already chosen from the price reply.
                new ActionSheetDialog(this).builder().addSheetItem(tv_peisongfangs.getText().toString(), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {

                    }
                }).setTitle("请选择配送方式").create().show();
                break;
            case R.id.tv_managerAddress:
                startActivityForResult(new Intent(this, ManagerAddressActivity.class), REFRESH_ADDRESS);
                break;
            case R.id.rl_youhuiquan:
                //确认订单优惠券选择时  数据为订单中的优惠券列表
                if (preOderBean != null) {
                    // The coupon list goes through the application's shared store under "keyBean"
                    // instead of the intent; the chosen id comes back through COMPUTER_PRICE.
                    NewMaterialApplication.getInstance().put("keyBean", preOderBean.getOrderList().get(0).getCouponList());
                    startActivityForResult(new Intent(this, QuanTicketActivity.class).putExtra("title", "使用优惠券"), COMPUTER_PRICE);
                }
                break;
            case R.id.tv_commintOrder:
                commintOrder();
                break;
            case R.id.tv_shareToWx:
                startActivity(new Intent(mContext,CommonWebViewActivity.class).putExtra("title","邀请好友送会员"));
                break;
        }
    }

    /**
     * Coupon sent with every price request; it is set from the intent, from the first price reply
     * and from the coupon picker.
     */
    private int couponId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and unknown request codes are ignored.
        if (resultCode == RESULT_OK) {
            // Both the add-address and the manage-address screens return with this code, and
            // either way the list is fetched again.
            if (requestCode == REFRESH_ADDRESS) {
                loadAddress();
            } else if (requestCode == COMPUTER_PRICE) {//选择优惠券时
                if (data != null) {
                    // A result without "keyId" sets couponId to 0 before recalculating.
                    couponId = data.getIntExtra("keyId", 0);
                    getTotalMoney();
                }
            } else if (requestCode == REFRESH_INVOICE) {
                // An empty result resets the label to the prompt text and clears mFapiaoBean.
                mFapiaoBean = (FapiaoBean) data.getSerializableExtra("keyBean");
                if (mFapiaoBean != null) {
                    ((TextView) findViewById(R.id.tv_fapiao_title)).setText(mFapiaoBean.getInvoice_title());
                } else {
                    ((TextView) findViewById(R.id.tv_fapiao_title)).setText("如需开具发票请填写");
                }
            }
        }
    }

    private void commintOrder() {
        // Nothing is submitted until the first price reply has arrived.
        if (preOderBean == null) {
            return;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        OderParams params = new OderParams();
        params.setType(commitOrderType);
        params.setAcceptInfo(mAddress);
        // This is the list inside preOderBean itself, so the values set below stay on it and are
        // sent again on a later submit.
        ArrayList<ProductCarBean.CarOrder> carOrderArrayList = preOderBean.getOrderList();
        if (carOrderArrayList != null && carOrderArrayList.size() > 0) {
            carOrderArrayList.get(0).setExpress_id(expressId);
            carOrderArrayList.get(0).setNeed_invoice(needFapiao ? 1 : 0);
            // need_invoice is always set, but the invoice details are attached only while the
            // switch is on.
            if (needFapiao) {
                carOrderArrayList.get(0).setInvoiceInfo(mFapiaoBean);
            }
            carOrderArrayList.get(0).setEmail(StringUtil.nullStrToEmpty(((EditText) findViewById(R.id.emailEt)).getText().toString()));
            carOrderArrayList.get(0).setRemark(et_remark.getText().toString().trim());
        }
        params.setOrderList(carOrderArrayList);
        String sjon = new Gson().toJson(params);
        hashMap.put("obj", sjon);
        RequestJavaBean<BaseResult> javaBean = new RequestJavaBean<>(UrlConstants.MALL_MSG_ORDER, RequestMethod.POST, BaseResult.class);
        javaBean.addEncryptMap(hashMap);
        // The reply comes back to onSucceed under COMMIT_ORDER.
        HttpServer.getInstance().addRequest(this, COMMIT_ORDER, javaBean, this, true, true);
    }

    private void showPayDialog(String id, String money) {
        // Saved for IPayCallBack, which opens the detail page for this order after a successful
        // payment.
        mOrderId = id;
        ActionSheetPaylDialog paylDialog = new ActionSheetPaylDialog(this).builder(new IPayCallBack());
        paylDialog.setPayMessage(id, money, 100);
        paylDialog.setBalanceGong(true);
        // A reply that arrives after the activity is destroyed does not try to show a window.
        if (!isDestroyed()) {
            paylDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the application-wide payResult to 100 whenever this page is destroyed.
        NewMaterialApplication.getInstance().payResult = 100;
    }

    @Override
    public void onSucceed(int what, Response response) {
        switch (what) {
            case LOAD_ADDRESS: {
                // The cast matches the TypeToken type given in loadAddress.
                BaseResult<ArrayList<MineLocationBean>> result = (BaseResult<ArrayList<MineLocationBean>>) response.get();
                if (result.getStatus() == 1) {
                    ArrayList<MineLocationBean> beans = result.getDs();
                    if (beans != null && beans.size() > 0) {
                        rl_hasaddress.setVisibility(View.VISIBLE);
                        rl_addAddress.setVisibility(View.GONE);
                        tv_managerAddress.setVisibility(View.VISIBLE);
                        // If several addresses are flagged default, the last one wins; if none is,
                        // the address panel still shows but mAddress and its text keep their
                        // earlier values.
                        for (MineLocationBean bean : beans) {
                            if (bean.getIs_default() == 1) {
                                mAddress = bean;
                                bindDefaultAddress(bean);
                            }
                        }
                    } else {
                        rl_hasaddress.setVisibility(View.GONE);
                        rl_addAddress.setVisibility(View.VISIBLE);
                        tv_managerAddress.setVisibility(View.GONE);
                    }
                }
            }
            break;
            case GET_TOTAL_MONEY: {
                // Replaces the field so commintOrder and the invoice screen use the recalculated
                // order and total; the goods list in the adapter is not redrawn.
                preOderBean = (ProductCarBean) response.get();
                if (preOderBean.getStatus() == 1) {
                    tv_money.setText("¥" + preOderBean.getTotalAmount());
                    if (preOderBean.getOrderList().get(0).getCoupon_price() != 0) {
                        tv_youhui.setText("优惠了" + preOderBean.getOrderList().get(0).getCoupon_price() + "元");
                    } else if (preOderBean.getOrderList().get(0).getCoupon_price() != 0) {
                        tv_youhui.setText("优惠了" + preOderBean.getOrderList().get(0).getCoupon_price() + "元");
                    } else {
                        //可用优惠券数量
                        int count = preOderBean.getOrderList().get(0).getUsable_coupon_count();
                        if (count > 0) {
                            tv_youhui.setText("可用优惠券" + count + "张");
                            tv_youhui.setTextColor(Color.parseColor("#FFA821"));
                        } else {
                            tv_youhui.setText("无优惠券");
                            tv_youhui.setTextColor(Color.parseColor("#333333"));
                        }
                    }
                    if (preOderBean.getOrderList().get(0).getCan_use_point() == 1) {
                        // Resets the switch to the state that was just sent, so it matches the
                        // price shown.
                        sb_score.setChecked(user_score == 1);
                        tv_score_messgae.setText("共" + preOderBean.getOrderList().get(0).getPoint() + "积分，可抵扣" + preOderBean.getOrderList().get(0).getPoint_money() + "元");
                    } else {
                        sb_score.setEnabled(false);
                        tv_score_messgae.setText("该订单不能使用积分抵扣");
                    }
                    if (!"0".equals(preOderBean.getOrderList().get(0).getReduction_per_invite())) {
                        findViewById(R.id.ll_shareView).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tv_lijian)).setText("¥" + preOderBean.getOrderList().get(0).getReduction_per_invite());
                        ((TextView) findViewById(R.id.tv_yijian)).setText("- ¥" + preOderBean.getOrderList().get(0).getReduction_by_invite());
                    } else {
                        findViewById(R.id.ll_shareView).setVisibility(View.GONE);
                    }
                    ((TextView) findViewById(R.id.jifenTv)).setText("付款后送达" + preOderBean.getOrderList().get(0).getGet_point_amount() + "积分");
                }
            }
            break;
            case COMMIT_ORDER: {
                BaseResult result = (BaseResult) response.get();
                if (result.getStatus() == 1) {
                    // If the reply has no "order_id", the exception is logged and the pay sheet
                    // gets a null id.
                    String id = null;
                    try {
                        id = result.getJsonObject().getString("order_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The amount shown in the pay sheet comes from the latest price reply, not
                    // from the submit reply.
                    showPayDialog(id, preOderBean.getTotalAmount());
                } else if (result.getStatus() == 2) {
                    showToast("购买成功！");
                    // Status 2 means the order needs no payment step; other RxBus subscribers hear
                    // of the purchase and the detail page opens directly.
                    RxBus.getDefault().post(new PaySuccessEvent(2));
                    String orderId = null;
                    try {
                        orderId = result.getJsonObject().getString("order_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startActivity(new Intent(this, CommonWebViewActivity.class).putExtra("title", "订单详情").putExtra("keyId", orderId));
                } else {
                    showToast(result.getMsg());
                }
            }
            break;
        }
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    private void loadAddress() {
        // The TypeToken keeps the full generic type so Gson can build the nested list of addresses
        // that erasure would otherwise lose.
        RequestJavaBean<BaseResult<ArrayList<MineLocationBean>>> beanRequestJavaBean = new RequestJavaBean<>(UrlConstants.MALL_MSG_ADDRESS, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<MineLocationBean>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(this, LOAD_ADDRESS, beanRequestJavaBean, this, true, true);
    }

    private void bindDefaultAddress(MineLocationBean bean) {
        tv_userName.setText(bean.getAccept_name());
        tv_tel.setText(bean.getMobile());
        tv_shoujiandizhi.setText("收件地址：" + bean.getAddress());
    }

    private void getTotalMoney() {
        RequestJavaBean<ProductCarBean> javaBean = new RequestJavaBean<>(UrlConstants.MALL_GET_PRICE, RequestMethod.POST, ProductCarBean.class);
        HashMap<String, Object> map = new HashMap<>();
        // A new local object that shadows the field; the field preOderBean changes only when the
        // GET_TOTAL_MONEY reply arrives.
        ProductCarBean preOderBean = new ProductCarBean();
        ArrayList<ProductCarBean.CarOrder> beans = new ArrayList<>();
        ProductCarBean.CarOrder order = new ProductCarBean().new CarOrder();
        order.setGoodsList(goodBeans);
        order.setCoupon_id(couponId);
        // Unlike the first request, this one carries the points flag, so toggling points changes
        // the recalculated total.
        order.setUse_point(user_score);
        beans.add(order);
        preOderBean.setOrderList(beans);
        Gson gson = new Gson();
        String json = gson.toJson(preOderBean);
        map.put("obj", json);
        javaBean.addEncryptMap(map);
        // Shares the price URL with getPreOrder, but the reply goes to onSucceed under
        // GET_TOTAL_MONEY.
        HttpServer.getInstance().addRequest(this, GET_TOTAL_MONEY, javaBean, this, true, true);
    }

    /**
     * Receives the pay sheet's outcome; success opens the detail page for mOrderId, and every
     * outcome shows the sheet's message.
     */
    class IPayCallBack implements ActionSheetPaylDialog.PayCallBack {
        //0 成功，否则失败
        @Override
        public void payResult(int result, String resultStr) {
            if (result == 0) {
                startActivity(new Intent(CarDetailActivity.this, CommonWebViewActivity.class).putExtra("title", "订单详情").putExtra("keyId", mOrderId));
            } else {
                // Any failure opens the order list, guarded by isOk so repeated failure callbacks
                // open it only once.
                if (!isOk) {
                    isOk = true;
                    startActivity(new Intent(CarDetailActivity.this, MineMallOrderActivity.class));
                }
            }
            // The toast shows for success and failure alike, after any navigation has started.
            showToast(resultStr);
        }
    }

}
