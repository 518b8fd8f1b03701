/*
 * Shows a checkout screen for a meeting ticket passed in the intent, loads the meeting header and
 * the available price reductions from the server, and submits the order. initData reads the
 * TicketBean and starts two POST requests: one fills the meeting header, and the other computes
 * resultMoney as the ticket's total price minus the server's reduction total. The invoice row
 * opens InvoiceActivity for a result that sets mFapiaoBean. The buy button builds an order of type
 * 6 from the ticket, the invoice choice and the email. It then either opens the pay dialog with
 * the returned order id or, on status 2, goes to a follow-up screen. Both back paths clear the
 * temporary pages first.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;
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
import com.solbevel.youcai.bean.InvestmentMeeting;
import com.solbevel.youcai.bean.OderParams;
import com.solbevel.youcai.bean.ProductCarBean;
import com.solbevel.youcai.bean.TicketBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetPaylDialog;
import com.solbevel.youcai.view.CenterImageSpan;
import com.solbevel.youcai.view.SwitchButton;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class TicketOrderDetailActivity extends BaseActivity {
    private TicketBean ticketBean;
    /**
     * Amount to pay as a two-decimal string. It stays null until the reduction request succeeds,
     * and the buy button does nothing while it is empty, so no order can be sent before a price is
     * known.
     */
    private String resultMoney;
    /**
     * Mirrors the switch. It sets need_invoice in the order and decides whether mFapiaoBean is
     * attached.
     */
    private boolean needFapiao = false;
    private SwitchButton switchBtn;
    private InvestmentMeeting mInvestmentMeeting;
    /**
     * Invoice details returned by InvoiceActivity, also handed back to it as keyBean each time the
     * invoice row is opened.
     */
    private FapiaoBean mFapiaoBean;
    /**
     * Request code used to recognise invoice results in onActivityResult.
     */
    private int REFRESH_INVOICE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_order_detail);
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void initView() {
        setTitleText("确认会议订单");
        setStatusBarColor(R.color.white);
        // The toolbar back button and the hardware back key (onKeyDown) both clear the temporary
        // page stack before leaving.
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewMaterialApplication.getInstance().clearTempPages();
                finish();
            }
        });
        switchBtn = findViewById(R.id.switchBtn);
        // The switch shows or hides the invoice section. needFapiao is read only when the order is
        // built, so turning it off keeps mFapiaoBean but sends need_invoice 0 without it.
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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
        // Pre-fills the email for logged-in users. The field stays editable and its text is sent
        // as typed.
        if (NewMaterialApplication.getInstance().isLogin()) {
            ((EditText)findViewById(R.id.emailEt)).setText(NewMaterialApplication.getInstance().getUserInfo().getEmail());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NewMaterialApplication.getInstance().clearTempPages();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.rl_fapiao).setOnClickListener(this);
        findViewById(R.id.tv_buyTicket).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The ticket comes from the caller under keyBean. The labels, both requests and the order
        // all read from it.
        ticketBean = (TicketBean) getIntent().getSerializableExtra("keyBean");
        Logger.e(ticketBean.toString());
        if (ticketBean != null) {
            // A redeemable ticket shows a zero price, disables the invoice switch and hides the
            // redemption and info blocks. A purchased ticket shows its list price until the
            // reduction request replaces it.
            if(ticketBean.getCanDuihuan()){
                //可兑换
                ((TextView) findViewById(R.id.ticketTitleTv)).setText(ticketBean.getTitle());
                ((TextView) findViewById(R.id.priceTv)).setText("¥0.00");
                ((TextView) findViewById(R.id.ticketCountTv)).setText("数量: " + ticketBean.getVoteNum() + "张");
                switchBtn.setEnabled(false);
                ((TextView) findViewById(R.id.tv_buyTicket)).setText("立即兑换");
                findViewById(R.id.duihuanLl).setVisibility(View.GONE);
                findViewById(R.id.infoLl).setVisibility(View.GONE);
            }else{
                //购买的
                ((TextView) findViewById(R.id.ticketTitleTv)).setText(ticketBean.getTitle());
                ((TextView) findViewById(R.id.priceTv)).setText("¥" + ticketBean.getPrice());
                ((TextView) findViewById(R.id.ticketCountTv)).setText("数量: " + ticketBean.getVoteNum() + "张");
            }
        }
        // Both requests start together, and loadJianmianMsg does not wait for the meeting result.
        loadMeetingDetail();
        loadJianmianMsg();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries reductions when the screen comes back, for example from the share flow or the
        // questionnaire, so a completed reduction shows up. mInvestmentMeeting is set only once
        // the meeting detail has loaded, so this refresh runs only after that.
        if (mInvestmentMeeting != null) {
            loadJianmianMsg();
        }
    }

    /**
     * Asks the server which reductions apply to this meeting id, ticket and quantity. It then sets
     * up the share and questionnaire rows and the final price.
     */
    private void loadJianmianMsg() {
        RequestJavaBean request = new RequestJavaBean(UrlConstants.GET_JIANMAIN_MSG, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", getIntent().getStringExtra("keyId"));
        paramsMap.put("ticket_id", ticketBean.getId());
        paramsMap.put("quantity", ticketBean.getVoteNum());
        request.addEncryptMap(paramsMap);
        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                // Only status 1 updates the screen. Any other status, or a failure, leaves the
                // earlier values, so resultMoney may remain null.
                if (result.getStatus() == 1) {
                    // optInt returns 0 for a missing key. An absent field therefore reads as not
                    // done, no reduction, or group 0.
                    int has_share = result.getJsonObject().optInt("has_share");//1:已分享 0:未分享
                    int has_questionaire = result.getJsonObject().optInt("has_questionaire");//1:已填写 0:未填写
                    int share_reduction = result.getJsonObject().optInt("share_reduction");//分享减免金额
                    int questionaire_reduction = result.getJsonObject().optInt("questionaire_reduction");//需求减免金额
                    int get_point = result.getJsonObject().optInt("get_point");//赠送积分
                    int reduction_total = result.getJsonObject().optInt("reduction_total");//减免总金额
                    int group_id = result.getJsonObject().optInt("group_id");

                    // A zero share reduction hides the row. Otherwise the amount is shown, and the
                    // share button appears only while has_share is not 1.
                    if (share_reduction != 0) {
                        findViewById(R.id.shareLl).setVisibility(View.VISIBLE);
                        if (has_share == 1) {
                            //已分享
                            ((TextView) findViewById(R.id.shareTip)).setText("已减");
                            ((TextView) findViewById(R.id.shareMoneyTv)).setText("¥" + share_reduction);
                            findViewById(R.id.shareBtnTv).setVisibility(View.GONE);
                        } else {
                            ((TextView) findViewById(R.id.shareTip)).setText("分享可减");
                            ((TextView) findViewById(R.id.shareMoneyTv)).setText("¥" + share_reduction);
                            findViewById(R.id.shareBtnTv).setVisibility(View.VISIBLE);
                            findViewById(R.id.shareBtnTv).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (ticketBean != null) {
                                        // When group_id is 0, the article keyId is shared through
                                        // shareDetailCommon on PATFORM_WEIXINGFRENT. Any other
                                        // group_id is shared as a list through shareListCommon,
                                        // with that category.
                                        if (group_id == 0) {
                                            HashMap<String, Object> hm = new HashMap<>();
                                            hm.put("article_id", getIntent().getStringExtra("keyId"));
                                            ShareUtils.getInstance(mContext).shareDetailCommon(hm, ShareUtils.PATFORM_WEIXINGFRENT);
                                        } else {
                                            HashMap<String, Object> hm = new HashMap<>();
                                            hm.put("channel", "通讯录");
                                            hm.put("category", group_id);
                                            ShareUtils.getInstance(mContext).shareListCommon(hm);
                                        }

                                    }
                                }
                            });
                        }
                    } else {
                        findViewById(R.id.shareLl).setVisibility(View.GONE);
                    }

                    // Same pattern for the questionnaire. A zero amount hides the row, and an
                    // unfilled questionnaire gets a button that opens MeetingXuqiuActivity for
                    // this meeting.
                    if (questionaire_reduction != 0) {
                        findViewById(R.id.xuqiuLl).setVisibility(View.VISIBLE);
                        if (has_questionaire == 1) {
                            //已填写
                            ((TextView) findViewById(R.id.xuqiuTipTv)).setText("已减");
                            ((TextView) findViewById(R.id.xuqiuMoneyTv)).setText("¥" + questionaire_reduction);
                            findViewById(R.id.xuqiuBtnTv).setVisibility(View.GONE);
                        } else {
                            ((TextView) findViewById(R.id.xuqiuTipTv)).setText("填写可减");
                            ((TextView) findViewById(R.id.xuqiuMoneyTv)).setText("¥" + questionaire_reduction);
                            findViewById(R.id.xuqiuBtnTv).setVisibility(View.VISIBLE);
                            findViewById(R.id.xuqiuBtnTv).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(mContext, MeetingXuqiuActivity.class).putExtra("keyId", getIntent().getStringExtra("keyId")));
                                }
                            });
                        }
                    } else {
                        findViewById(R.id.xuqiuLl).setVisibility(View.GONE);
                    }
                    // A redeemable ticket always costs 0.00 and earns no points, whatever
                    // reductions the server reports.
                    if(ticketBean.getCanDuihuan()){
                        ((TextView) findViewById(R.id.jifenTv)).setText("0积分");
                        findViewById(R.id.yijianTv).setVisibility(View.GONE);
                        resultMoney="0.00";
                        ((TextView) findViewById(R.id.tv_total)).setText("¥" + resultMoney);
                        ((TextView) findViewById(R.id.priceTv)).setText("¥" + resultMoney);
                    }else{
                        //购买的
                        ((TextView) findViewById(R.id.jifenTv)).setText("付款后送" + get_point + "积分");
                        ((TextView) findViewById(R.id.yijianTv)).setText("已减¥" + reduction_total);
                        // Price is the total price minus reduction_total, rounded half-up to two
                        // decimals and floored at zero. For example, a total of 299 with a
                        // reduction of 50 gives 249.00, while a total of 30 with a reduction of 50
                        // gives -20.00, which is shown as 0.00.
                        BigDecimal totalB = new BigDecimal(ticketBean.getTotalPrice());
                        BigDecimal reductionB = new BigDecimal(reduction_total);
                        BigDecimal bigDecimal = totalB.subtract(reductionB).setScale(2, BigDecimal.ROUND_HALF_UP);
                        if (bigDecimal.doubleValue() >= 0) {
                            resultMoney = bigDecimal.toString();
                        } else {
                            resultMoney = "0.00";
                        }
                        ((TextView) findViewById(R.id.tv_total)).setText("¥" + resultMoney);
                        ((TextView) findViewById(R.id.priceTv)).setText("¥" + resultMoney);
                    }

                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Loads the meeting by keyId and binds the first entry of the list. An empty list leaves the
     * header unfilled and mInvestmentMeeting null, which also stops onResume from refreshing
     * reductions.
     */
    private void loadMeetingDetail() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", getIntent().getStringExtra("keyId"));
        Type type = new TypeToken<BaseResult<ArrayList<InvestmentMeeting>>>() {
        }.getType();
        RequestJavaBean request = new RequestJavaBean(UrlConstants.GET_MEETING_DETAIL, RequestMethod.POST, type);
        request.addEncryptMap(hashMap);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<ArrayList<InvestmentMeeting>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {
                BaseResult<ArrayList<InvestmentMeeting>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<InvestmentMeeting> ds = result.getDs();
                    if (ds != null && ds.size() > 0) {
                        mInvestmentMeeting = ds.get(0);
                        bindMeetingData();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<InvestmentMeeting>>> response) {

            }
        }, true, false);
    }

    private void bindMeetingData() {
        Glide.with(mContext).load(StringUtil.addPrestrIf(mInvestmentMeeting.getImg_url())).into((ImageView) findViewById(R.id.imageIv));
        ((TextView) findViewById(R.id.categoryTv)).setText(mInvestmentMeeting.getCategory_name());
        ((TextView) findViewById(R.id.timeTv)).setText(mInvestmentMeeting.getTime());
        ((TextView) findViewById(R.id.addressTv)).setText(mInvestmentMeeting.getLocation());
        if (mInvestmentMeeting.getIs_sys() == 1) {
            // The two leading spaces make room for a badge. The span covers index 0 only, so the
            // first space is drawn as the 30x15 dp drawable and the second separates it from the
            // title.
            SpannableString spannableString = new SpannableString("  " + mInvestmentMeeting.getTitle());
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.m_i_gf);
            drawable.setBounds(0, 0, ScreenUtils.dpToPxInt(mContext, 30), ScreenUtils.dpToPxInt(mContext, 15));
            CenterImageSpan span = new CenterImageSpan(drawable);
            spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ((TextView) findViewById(R.id.titleTv)).setText(spannableString);
        } else {
            ((TextView) findViewById(R.id.titleTv)).setText(mInvestmentMeeting.getTitle());
        }
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_fapiao:
                // Passes the current amount and any earlier invoice to InvoiceActivity. The reply
                // is handled in onActivityResult.
                startActivityForResult(new Intent(this, InvoiceActivity.class)
                        .putExtra("KEY_INVOICE_MONEY", resultMoney)
                        .putExtra("keyBean", mFapiaoBean), REFRESH_INVOICE);
                break;

            case R.id.tv_buyTicket:
                // Ordering stays blocked until the reduction request has set resultMoney.
                if(!StringUtil.isEmpty(resultMoney) && ticketBean!=null){
                    commintOrder();
                }
                break;
        }
    }

    /**
     * Builds one line item (ticket id and quantity) inside one CarOrder and wraps it in OderParams
     * of type 6. It posts the Gson JSON of that object as the encrypted obj parameter.
     */
    private void commintOrder() {
        ProductCarBean productCarBean = new ProductCarBean();
        ProductCarBean.OderGood oderGood = productCarBean.new OderGood();
        oderGood.setId(ticketBean.getId());
        oderGood.setQuantity(ticketBean.getVoteNum());


        ArrayList<ProductCarBean.OderGood> oderGoods = new ArrayList<>();
        oderGoods.add(oderGood);

        ProductCarBean.CarOrder carOrder = new ProductCarBean().new CarOrder();
        carOrder.setGoodsList(oderGoods);
        carOrder.setNeed_invoice(needFapiao ? 1 : 0);
        // Invoice info is attached only when the switch is on and an invoice has come back. With
        // the switch on and no invoice yet, need_invoice is 1 and no invoice info is set.
        if (needFapiao) {
            if (mFapiaoBean != null) {
                carOrder.setInvoiceInfo(mFapiaoBean);
            }
        }
        carOrder.setEmail(StringUtil.nullStrToEmpty(((EditText) findViewById(R.id.emailEt)).getText().toString()));
        // The ticket code goes with the order alongside the ticket id.
        carOrder.setTicket_code(ticketBean.getTicketCode());

        ArrayList<ProductCarBean.CarOrder> carOrders = new ArrayList<>();
        carOrders.add(carOrder);

        OderParams oderParams = new OderParams();
        oderParams.setType(6);
        oderParams.setOrderList(carOrders);

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("obj",new Gson().toJson(oderParams));

        RequestJavaBean request = new RequestJavaBean(UrlConstants.MALL_MSG_ORDER, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(paramsMap);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                // Status 1 opens the pay dialog with order_id (null if the key is missing) and the
                // amount on screen. Status 2 skips payment: keyType 1 leads to
                // SignUpFeedbackActivity and anything else to MyMeetingActivity, and this screen
                // finishes.
                if (result.getStatus() == 1) {
                    String id = null;
                    try {
                        id = result.getJsonObject().getString("order_id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showPayDialog(id, resultMoney);
                } else if (result.getStatus() == 2) {
                    NewMaterialApplication.getInstance().clearTempPages();
                    if (getIntent().getIntExtra("keyType", 0) == 1) {
                        startActivity(new Intent(mContext, SignUpFeedbackActivity.class).putExtra("keyId", getIntent().getStringExtra("keyId")));
                    } else {
                        startActivity(new Intent(TicketOrderDetailActivity.this, MyMeetingActivity.class));
                    }
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {


            }
        }, true, true);
    }

    /**
     * Opens the payment sheet for the order. show is skipped if the activity was destroyed while
     * the order request ran, because a dialog cannot be attached to a destroyed activity.
     */
    private void showPayDialog(String orderId, String totalMoney) {
        ActionSheetPaylDialog dlg = new ActionSheetPaylDialog(this)
                .builder(new IPayCallBack());
        dlg.setPayMessage(orderId, totalMoney,
                100);
        if (!isDestroyed()) {
            dlg.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful invoice result changes state. A returned null bean resets the label to
        // the prompt text.
        if (resultCode == RESULT_OK && requestCode == REFRESH_INVOICE) {
            mFapiaoBean = (FapiaoBean) data.getSerializableExtra("keyBean");
            if (mFapiaoBean != null) {
                ((TextView) findViewById(R.id.tv_fapiao_title)).setText(mFapiaoBean.getInvoice_title());
            } else {
                ((TextView) findViewById(R.id.tv_fapiao_title)).setText("如需开具发票请填写");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the pay dialog's outcome. resultCode 0 counts as success, and any other code shows
     * the message as a toast.
     */
    class IPayCallBack implements ActionSheetPaylDialog.PayCallBack {
        @Override
        public void payResult(int resultCode, String message) {
            Logger.e("购买成功===>resultCode:" + resultCode);
            if (resultCode == 0) {
                //成功
                NewMaterialApplication.getInstance().clearTempPages();
                // After payment, keyType 1 opens MeetingLivingActivity and any other value opens
                // SignUpFeedbackActivity, so the keyType 1 target differs from the status 2 path
                // in commintOrder.
                if (getIntent().getIntExtra("keyType", 0) == 1) {
                    startActivity(new Intent(TicketOrderDetailActivity.this, MeetingLivingActivity.class)
                            .putExtra("keyId", getIntent().getStringExtra("keyId")));
                } else {
                    startActivity(new Intent(mContext, SignUpFeedbackActivity.class).putExtra("keyId", getIntent().getStringExtra("keyId")));
                }
                finish();
            } else {
                showToast(message);
            }
        }
    }
}
