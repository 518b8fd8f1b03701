/*
 * Loads one ticket order and fills the detail screen with its fields, two images and a check-in
 * status icon. A second request fetches a support phone number for the dial row. initData builds
 * mParams from the "keyId" and "meetingId" extras and starts both requests at once, so they may
 * complete in either order. Each click handler first checks that the data it needs has arrived:
 * tapping the title needs the loaded ticket, and dialing needs tel.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.TicketResultBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

public class TicketDetailActivity extends BaseActivity {
    /**
     * Holds the first entry of the last successful detail response. It stays null until then,
     * which makes a title tap do nothing.
     */
    private TicketResultBean ticketResultBean;
    /**
     * Request body for the detail call, holding only the ids that were supplied.
     */
    HashMap<String, Object> mParams;
    /**
     * Set asynchronously by getTel. It stays null if that request fails or returns a non-success
     * status.
     */
    private String tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_detail);
    }

    @Override
    protected void initView() {
        setTitleText("门票详情");
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.rl_kefu).setOnClickListener(this);
        findViewById(R.id.tv_title).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mParams = new HashMap<>();
        String keyId = getIntent().getStringExtra("keyId");
        String meetingId = getIntent().getStringExtra("meetingId");
        // An id is sent only when its extra is non-empty, so a screen opened with just one of the
        // two sends just that key.
        if (!StringUtil.isEmpty(keyId)) {
            mParams.put("order_id", keyId);
        }
        if (!StringUtil.isEmpty(meetingId)) {
            mParams.put("id", meetingId);
        }
        loadTicketDetail();
        getTel(7);
    }

    private void loadTicketDetail() {
        // The dialog is dismissed in both onSucceed and onFailed, so either reply closes it.
        showProgressDialog();
        RequestJavaBean<BaseResult<ArrayList<TicketResultBean>>> requestJavaBean = new RequestJavaBean<>(UrlConstants
                .GET_MINE_TICKETS, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<TicketResultBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mParams);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean,
                new RequestListener<BaseResult<ArrayList<TicketResultBean>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<TicketResultBean>>> response) {
                        dissmissProgressDialog();
                        BaseResult<ArrayList<TicketResultBean>> result = response.get();
                        if (result.getStatus() == 1) {
                            ArrayList<TicketResultBean> ds = result.getDs();
                            // The response is a list, but only its first entry is shown. An empty
                            // or null list leaves the layout's default views untouched.
                            if (ds != null && ds.size() > 0) {
                                ticketResultBean = ds.get(0);
                                // For a non-null entry, each field is written straight into its
                                // view, with unit suffixes appended. For example, a quantity of 2
                                // shows as "2张" and an amount of 50 as "50元".
                                if (ticketResultBean != null) {
                                    ((TextView) findViewById(R.id.tv_title)).setText(ticketResultBean
                                            .getActivity_title());
                                    ((TextView) findViewById(R.id.tv_time_value)).setText(ticketResultBean.getTime());
                                    ((TextView) findViewById(R.id.tv_address_value)).setText(ticketResultBean
                                            .getLocation());
                                    ((TextView) findViewById(R.id.tv_voteNum_value)).setText(ticketResultBean
                                            .getQuantity() + "张");
                                    ((TextView) findViewById(R.id.tv_category)).setText(ticketResultBean.getTitle());
                                    ((TextView) findViewById(R.id.tv_order)).setText(ticketResultBean.getOrder_no());
                                    ((TextView) findViewById(R.id.tv_price)).setText(ticketResultBean
                                            .getPayable_amount() + "元");
                                    ((TextView) findViewById(R.id.tv_shijizhifu)).setText(ticketResultBean.getAmount
                                            () + "元");
                                    ((TextView) findViewById(R.id.tv_tel)).setText(ticketResultBean.getMobile());
                                    ImageLoader.getInstance().displayImage(ticketResultBean.getImg_url(), (ImageView)
                                            findViewById(R.id.iv_pic));
                                    ImageLoader.getInstance().displayImage(ticketResultBean.getQrcode_url(),
                                            (ImageView) findViewById(R.id.iv_qrcode));
                                    // check_status :1 签到 2 结束 ，0未签到
                                    int check_status = ticketResultBean.getCheck_status();
                                    ImageView ivStatus = (ImageView) findViewById(R.id.iv_status);
                                    // A status outside 0 to 2 leaves the icon as the layout set
                                    // it.
                                    if (check_status == 0) {
                                        ivStatus.setImageResource(R.drawable.icon_vote_weiqu);

                                    } else if (check_status == 1) {
                                        ivStatus.setImageResource(R.drawable.icon_vote_yiqu);
                                    } else if (check_status == 2) {
                                        ivStatus.setImageResource(R.drawable.icon_vote_jieshu);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<TicketResultBean>>> response) {
                        dissmissProgressDialog();
                    }
                }, true, false);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_kefu:
                // tel is empty until getTel has succeeded, so an early tap shows a retry toast
                // instead of opening the dialer.
                if (StringUtil.isEmpty(tel)) {
                    showToast("请稍后再试");
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself, so it needs no call permission.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case R.id.tv_title:
                // The title opens the meeting detail using the ticket's activity id. Before the
                // ticket has loaded, the tap does nothing.
                if (ticketResultBean != null) {
                    Intent intent;
                    intent = new Intent(TicketDetailActivity.this, InvestmentMeetingDetailActivity.class);
                    intent.putExtra("id", ticketResultBean.getActivity_id());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * The activity-level callbacks stay empty because both requests here deliver to their own
     * listeners.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Fetches the support number for the given type and stores it in tel. This request runs
     * independently of the ticket detail load.
     */
    public void getTel(int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        RequestJavaBean<BaseResult> result = new RequestJavaBean<>(UrlConstants.GET_TEL, RequestMethod.POST, BaseResult
                .class);
        result.addEncryptMap(params);
        // The response is parsed as a bare BaseResult, and the number is read from its JSON object
        // by key rather than from a typed field.
        HttpServer.getInstance().addRequest(this, 0, result, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    JSONObject json = result.getJsonObject();
                    // optString never returns null, so a missing "tel" key yields an empty string
                    // rather than an exception.
                    tel = json.optString("tel");
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, false);
    }
}
