/*
 * Lets the user pick a ticket for the activity whose id arrives as the "keyId" intent extra,
 * optionally redeem a code, share, and go on to sign-up or order detail. initView builds a
 * two-section list, with tickets first and banner ads below them, and hooks the ticket adapter's
 * selection callback to the price total. loadTickets fills in the list and stores the share
 * amount, group id and sign-up flag that the share and buy clicks read later. Once the load
 * succeeds, it pre-selects a ticket, starts a one-second countdown tick and briefly shows a share
 * hint popup. Editing the code field undoes any earlier code validation, and checkDuihuanma locks
 * the list around a validated code.
 */
package com.solbevel.youcai.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.BannerListAdapter;
import com.solbevel.youcai.adapter.TicketAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.DuihuanmaResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.TicketBean;
import com.solbevel.youcai.bean.TicketListDetailBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Fields are filled by initView, bindEvent and the load response, and they are read by the click,
 * popup and code handlers.
 */
public class TicketOrderActivity extends BaseActivity {
    private TextView tv_total;
    private TicketAdapter mAdapter;
    private BannerListAdapter mBannerAdapter;
    private ArrayList<TicketBean> ticketBeans;
    private EditText duihuanmaEt;
    /**
     * Trimmed code text from the last submission; on a valid result it is copied onto the chosen
     * ticket as its ticket code.
     */
    private String currentDuihuanma;
    private TextView duihuanmaBtn;
    private TextView duihuanmaStatuTv;
    /**
     * Amount shown in the share popup title; it stays empty until the ticket load succeeds.
     */
    private String mShare_reduction = "";
    /**
     * When this is 1, buying a ticket whose type is not 2 opens order detail instead of the
     * sign-up screen.
     */
    private int hasBaoming;
    /**
     * Zero shares the article by keyId and uses the meeting wording in the popup; any other value
     * shares the contact-list channel with this id as its category.
     */
    private int mGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_buy);
        NewMaterialApplication.getInstance().addTempPages(this);
    }

    /**
     * Empty: the requests made here pass their own listeners, so these overrides have nothing to
     * handle.
     */
    @Override
    public void onSucceed(int what, Response response) {
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("选择门票");
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");
        tv_total = (TextView) findViewById(R.id.tv_total);
        duihuanmaEt = findViewById(R.id.duihuanmaEt);
        duihuanmaStatuTv = findViewById(R.id.duihuanmaStatuTv);
        duihuanmaBtn = findViewById(R.id.duihuanmaBtn);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        int margin = ScreenUtils.dpToPxInt(mContext, 10);
        // Both sections use a 10dp divider and 10dp margins. The banner section drops its top
        // margin so it sits right under the ticket section's bottom margin.
        LinearLayoutHelper helper = new LinearLayoutHelper(ScreenUtils.dpToPxInt(mContext, 10));
        helper.setMargin(margin, margin, margin, margin);
        mAdapter = new TicketAdapter(this, 0, helper);

        LinearLayoutHelper helper2 = new LinearLayoutHelper(ScreenUtils.dpToPxInt(mContext, 10));
        helper2.setMargin(margin, 0, margin, margin);
        mBannerAdapter = new BannerListAdapter(mContext, 0, helper2);
        // Order of addAdapter sets the order on screen: tickets first, then banners.
        delegateAdapter.addAdapter(mAdapter);
        delegateAdapter.addAdapter(mBannerAdapter);
        recyclerView.setAdapter(delegateAdapter);
        // The adapter reports the ticket whose price or count changed. A null report leaves the
        // shown total as it was, because computerTotal would otherwise reset it to ¥0.
        mAdapter.setComputerTotalLister(new TicketAdapter.ComputerTotalListener() {
            @Override
            public void computer(TicketBean result) {
                if (result != null) {
                    computerTotal(result);
                }
            }

        });
    }

    @SuppressLint("SetTextI18n")
    private void computerTotal(TicketBean result) {
        if (result == null) {
            tv_total.setText("¥0");
            return;
        }
        // The total is price times vote count, rounded half-up to two decimals. For example, price
        // 12.5 with 3 tickets gives 37.50. A negative product shows and stores "0.00" instead.
        BigDecimal decimal = new BigDecimal(result.getPrice());
        decimal = decimal.multiply(new BigDecimal(result.getVoteNum())).setScale(2, BigDecimal.ROUND_HALF_UP);
        String priceStr = "0.00";
        if (decimal.doubleValue() >= 0) {
            priceStr = decimal.toString();
            tv_total.setText("¥" + priceStr);
        } else {
            tv_total.setText("¥" + priceStr);
        }

        // The formatted total is stored on the bean itself, which the buy click later passes on as
        // the "keyBean" extra.
        result.setTotalPrice(priceStr);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.tv_buyTicket).setOnClickListener(this);
        duihuanmaEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every keystroke. An empty field disables the redeem button, and any
                // edit clears the earlier validation result.
                if (StringUtil.isEmpty(s.toString())) {
                    duihuanmaBtn.setEnabled(false);
                } else {
                    duihuanmaBtn.setEnabled(true);
                }
                duihuanmaBtn.setText("兑换");
                duihuanmaStatuTv.setText("");
                duihuanmaStatuTv.setVisibility(View.GONE);
                // Unlocks the list and recomputes the total from the current selection. This
                // undoes the ¥0.00 that a valid code forced.
                mAdapter.locked(false);
                mAdapter.notifyDataSetChanged();
                computerTotal(mAdapter.getTicketResult());
                // Clears the redeem flag and code from every ticket so that a stale code is never
                // carried into the order.
                for (TicketBean bean : mAdapter.getDatas()) {
                    bean.setCanDuihuan(false);
                    bean.setTicketCode(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initData() {
        loadTickets();
    }

    Disposable mDisposable;

    private void showPop() {
        // interval waits one second, then emits 0,1,2,3. map turns these into 3,2,1,0, which are
        // only logged. The popup opens in onSubscribe and closes in onComplete, so it stays up
        // about four seconds.
        final long NUM = 4;
        Observable.interval(1, 1, TimeUnit.SECONDS)// 每隔一秒发送一次（在此期间，不管是否接收）
                .take(NUM)// 取4个
                .map((x) -> NUM - x - 1)// 倒数，3~0
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                        // The subscription is handed to add before the popup is shown, so it is
                        // registered even if the screen is finishing.
                        add(mDisposable);
                        if (!isFinishing()) {
                            showFocusePop();
                        }
                    }

                    @Override
                    public void onNext(Long aLong) {
                        Logger.e(aLong + "秒");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Ending the stream with an error leaves the popup open; only onComplete
                        // or onStop dismisses it.
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                        }
                        if (!isFinishing()) {
                            dissmissShouchangPop();
                        }
                    }
                });
    }

    private void dissmissShouchangPop() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Dismisses the hint when the screen stops, so the timer is not the only way the popup goes
     * away.
     */
    @Override
    protected void onStop() {
        super.onStop();
        dissmissShouchangPop();
    }

    private PopupWindow mPopupWindow;

    /**
     * Each call builds a new PopupWindow and overwrites mPopupWindow. It has a null background and
     * can be dismissed by an outside touch. It is anchored below the share button, and the
     * mGroupId check picks the title wording.
     */
    private void showFocusePop() {
        mPopupWindow = new PopupWindow(mContext);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_share, null);
        if (mGroupId == 0) {
            TextView titleTv = contentView.findViewById(R.id.titleTv);
            titleTv.setText("分享此会议立减¥" + mShare_reduction);
        } else {
            TextView titleTv = contentView.findViewById(R.id.titleTv);
            titleTv.setText("分享此会议通讯录立减¥" + mShare_reduction);
        }
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(null);
        mPopupWindow.showAsDropDown(nav_right_button);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // The share target depends on mGroupId, which is still 0 before the load succeeds, so
            // an early tap shares the article by keyId.
            case R.id.nav_right_button:
                if (mGroupId == 0) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("article_id", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareDetailCommon(map);
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("channel", "通讯录");
                    map.put("category", mGroupId);
                    ShareUtils.getInstance(mContext).shareListCommon(map);
                }
                break;
            case R.id.tv_buyTicket:
                // A null selection means no ticket is chosen and only shows a toast.
                TicketBean result = mAdapter.getTicketResult();
                if (result != null) {
                    // Type 2 tickets skip sign-up and go straight to order detail with keyType 1.
                    // Other types go to order detail without keyType when the user has already
                    // signed up, and to the sign-up screen with keyType 1 when not.
                    if (result.getTicket_type() == 2) {
                        startActivity(new Intent(TicketOrderActivity.this, TicketOrderDetailActivity.class).putExtra("keyBean",result).putExtra("keyType",1).putExtra("keyId",getIntent().getStringExtra("keyId")));
                    } else {
                        if (hasBaoming == 1) {//显示已报名，不允许在参与
                            startActivity(new Intent(TicketOrderActivity.this, TicketOrderDetailActivity.class).putExtra("keyBean",result).putExtra("keyId",getIntent().getStringExtra("keyId")));
                        } else {
                            startActivity(new Intent(this, MeetingSignUpActivity.class).putExtra("keyBean",result).putExtra("keyId",getIntent().getStringExtra("keyId"))
                                    .putExtra("keyType", 1));
                        }
                    }
                } else {
                    showToast("请选择票种！");
                }
                break;
            case R.id.duihuanmaBtn:
                checkDuihuanma();
                break;
        }
    }

    private void checkDuihuanma() {
        // Sends the activity id and the trimmed code. Results are read only when the outer status
        // is 1; the inner status then picks the outcome.
        currentDuihuanma = duihuanmaEt.getText().toString().trim();
        RequestJavaBean<BaseResult<DuihuanmaResult>> bean = new RequestJavaBean<>(UrlConstants.CHECK_DUIHUANMA_URL, RequestMethod.POST, new TypeToken<BaseResult<DuihuanmaResult>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("activity_id", getIntent().getStringExtra("keyId"));
        map.put("code", currentDuihuanma);
        bean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, bean, new RequestListener<BaseResult<DuihuanmaResult>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<DuihuanmaResult>> response) {
                BaseResult<DuihuanmaResult> result = response.get();
                if (result.getStatus() == 1) {
                    DuihuanmaResult ds = result.getDs();
                    duihuanmaStatuTv.setVisibility(View.VISIBLE);
                    duihuanmaStatuTv.setText(ds.getMsg());
                    // The button stays disabled after every outcome until the next edit re-enables
                    // it through the text watcher.
                    duihuanmaBtn.setEnabled(false);
                    if (ds.getStatus() == 0) {//校验成功
                        duihuanmaStatuTv.setTextColor(Color.parseColor("#06be6a"));
                        duihuanmaBtn.setText("已验证");
                        // First, every ticket's redeem flag, code and check are cleared. Then the
                        // first ticket with type 0, min_count 1 and can_buy 1 takes the code and
                        // becomes the selection. If none matches, nothing is checked, but the list
                        // is still locked.
                        for (TicketBean bean : mAdapter.getDatas()) {//重置
                            bean.setCanDuihuan(false);
                            bean.setTicketCode(null);
                            bean.setChecked(false);
                        }

                        for (TicketBean bean : mAdapter.getDatas()) {
                            if (bean.getTicket_type() == 0) {
                                if (bean.getMin_count() == 1 && bean.getCan_buy() == 1) {
                                    bean.setCanDuihuan(true);
                                    bean.setTicketCode(currentDuihuanma);
                                    bean.setChecked(true);
                                    break;
                                }
                            }
                        }

                        mAdapter.locked(true);
                        mAdapter.notifyDataSetChanged();
                        // A redeemed ticket costs nothing, so the total is set directly rather
                        // than through computerTotal.
                        tv_total.setText("¥0.00");
                    } else if (ds.getStatus() == 1) {//无效
                        duihuanmaStatuTv.setTextColor(Color.parseColor("#E9413F"));
                        duihuanmaBtn.setText("不通过");
                        // Invalid and already-used codes both leave the list unlocked. Only the
                        // message color and button label differ. An inner status other than 0, 1
                        // or 2 shows only the message text.
                        mAdapter.locked(false);
                        mAdapter.notifyDataSetChanged();
                    } else if (ds.getStatus() == 2) {//已使用
                        duihuanmaStatuTv.setTextColor(Color.parseColor("#999999"));
                        duihuanmaBtn.setText("已兑换");
                        mAdapter.locked(false);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<DuihuanmaResult>> response) {

            }
        }, true, true);
    }

    private void loadTickets() {
        // The progress dialog is dismissed at the start of onSucceed and in onFailed. It therefore
        // also closes when the outer status is not 1.
        showProgressDialog();
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", getIntent().getStringExtra("keyId"));
        RequestJavaBean<BaseResult<TicketListDetailBean>> requestBean = new RequestJavaBean<BaseResult<TicketListDetailBean>>(UrlConstants.BUY_TICKET, RequestMethod.POST, new com.google.gson.reflect.TypeToken<BaseResult<TicketListDetailBean>>() {
        }.getType());
        requestBean.addEncryptMap(paramsMap);
        HttpServer.getInstance().addRequest(TicketOrderActivity.this, 0, requestBean, new RequestListener<BaseResult<TicketListDetailBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<TicketListDetailBean>> response) {
                dissmissProgressDialog();
                BaseResult<TicketListDetailBean> result = response.get();
                if (result.getStatus() == 1) {
                    TicketListDetailBean ds = result.getDs();
                    // These values are kept for the share click, the popup title and the buy
                    // routing.
                    mShare_reduction = ds.getShare_reduction();
                    mGroupId = ds.getGroup_id();
                    initDuihuanView(ds.getCan_exchange());
                    hasBaoming = ds.getHasBaoming();
                    final HomeBanner jumpDic = ds.getJumpDic();
                    ImageView imageView = findViewById(R.id.iv_banner);
                    // The banner image becomes visible only when a jump entry has a non-empty
                    // image URL. Otherwise its visibility is left as the layout sets it. A tap
                    // hands that same entry to AppUtils.doPageJump.
                    if (jumpDic != null) {
                        String imgUrl = jumpDic.getImg_url();
                        if (StringUtil.isEmpty(imgUrl)) {
                            //不显示Banner
                        } else {
                            imageView.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(StringUtil.addPrestrIf(imgUrl), imageView);
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AppUtils.doPageJump(TicketOrderActivity.this, jumpDic);
                                }
                            });
                        }
                    }
                    ticketBeans = ds.getTicket_list();

                    //默认选中第一个可购买的票
                    boolean isAlreadySelected = false;
                    // Each ticket's count starts at its min_count, and only the first buyable
                    // ticket is checked. For example, can_buy values 0,1,1 check only the second
                    // ticket.
                    for (TicketBean ticketBean : ticketBeans) {
                        ticketBean.setVoteNum(ticketBean.getMin_count());
                        ticketBean.setChecked(false);
                        if (!isAlreadySelected) {
                            if (ticketBean.getCan_buy() == 1) {// 如果是禁用状态则不选中
                                ticketBean.setChecked(true);
                                isAlreadySelected = true;
                            }
                        }

                    }
                    mAdapter.locked(false);
                    mAdapter.addData(ticketBeans);
                    mBannerAdapter.addData(ds.getAd_list());
                    // Starts the countdown chain. The first tick lands one second after the list
                    // is shown.
                    mHandler.sendEmptyMessageDelayed(666, 1000);
                    showPop();
                    // Runs after addData, so the total reflects the pre-selected ticket, or is
                    // left unchanged if none is buyable.
                    computerTotal(mAdapter.getTicketResult());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<TicketListDetailBean>> response) {
                dissmissProgressDialog();
            }
        }, true, false);
    }

    /**
     * A can_exchange value of 1 shows the code row and attaches the click listener of the redeem
     * button. The listener is set only here, so the redeem case in onClickEvent cannot fire while
     * the row is hidden.
     */
    private void initDuihuanView(int can_exchange) {
        if (can_exchange == 1) {
            findViewById(R.id.duihuanmaControlLl).setVisibility(View.VISIBLE);
            findViewById(R.id.duihuanmaBtn).setOnClickListener(this);
        } else {
            findViewById(R.id.duihuanmaControlLl).setVisibility(View.GONE);
        }
    }

    /**
     * Created at field initialization without a Looper argument, so it uses the looper of the
     * creating thread. Each 666 tick lowers every positive counter_seconds by one, stopping at
     * zero, then redraws and schedules the next tick a second later.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 666:
                    for (TicketBean bean : mAdapter.getDatas()) {
                        if (bean.getCounter_seconds() > 0) {
                            bean.setCounter_seconds(bean.getCounter_seconds() - 1);
                        }
                    }

                    mAdapter.notifyDataSetChanged();
                    mHandler.sendEmptyMessageDelayed(666, 1000);
                    break;
            }
            // Returning false lets the Handler's own handleMessage also run after this callback.
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending 666 message breaks the self-rescheduling chain. Without it, ticks
        // would keep touching the adapter after the screen is destroyed.
        mHandler.removeMessages(666);
    }
}
