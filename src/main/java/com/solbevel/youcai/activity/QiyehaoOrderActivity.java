/*
 * Shows the confirmation page for a paid enterprise-account order and submits it. The item comes
 * from the "keyBean" intent extra and fills the logo, name and both price labels, and a tips
 * request fills tipTv. The invoice switch shows or hides the invoice section. The invoice row
 * opens InvoiceActivity for a result, and the returned invoice is kept in mFapiaoBean. The pay
 * button builds a one-item order, posts it as JSON, and passes the returned order id and amount to
 * a pay dialog. A pay result of 0 opens the feedback page and closes this one.
 */
package com.solbevel.youcai.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.FapiaoBean;
import com.solbevel.youcai.bean.OderParams;
import com.solbevel.youcai.bean.ProductCarBean;
import com.solbevel.youcai.bean.QiyehaoDetialBean;
import com.solbevel.youcai.bean.TipsBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetPaylDialog;
import com.solbevel.youcai.view.SwitchButton;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 确认付费版企业号订单
 */
public class QiyehaoOrderActivity extends BaseActivity {

    /**
     * Follows the switch. commintOrder attaches an invoice only when this is true and mFapiaoBean
     * is non-null, so an invoice that was filled in is dropped if the switch is turned off.
     */
    private boolean needFapiao = false;

    /**
     * Set once in initView. If the extra is missing it stays null, and the guards in onClickEvent
     * make both the invoice row and the pay button do nothing.
     */
    private QiyehaoDetialBean mQiyehaoDetailBean;

    /**
     * Request code given to startActivityForResult and matched again in onActivityResult.
     */
    private int REFRESH_INVOICE = 100;

    /**
     * Last invoice returned by InvoiceActivity. It is sent back in as "keyBean" so the earlier
     * entry can be edited, and it is null until a result arrives.
     */
    private FapiaoBean mFapiaoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_qiyehao);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("确认付费版企业号订单");
        mQiyehaoDetailBean = (QiyehaoDetialBean) getIntent().getSerializableExtra("keyBean");
        if(mQiyehaoDetailBean!=null){
            Glide.with(mContext).load(StringUtil.addPrestrIf(mQiyehaoDetailBean.getLogo())).into(((ImageView) findViewById(R.id.logoIv)));
            ((TextView) findViewById(R.id.titleTv)).setText(mQiyehaoDetailBean.getEnterprise_name());
            ((TextView) findViewById(R.id.priceTv1)).setText("¥"+mQiyehaoDetailBean.getPrice());
            ((TextView) findViewById(R.id.priceTv2)).setText("¥"+mQiyehaoDetailBean.getPrice());

        }
        ((SwitchButton) findViewById(R.id.switchBtn)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Hiding the section does not clear mFapiaoBean, so switching back on restores the
                // earlier invoice.
                needFapiao = isChecked;
                if(needFapiao){
                    findViewById(R.id.fapiaoLl).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.fapiaoLl).setVisibility(View.GONE);
                }
            }
        });
        // The email is prefilled only for a logged-in user. It stays editable and is read from the
        // field when the order is submitted.
        if(NewMaterialApplication.getInstance().isLogin()){
            ((EditText) findViewById(R.id.emailEt)).setText(NewMaterialApplication.getInstance().getUserInfo().getEmail());
        }
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.rl_fapiao).setOnClickListener(this);
        findViewById(R.id.payBtnTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Asks for the tips text with type 18; only tipTv depends on it.
        getWengxintishi(18);

    }

    private void getWengxintishi(int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        Type type1 = new TypeToken<BaseResult<TipsBean>>() {
        }.getType();
        RequestJavaBean<BaseResult<TipsBean>> requestJavaBean = new RequestJavaBean<BaseResult<TipsBean>>(UrlConstants.GET_TIPS, RequestMethod.POST, type1);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<TipsBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<TipsBean>> response) {
                BaseResult<TipsBean> baseResult = response.get();
                // Only status 1 updates the tip; other statuses and failed requests leave tipTv
                // unchanged.
                if (baseResult.getStatus() == 1) {
                    TipsBean ds = baseResult.getDs();
                    ((TextView) findViewById(R.id.tipTv)).setText(ds.getInfo());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<TipsBean>> response) {
            }
        }, true, false);
    }


    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_fapiao:
                if(mQiyehaoDetailBean!=null){
                    // Passes the price as the invoice amount, plus the current invoice so the form
                    // can be prefilled.
                    startActivityForResult(new Intent(this, InvoiceActivity.class).putExtra("KEY_INVOICE_MONEY", mQiyehaoDetailBean.getPrice()).putExtra("keyBean", mFapiaoBean), REFRESH_INVOICE);
                }
                break;
            case R.id.payBtnTv:
                if(mQiyehaoDetailBean!=null){
                    commintOrder();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result changes nothing. An OK result with no bean clears mFapiaoBean and
        // resets the title to the prompt text.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REFRESH_INVOICE) {
                mFapiaoBean = (FapiaoBean) data.getSerializableExtra("keyBean");
                if (mFapiaoBean != null) {
                    ((TextView) findViewById(R.id.tv_fapiao_title)).setText(mFapiaoBean.getInvoice_title());
                } else {
                    ((TextView) findViewById(R.id.tv_fapiao_title)).setText("如需开具发票请填写");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 提交订单
     */
    private void commintOrder() {
        // OderGood and CarOrder are inner classes, so each one needs an enclosing ProductCarBean
        // instance; a throwaway one is created here.
        ProductCarBean.OderGood oderGood = new ProductCarBean().new OderGood();
        oderGood.setId(mQiyehaoDetailBean.getEnterprise_id());
        // The order always holds exactly one good: this enterprise account, quantity 1.
        oderGood.setQuantity(1);
        ArrayList<ProductCarBean.OderGood> orderGoodList = new ArrayList<>();
        orderGoodList.add(oderGood);
        ProductCarBean.CarOrder carOrder = new ProductCarBean().new CarOrder();
        carOrder.setGoodsList(orderGoodList);
        if (needFapiao&&mFapiaoBean!=null) {
            carOrder.setNeed_invoice(1);
            carOrder.setInvoiceInfo(mFapiaoBean);
        }
        // Taken from the field at submit time, so any edit after the prefill is sent.
        carOrder.setEmail(StringUtil.nullStrToEmpty(((EditText) findViewById(R.id.emailEt)).getText().toString()));
        ArrayList<ProductCarBean.CarOrder> orderList = new ArrayList<>();
        orderList.add(carOrder);
        OderParams oderParams = new OderParams();
        oderParams.setType(14);
        oderParams.setOrderList(orderList);
        HashMap<String, Object> params = new HashMap<>();
        // The whole order object is serialized with Gson and sent as a single string under the key
        // "obj".
        params.put("obj", new Gson().toJson(oderParams));
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.MALL_MSG_ORDER, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult rs = response.get();
                if (rs.getStatus() == 1) {
                    try {
                        // A missing order_id or totalAmount throws JSONException, which is only
                        // printed, so no pay dialog appears.
                        String order_id = rs.getJsonObject().getString("order_id");
                        String totalAmount = rs.getJsonObject().getString("totalAmount");
                        showPayDialog(order_id, totalAmount);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }


    private void showPayDialog(String orderId, String totalAmount) {
        ActionSheetPaylDialog actionSheetDialog = new ActionSheetPaylDialog(this).builder(new IPayCallBack());
        actionSheetDialog.setPayMessage(orderId, totalAmount, 100);
        // The response can arrive after the activity has been destroyed, and showing a dialog on a
        // destroyed activity would fail.
        if (!isDestroyed()) {
            actionSheetDialog.show();
        }
    }

    class IPayCallBack implements ActionSheetPaylDialog.PayCallBack {
        @Override
        public void payResult(int requestCode, String errorMsg) {
            // Code 0 counts as paid: temporary pages are cleared, the feedback page opens with the
            // same bean, and this activity finishes. Any other code only shows errorMsg.
            if (requestCode == 0) {
                NewMaterialApplication.getInstance().clearTempPages();
                startActivity(new Intent(mContext,QiyehaoFeedBackActivity.class).putExtra("keyBean", mQiyehaoDetailBean));
                finish();
            } else {
                showToast(errorMsg);
            }
        }
    }
}
