/*
 * Lets the user buy a Weibo VIP plan: fetches the plan list, lets one be selected, then opens a
 * payment sheet for it. loadPayType fills HuiyuanPriceAdapter from the server, and the adapter's
 * child-click callback keeps at most one plan checked. Confirming copies the checked plan into
 * typeBean, which showPayDialog reads for the order. IPayCallBack receives the payment result and
 * closes the screen when it succeeds.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.HuiyuanPriceAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.VipTypeBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.PayUtils;
import com.solbevel.youcai.view.ActionSheetPaylDialog;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

/**
 * 购买微博vip
 */
public class HuiyuanVBuyActivity extends BaseActivity {

    /**
     * Holds the plan list; each VipTypeBean's checked flag is the selection state read by toPay.
     */
    private HuiyuanPriceAdapter mAdapter;
    /**
     * The plan chosen at confirm time; set in toPay and read by showPayDialog.
     */
    private VipTypeBean typeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huiyuan_buy_v);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("购买微博VIP");
        setRightButtonText("VIP特权");
        RecyclerView recyclerView = findViewById(R.id.vipTypeRc);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        // Colour #00000000 has alpha zero, so the 1-pixel divider adds spacing but draws nothing
        // visible.
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext,RecyclerView.VERTICAL,1, Color.parseColor("#00000000")));
        mAdapter = new HuiyuanPriceAdapter(this);
        mAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<VipTypeBean>() {
            @Override
            public void onChildViewClick(View childView, VipTypeBean item) {
                // Only a tap on clickView changes the selection; it clears every plan's flag, then
                // checks the tapped one, so one plan stays checked.
                if(childView.getId() == R.id.clickView){
                    for (VipTypeBean bean : mAdapter.getDatas()) {
                        bean.setChecked(false);
                    }
                    item.setChecked(true);
                    // Redraws the whole list so the previously checked row is also refreshed.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.comfirmTv).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadPayType();
    }

    @Override
    protected void onClickEvent(View v) {
        int id = v.getId();
        if(id == R.id.comfirmTv){
            toPay();
        }else if(id == R.id.nav_right_text){
            Intent intent = new Intent(mContext,CommonWebViewActivity.class);
            intent.putExtra("title","微博会员介绍");
            startActivity(intent);
        }
    }

    private void toPay(){
        // Scans all plans and keeps the last checked one; the exclusive selection above leaves at
        // most one.
        for (VipTypeBean bean : mAdapter.getDatas()) {
            if(bean.isChecked()){
                typeBean=bean;
            }
        }
        // With no plan chosen, a toast asks the user to pick a membership type and no dialog
        // opens.
        if(typeBean == null){
            showToast("请选择会员种类");
            return;
        }
        //显示下单框
        showPayDialog();
    }

    private void showPayDialog(){
        ActionSheetPaylDialog paylDialog = new ActionSheetPaylDialog(this).builder(new IPayCallBack());
        // The order is described by the Weibo VIP order type, the plan's vip_type as a string and
        // the plan's price.
        paylDialog.setPayMessage(PayUtils.OrderType.ORDER_TYPE_WEIBOVIP.getValue(),""+typeBean.getVip_type(),typeBean.getPrice());
        // The request may complete after the screen is torn down, so the dialog is shown only
        // while the activity is alive.
        if(!isDestroyed()) {
            paylDialog.show();
        }
    }

    /**
     * 获取支付的类型和价格
     */
    private void loadPayType() {
        RequestJavaBean<BaseResult<ArrayList<VipTypeBean>>> request = new RequestJavaBean<BaseResult<ArrayList<VipTypeBean>>>(UrlConstants.GET_WEIBO_PAY_TYPE, RequestMethod.POST
                , new TypeToken<BaseResult<ArrayList<VipTypeBean>>>() {
        }.getType());

        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<VipTypeBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<VipTypeBean>>> response) {
                BaseResult<ArrayList<VipTypeBean>> baseResult = response.get();
                // Only status 1 replaces the list; clearing first avoids appending to plans from
                // an earlier load, and failure leaves the list unchanged.
                if (baseResult.getStatus() == 1) {
                    ArrayList<VipTypeBean> resultBeans = baseResult.getDs();
                    mAdapter.clear();
                    mAdapter.addData(resultBeans);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<VipTypeBean>>> response) {

            }
        }, true, true);
    }


    /**
     * 支付回调
     */
    class IPayCallBack implements ActionSheetPaylDialog.PayCallBack {

        @Override
        public void payResult(int payResult, String msg) {
            // The message is shown for every result, not only success.
            showToast(msg);
            // A result of 0 means success: temporary pages kept by the application are cleared and
            // this screen closes.
            if (payResult == 0) {//成功
                NewMaterialApplication.getInstance().clearTempPages();
                finish();
            }
        }
    }
}
