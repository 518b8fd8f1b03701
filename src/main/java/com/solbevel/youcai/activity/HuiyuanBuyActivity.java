/*
 * Runs the membership purchase screen, made of a header that differs for members and non-members,
 * a scrolling log of recent purchases, a web page whose script can start payments, a list of VIP
 * plans, a prize-draw wheel and a help list. initData fires four independent requests whose
 * callbacks fill the adapters and views that initView and bindEvent create. Payments started from
 * the plan list or from the web page report back through IPayCallBack, which on success refreshes
 * the stored user info and shows a success dialog; guests are steered to a login-or-visitor dialog
 * first. The draw shares the prizes list and the award field between loadLottery, the image
 * listener, getLotteryAward and showWinDialog. A broadcast receiver registered in onCreate and
 * removed in onDestroy reloads the plans when a share succeeds.
 */
package com.solbevel.youcai.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.online.youcai.R;
import com.tencent.stat.StatService;
import com.solbevel.youcai.adapter.HuiyuanFaqAdapter;
import com.solbevel.youcai.adapter.VipTypeAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.LotteryAward;
import com.solbevel.youcai.bean.MarqueeBean;
import com.solbevel.youcai.bean.Prize;
import com.solbevel.youcai.bean.QuanyiBean;
import com.solbevel.youcai.bean.SortItem;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.bean.VipBuySuccessEvent;
import com.solbevel.youcai.bean.VipTypeInfoBean;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.DeviceIdUtil;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PayUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.utils.UserManagerUtils;
import com.solbevel.youcai.view.ActionSheetPaylDialog;
import com.solbevel.youcai.view.LotteryViewNew;
import com.solbevel.youcai.view.MarqueeView;
import com.solbevel.youcai.view.WebViewSynCookie;
import com.solbevel.youcai.view.endlessrecyclerview.RecycleViewDivider;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员购买页面
 */

public class HuiyuanBuyActivity extends BaseActivity {

    /**
     * Assigned in initView, looped only while the activity is started, and filled with data by
     * loadVipList.
     */
    private MarqueeView marqueeView;
    /**
     * Built lazily on the first showYoukeDialog call and reused for every later call.
     */
    private Dialog accountDialog;
    /**
     * Gets the prize list once every prize image has loaded, and spins to the index chosen in
     * getLotteryAward.
     */
    private LotteryViewNew lotteryView;
    private TextView tv_lottery_title, tv_lottery_guize;
    /**
     * Draw heading and rules text, read from the raw JSON of the loadLottery response.
     */
    private String mTitle, mContent;
    private VipTypeAdapter vipTypeAdapter;
    private RecyclerView recyclerType;
    private HuiyuanFaqAdapter faqAdapter;
    /**
     * Set from the server list in loadLottery. Once all images have loaded, a button entry is
     * inserted at index 4, so from then on index 4 holds the button rather than a server prize,
     * and getLotteryAward updates that slot directly.
     */
    private ArrayList<Prize> prizes;
    /**
     * Result of the latest draw request, parsed whatever its status; showWinDialog reads it after
     * the wheel stops.
     */
    private LotteryAward award;
    /**
     * Remaining draws from loadLottery, shown on the button entry as "剩余N次" (N times left).
     */
    private int chance_count;
    /**
     * The "title" intent extra; the value "购买微博会员" sets the right-hand label and makes
     * showPayDialog use ORDER_TYPE_WEIBOVIP instead of ORDER_TYPE_VIP.
     */
    private String title;
    private RefreshReciver refreshReciver;
    /**
     * Called once per finished image load, and builds the wheel only on the callback that fills
     * the last missing bitmap.
     */
    private SimpleImageLoadingListener simpleImageLoadingListener = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            Logger.e("bWidth=" + loadedImage.getWidth() + "  bHeight=" + loadedImage.getHeight());
            // newImage becomes true only if this URI filled a prize that had no bitmap yet. A
            // repeat callback for an already filled URL leaves it false, so the button is not
            // inserted twice. Prizes that share a URL all receive the same bitmap.
            boolean newImage = false;
            for (Prize item : prizes) {
                if (imageUri.equals(item.getImg_url())) {
                    if (item.getPrizeImg() == null) {
                        newImage = true;
                    }
                    item.setPrizeImg(loadedImage);
                }
            }
            // loadImage stays true only if no prize still lacks a bitmap. Example with three
            // prizes: images for the first two arrive, the third is still null, so the result is
            // false; when the third arrives, newImage is true and none is null, so the wheel is
            // built.
            boolean loadImage = newImage;
            for (Prize item : prizes) {
                if (item.getPrizeImg() == null) {
                    loadImage = false;
                }
            }
            if (loadImage) {
                //加入开始抽奖按钮
                Prize button = new Prize();
                button.setTitle("剩余" + chance_count + "次");
                button.setPrizeImg(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lottery_button_text));
                prizes.add(4, button);
                if (prizes != null && prizes.size() > 0) {
                    lotteryView.setPrizes(prizes);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huiyuan_buy);
        // Records the purchase-page stat event with no properties.
        StatService.trackCustomKVEvent(mContext, EventId.EVENT_VIP_BUY, null);
        // The receiver is registered on mContext here and unregistered on the same context in
        // onDestroy, so the two must stay paired.
        refreshReciver = new RefreshReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("KEY_SHARE_SUCCESS");
        mContext.registerReceiver(refreshReciver, filter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // marqueeView is assigned only in initView, so the null check covers a start before that
        // assignment.
        if (marqueeView != null) {
            marqueeView.startLooping();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the marquee animation while the screen is not visible; onStart resumes it.
        if (marqueeView != null) {
            marqueeView.stopLooping();
        }
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.transparent);
        StatusBarUtil.setPaddingSmart(mContext, findViewById(R.id.toolbarRl));
        // The same title extra later chooses the order type in showPayDialog.
        title = getIntent().getStringExtra("title");
        if ("购买微博会员".equals(title)) {
            ((TextView) findViewById(R.id.rightTvNew)).setText(title);
        }
        UserInfo userInfo = NewMaterialApplication.getInstance().getUserInfo();
        // Group 2 takes the member branch, which shows member type and expiry; any other group
        // gets the non-member header.
        if (userInfo.getGroup_id() == 2) {//会员
            // The header layout is added before the lookups of avatarIv, userNameTv and the other
            // labels, because those ids exist only in the inflated header. Looking them up earlier
            // would return null.
            LinearLayout headerContanerRl = (LinearLayout) findViewById(R.id.headerContanerLl);
            headerContanerRl.addView(getLayoutInflater().inflate(R.layout.item_vip_buy_header, null));
            Glide.with(mContext).load(StringUtil.addPrestrIf(userInfo.getAvatar())).into((ImageView) findViewById(R.id.avatarIv));
            ((TextView) findViewById(R.id.userNameTv)).setText(userInfo.getNick_name());
            ((TextView) findViewById(R.id.vipTypeTv)).setText(userInfo.getMember_type());
            ((TextView) findViewById(R.id.youxiaoqiTv)).setText("有效期 " + userInfo.getVip_expire_time());
            // For members, tapping the type label fetches and opens the rights page through
            // loadUrl after the login check passes.
            findViewById(R.id.vipTypeTv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (LoginUtils.checkLogin(mContext)) {
                        loadUrl();
                    }
                }
            });
        } else {//非会员
            LinearLayout headerContanerRl = (LinearLayout) findViewById(R.id.headerContanerLl);
            headerContanerRl.addView(getLayoutInflater().inflate(R.layout.item_un_vip_buy_header, null));
            Glide.with(mContext).load(StringUtil.addPrestrIf(userInfo.getAvatar())).into((ImageView) findViewById(R.id.avatarIv));
            ((TextView) findViewById(R.id.userNameTv)).setText(userInfo.getNick_name());
            // For non-members, notVipTv leads to the same rights page through loadUrl.
            findViewById(R.id.notVipTv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (LoginUtils.checkLogin(mContext)) {
                        loadUrl();
                    }
                }
            });
        }
        // Both header layouts provide avatarIv and userNameTv, so these two listeners work for
        // either branch and open the profile screen after the login check.
        findViewById(R.id.avatarIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, UserInfoActivity.class));
                }
            }
        });
        findViewById(R.id.userNameTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginUtils.checkLogin(mContext)) {
                    startActivity(new Intent(mContext, UserInfoActivity.class));
                }
            }
        });
        // Scrolls entries bottom-to-top using the item_marquee layout. Its data comes later from
        // loadVipList.
        marqueeView = (MarqueeView) findViewById(R.id.viewSwitcher);
        marqueeView.setAnimalOritation(MarqueeView.BOTTOM_TO_TOP);
        marqueeView.addView(R.layout.item_marquee);
        WebViewSynCookie webView = (WebViewSynCookie) findViewById(R.id.webView);
        webView.setWebChromeClient(new WebChromeClient());
        // On any SSL error the load is cancelled instead of proceeding.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        // Exposed to page script as MyBrowserAPI. WebView only exposes public methods annotated
        // with JavascriptInterface, which is why both overloads carry the annotation.
        webView.addJavascriptInterface(new Object() {

            @android.webkit.JavascriptInterface
            public void handleClick(final String message) { //注意必须定义为public
                // The one-argument form delegates with a null second argument, and the second
                // argument is not used.
                handleClick(message, null);
            }

            @android.webkit.JavascriptInterface
            public void handleClick(final String message, String str) { //注意必须定义为public
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Parsing with JSONObject first means a malformed message throws
                            // JSONException, which the catch below logs and then drops. Gson then
                            // maps the re-serialized text onto HomeBanner.
                            JSONObject jsonObject = new JSONObject(message);
                            HomeBanner object = new Gson().fromJson(jsonObject.toString(), HomeBanner.class);
                            if (object != null) {
                                // Types 128 and 129 go to payment: a logged-in user gets
                                // showPayDialog, and anyone else gets the login-or-visitor dialog.
                                // Every other type goes to AppUtils.doPageJump.
                                if (object.getType() == 128 || object.getType() == 129) {
                                    if (NewMaterialApplication.getInstance().isLogin()) {
                                        showPayDialog(object);
                                    } else {
                                        showYoukeDialog();
                                    }
                                } else {
                                    AppUtils.doPageJump(mContext, object);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, "MyBrowserAPI");
        // The page path is passed through addPrestrIf before loading.
        webView.loadUrl(StringUtil.addPrestrIf("/app/vip/buy_vip.aspx"));
        lotteryView = (LotteryViewNew) findViewById(R.id.lotteryView);
        tv_lottery_title = (TextView) findViewById(R.id.tv_lottery_title);
        tv_lottery_guize = (TextView) findViewById(R.id.tv_lottery_guize);
        lotteryView.setWindowColor(mContext.getResources().getColor(R.color.white));
        // onStart asks the server for a draw only after the login check passes. getLotteryAward
        // then spins the wheel, and the view reports back through onWinning.
        lotteryView.setOnTransferWinningListener(new LotteryViewNew.OnTransferWinningListener() {

            @Override
            public void onWinning(int winning) {
                // The winning index passed in is not used. After 800 ms the button is re-enabled
                // and the result dialog is built from the award field set in getLotteryAward.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lotteryView.resetButtonStatus();
                        showWinDialog();
                    }
                }, 800);
            }

            @Override
            public void onStart() {
                if (LoginUtils.checkLogin(mContext)) {
                    getLotteryAward();
                }
            }
        });
        // Vertical help list with a divider in frame_bg_color between rows.
        RecyclerView recyclerViewFAQ = (RecyclerView) findViewById(R.id.recyclerViewFAQ);
        recyclerViewFAQ.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        RecycleViewDivider recycleViewDivider = new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL, 1, R.color.frame_bg_color);
        recyclerViewFAQ.addItemDecoration(recycleViewDivider);
        faqAdapter = new HuiyuanFaqAdapter(mContext);
        faqAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<SortItem>() {
            @Override
            public void onChildViewClick(View childView, SortItem bean) {
                // The moreTv child opens the general help page, while a row tap opens the detail
                // page for that row's id.
                if (childView.getId() == R.id.moreTv) {
                    startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "会员购买帮助更多"));
                }
            }
        });
        faqAdapter.setOnItemClickListener(new BaseDelegateAdapter.OnItemClickListener<SortItem>() {
            @Override
            public void onItemClick(View view, SortItem bean) {
                // Rows whose title StringUtil.isEmpty reports as empty open nothing.
                if (!StringUtil.isEmpty(bean.getTitle())) {
                    startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "会员购买帮助详情").putExtra("keyId", bean.getId()));
                }
            }
        });
        recyclerViewFAQ.setAdapter(faqAdapter);
    }

    @Override
    protected void bindEvent() {
        // Both views route their clicks to onClickEvent through this activity.
        findViewById(R.id.backIvCurrent).setOnClickListener(this);
        findViewById(R.id.rightTvNew).setOnClickListener(this);
        recyclerType = (RecyclerView) findViewById(R.id.recyclerType);
        recyclerType.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        vipTypeAdapter = new VipTypeAdapter(mContext);
        // Handles the two buttons on each plan row, using the tapped row's VipInfo.
        vipTypeAdapter.setOnChildViewClickLisenter(new BaseDelegateAdapter.OnChildViewClickLisenter<VipTypeInfoBean.VipInfo>() {
            @Override
            public void onChildViewClick(View childView, VipTypeInfoBean.VipInfo bean) {
                switch (childView.getId()) {
                    // A logged-in user gets the payment sheet with the VIP order type, the plan
                    // category as a string and its price; the outcome comes back through
                    // IPayCallBack. A guest gets the login-or-visitor dialog.
                    case R.id.tvKaitong://开通VIP
                        if (NewMaterialApplication.getInstance().isLogin()) {
                            ActionSheetPaylDialog dialog = new ActionSheetPaylDialog(mContext).builder(new IPayCallBack());
                            dialog.setPayMessage(PayUtils.OrderType.ORDER_TYPE_VIP.getValue(), bean.getCategory() + "", bean.getPrice());
                            if (!isDestroyed()) {
                                dialog.show();
                            }
                        } else {
                            showYoukeDialog();
                        }
                        break;
                    case R.id.tvYaoqingFriendExchange://邀请朋友兑换
                        // tips2_click_type 1 opens the invite share sheet and 2 redeems the plan
                        // by category. Any other value does nothing.
                        if (bean.getTips2_click_type() == 1) {
                            showShareDialog();
                        } else if (bean.getTips2_click_type() == 2) {
                            exchangeVip(bean.getCategory());
                        }
                        break;
                }
            }
        });
        recyclerType.setAdapter(vipTypeAdapter);
    }

    /**
     * Posts an encrypted "place" parameter; every caller in this class passes 19. On status 1 the
     * adapter is cleared before adding, so the repeat calls made after an exchange or a share
     * broadcast replace rows instead of duplicating them. A failure or another status leaves the
     * list as it was.
     */
    private void loadVipTypeInfo(int pos) {
        RequestJavaBean<BaseResult<VipTypeInfoBean>> requestJavaBean = new RequestJavaBean(UrlConstants.GET_VIP_POP_INFO, RequestMethod.POST, new TypeToken<BaseResult<VipTypeInfoBean>>() {
        }.getType());
        HashMap<String, Object> params = new HashMap<>();
        params.put("place", pos);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<VipTypeInfoBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<VipTypeInfoBean>> response) {
                BaseResult<VipTypeInfoBean> result = response.get();
                if (result.getStatus() == 1) {
                    VipTypeInfoBean dataBean = result.getDs();
                    vipTypeAdapter.clear();
                    vipTypeAdapter.addData(dataBean.getVip_list());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<VipTypeInfoBean>> response) {
            }
        }, true, true);
    }

    /**
     * Bottom share sheet offering three channels plus cancel.
     */
    public void showShareDialog() {
        // Tags every share request from this sheet with the channel "通讯录邀请"; the same map serves
        // all three buttons.
        HashMap<String, Object> translatePairs = new HashMap<>();
        translatePairs.put("channel", "通讯录邀请");
        final Dialog shareDialog = new Dialog(mContext, R.style.bottom_dialog);
        Window window = shareDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Zero decor padding, bottom gravity, full width and wrapped height make the dialog sit
        // flush along the bottom edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        shareDialog.setCanceledOnTouchOutside(true);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_share_yaoqing, null);
        shareDialog.setContentView(rootView);

        rootView.findViewById(R.id.ll_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                // Each channel button dismisses the sheet first, then hands ShareUtils its
                // platform name, the share-list link and the channel tag.
                ShareUtils.getInstance(mContext).getShareUrl("Wechat", UrlConstants.SHARE_LIST_LINK, translatePairs);
            }
        });
        rootView.findViewById(R.id.ll_wx_moment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                ShareUtils.getInstance(mContext).getShareUrl("WechatMoments", UrlConstants.SHARE_LIST_LINK, translatePairs);
            }
        });
        rootView.findViewById(R.id.ll_qq_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                ShareUtils.getInstance(mContext).getShareUrl("QQ", UrlConstants.SHARE_LIST_LINK, translatePairs);
            }
        });
        rootView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        // Dialogs are shown only while the activity is alive, since showing one on a destroyed
        // activity fails because its window is gone.
        if (!isDestroyed()) {
            shareDialog.show();
        }
    }

    /**
     * 兑换VIP
     */
    private void exchangeVip(int category) {
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean(UrlConstants.EXCHANGE_VIP, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("category", category);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                // On status 1 the server message is toasted and the plans reload, so the redeemed
                // plan's row reflects the change. Other statuses are silent.
                if (result.getStatus() == 1) {
                    ToastUtil.showShort(mContext, result.getMsg());
                    loadVipTypeInfo(19);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    @Override
    protected void onClickEvent(View v) {
        // Back closes the screen, and the right-hand label opens the rights page after the login
        // check.
        switch (v.getId()) {
            case R.id.backIvCurrent:
                finish();
                break;
            case R.id.rightTvNew:
                if (LoginUtils.checkLogin(this)) {
                    loadUrl();
                }
                break;
        }
    }

    @Override
    protected void initData() {
        // Four independent requests; their responses may arrive in any order, and each callback
        // fills only its own view.
        loadVipTypeInfo(19);
        loadVipList();
        loadFaqList();
        loadLottery();
    }

    private void loadLottery() {
        RequestJavaBean<BaseResult<ArrayList<Prize>>> requestJavaBean = new RequestJavaBean(UrlConstants.GET_LOTTERY, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<Prize>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<Prize>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<Prize>>> response) {
                BaseResult<ArrayList<Prize>> result = response.get();
                if (result.getStatus() == 1) {
                    try {
                        // Heading, count and rules come from the response's raw JSON object rather
                        // than from ds. A missing key makes getString or getInt throw, which skips
                        // the rest of this block, including the prize image loads, and is only
                        // logged.
                        mTitle = result.getJsonObject().getString("title");
                        chance_count = result.getJsonObject().getInt("chance_count");
                        mContent = result.getJsonObject().getString("content");
                        if (!StringUtil.isEmpty(mContent)) {
                            // Turns each two-character backslash-n sequence from the server into a
                            // real line break, so rule text holding "a", backslash, "n", "b" shows
                            // as two lines.
                            mContent = mContent.replace("\\n", "\n");
                        }
                        tv_lottery_title.setText(mTitle);
                        tv_lottery_guize.setText(mContent);
                        // Starts one image load per prize. The wheel appears only after every load
                        // has completed through simpleImageLoadingListener, so a prize whose image
                        // never completes keeps the wheel unset.
                        prizes = result.getDs();
                        for (Prize item : prizes) {
                            ImageLoader.getInstance().loadImage(item.getImg_url(), simpleImageLoadingListener);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<Prize>>> response) {
            }
        }, true, true);
    }

    /**
     * Builds a fresh result dialog from award each time; it cannot be dismissed by touching
     * outside it.
     */
    private void showWinDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_award, null);
        final Dialog libaoDialog = new Dialog(mContext, R.style.ActionDialogStyle);
        libaoDialog.setCanceledOnTouchOutside(false);
        libaoDialog.setContentView(contentView);
        TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        TextView tv_message = (TextView) contentView.findViewById(R.id.tv_message);
        ImageView iv_libao = (ImageView) contentView.findViewById(R.id.iv_libao);
        TextView tv_info = (TextView) contentView.findViewById(R.id.tv_info);
        // When zhong is 1, the dialog shows "恭喜您获得" (congratulations, you got) and links to the
        // coupon list. Any other value shows "很遗憾" (sorry) and links to the invite page after the
        // login check.
        if (award.getZhong() == 1) {
            tv_title.setText("恭喜您获得");
            iv_libao.setImageResource(R.drawable.lottery_libao);
            tv_info.setText("去查看");
            tv_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    libaoDialog.dismiss();
                    mContext.startActivity(new Intent(mContext, QuanTicketActivity.class).putExtra("title", "我的优惠券"));
                }
            });
        } else {
            tv_title.setText("很遗憾");
            iv_libao.setImageResource(R.drawable.lottery_nolibao);
            tv_info.setText("换个姿势拿红包");
            tv_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    libaoDialog.dismiss();
                    if (LoginUtils.checkLogin(mContext)) {
                        Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                        intent.putExtra("title", "邀请好友送会员");
                        mContext.startActivity(intent);
                    }
                }
            });
        }
        // Both branches show the server's draw_title as the message.
        tv_message.setText(award.getDraw_title());
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                libaoDialog.dismiss();
            }
        });
        if (!isDestroyed()) {
            libaoDialog.show();
        }
    }

    /**
     * Requests one draw, then spins the wheel to the prize the server picked.
     */
    private void getLotteryAward() {
        RequestJavaBean<BaseResult<LotteryAward>> requestJavaBean = new RequestJavaBean(UrlConstants.GET_LUCK, RequestMethod.POST, new TypeToken<BaseResult<LotteryAward>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<LotteryAward>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<LotteryAward>> response) {
                BaseResult<LotteryAward> result = response.get();
                // award is parsed from the raw JSON before the status check, so the field is
                // replaced even when the draw is refused.
                award = new Gson().fromJson(result.getJsonObject().toString(), LotteryAward.class);
                if (result.getStatus() == 1) {
                    // Finds the last prize whose id equals draw_id and falls back to 0 when none
                    // matches. Because the button sits at index 4, server prizes after it are one
                    // index higher. For example, draw_id 7 on the prize now at index 6 spins to 6.
                    int position = 0;
                    for (int i = 0; i < prizes.size(); i++) {
                        if (award.getDraw_id() == prizes.get(i).getId()) {
                            position = i;
                        }
                    }
                    // Refreshes the button label with the new remaining count and reapplies the
                    // list so the label redraws before the spin starts. startLottery later leads
                    // to onWinning.
                    prizes.get(4).setTitle("剩余" + award.getChance_count() + "次");
                    lotteryView.setPrizes(prizes);
                    lotteryView.startLottery(position);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<LotteryAward>> response) {

            }
        }, true, true);
    }

    /**
     * Fills the help list once from initData; there is no clear, so a second call would append.
     */
    private void loadFaqList() {
        RequestJavaBean<BaseResult<ArrayList<SortItem>>> requestJavaBean = new RequestJavaBean(UrlConstants.GET_VIP_BANGZHU, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<SortItem>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<SortItem>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {
                BaseResult<ArrayList<SortItem>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<SortItem> dataList = result.getDs();
                    // A blank SortItem is put at index 0, ahead of the server rows, before the
                    // list reaches the adapter.
                    dataList.add(0, new SortItem());
                    faqAdapter.addData(dataList);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<SortItem>>> response) {

            }
        }, true, true);
    }

    /**
     * Fetches the recent-purchase log for the marquee. It passes false as the last request flag,
     * where the other requests pass true.
     */
    private void loadVipList() {
        RequestJavaBean<BaseResult<ArrayList<MarqueeBean>>> requestJavaBean = new RequestJavaBean(UrlConstants.GET_VIP_LOG, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<MarqueeBean>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<MarqueeBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<MarqueeBean>>> response) {
                BaseResult<ArrayList<MarqueeBean>> result = response.get();
                if (result.getStatus() == 1) {
                    ArrayList<MarqueeBean> ds = result.getDs();
                    // A null or empty log leaves the marquee as it is. Otherwise the data is
                    // swapped in with a 4 × 1000 = 4000 ms argument and looping restarts.
                    if (ds != null && ds.size() > 0) {
                        marqueeView.upDataListAndView(ds, 4 * 1000);
                        marqueeView.startLooping();
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<MarqueeBean>>> response) {

            }
        }, true, false);
    }

    /**
     * Asks the server for the rights page address and opens it in the link web view.
     */
    private void loadUrl() {
        RequestJavaBean<BaseResult<ArrayList<QuanyiBean>>> requestJavaBean = new RequestJavaBean(UrlConstants.GET_QUANYI, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<QuanyiBean>>>() {
        }.getType());
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<QuanyiBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<QuanyiBean>>> response) {
                BaseResult result = response.get();
                // The status is not checked. optString returns an empty string when "url" is
                // absent, and the prefixed value is wrapped in HomeBanner(0, 0, url) for the web
                // view activity.
                JSONObject jsonObject = result.getJsonObject();
                String url = jsonObject.optString("url");
                mContext.startActivity(new Intent(mContext, CommonLinkUrlWebViewActivity.class)
                        .putExtra("banner", new HomeBanner(0, 0, StringUtil.addPrestrIf(url))));
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<QuanyiBean>>> response) {

            }
        }, true, true);
    }

    /**
     * Offers a guest three choices: go to the login screen, continue as a visitor, or cancel.
     */
    private void showYoukeDialog() {
        // Built only once; later calls show the same instance with the listeners already attached.
        if (accountDialog == null) {
            accountDialog = new Dialog(this, R.style.ActionDialogStyle);
            accountDialog.setCanceledOnTouchOutside(false);
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_vip_account, null);
            contentView.findViewById(R.id.tv_solbevel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    accountDialog.dismiss();
                    startActivity(new Intent(HuiyuanBuyActivity.this, LoginActivity.class));
                }
            });
            contentView.findViewById(R.id.tv_youke).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    accountDialog.dismiss();
                    // The dialog is dismissed before the visitor login starts.
                    loginYouke();
                }
            });
            contentView.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    accountDialog.dismiss();
                }
            });
            accountDialog.setContentView(contentView);
        }
        if (!isDestroyed()) {
            accountDialog.show();
        }
    }

    private void loginYouke() {
        // Logs in as a visitor keyed by the device id. On success, loadUserInfo stores the token
        // only after the profile fetch also succeeds. A failed login is ignored.
        UserManagerUtils.loginYouke(mContext, DeviceIdUtil.getDeviceId(mContext), new UserManagerUtils.LoginListener() {
            @Override
            public void onSuccess(UserToken userToken) {
                loadUserInfo(userToken);
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void showPayDialog(HomeBanner object) {
        // Records the renewal stat event with the banner id as its "id" property before the sheet
        // opens.
        Properties properties = new Properties();
        properties.setProperty("id", object.getId() + "");
        StatService.trackCustomKVEvent(mContext, EventId.EVENT_VIP_BUY_XUFEI, properties);//会员续费event
        ActionSheetPaylDialog dialog = new ActionSheetPaylDialog(this).builder(new IPayCallBack());
        // The title extra picks the order type; both branches pass article_id and link_url from
        // the web page's message.
        if ("购买微博会员".equals(title)) {
            dialog.setPayMessage(PayUtils.OrderType.ORDER_TYPE_WEIBOVIP.getValue(), object.getArticle_id() + "", object.getLink_url());
        } else {
            dialog.setPayMessage(PayUtils.OrderType.ORDER_TYPE_VIP.getValue(), object.getArticle_id() + "", object.getLink_url());
        }
        if (!isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * Shared by both payment paths. Code 0 triggers a user-info refresh, and the message is
     * toasted for every code.
     */
    class IPayCallBack implements ActionSheetPaylDialog.PayCallBack {
        @Override
        public void payResult(int code, String msg) {
            if (code == 0) {
                reloadUserInfo();
            }
            showToast(msg);
        }
    }

    private void reloadUserInfo() {
        // Acts only for a logged-in user. It first posts VipBuySuccessEvent for other subscribers,
        // then refetches the profile using the stored token.
        if (NewMaterialApplication.getInstance().isLogin()) {
            RxBus.getDefault().post(new VipBuySuccessEvent());
            loadUserInfo(null);
        }
    }

    /**
     * Two modes. A non-null token comes from the visitor login and is saved only if the fetch
     * succeeds. A null token means a refresh after payment and requires a stored token in the
     * application.
     */
    private void loadUserInfo(UserToken userToken) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "get_user_info");
        if (userToken != null) {
            params.put("user_id", userToken.getUser_id());
            params.put("token", userToken.getToken());
        } else {
            params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
            params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        }
        RequestJavaBean<BaseResult<UserInfo>> requestJavaBean = new RequestJavaBean(UrlConstants.USER_API_URL, RequestMethod.POST, new TypeToken<BaseResult<UserInfo>>() {
        }.getType());
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<UserInfo>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                BaseResult<UserInfo> result = response.get();
                if (result.getStatus() == 1) {
                    // The visitor path saves token and profile together and posts
                    // LoginStatusEvent(1). The payment path saves the profile and shows the
                    // success dialog. A non-1 status or a failure changes nothing stored.
                    if (userToken != null) {
                        NewMaterialApplication.getInstance().saveUserToken(userToken);
                        NewMaterialApplication.getInstance().saveUserInfo(result.getDs());
                        RxBus.getDefault().post(new LoginStatusEvent(1));
                    } else {
                        NewMaterialApplication.getInstance().saveUserInfo(result.getDs());
                        createSuccessDialog().show();

                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<UserInfo>> response) {

            }
        }, true, true);
    }

    /**
     * Creates a new success dialog on every call. The close icon dismisses it, while the image
     * starts a "送好友VIP" share and leaves the dialog open.
     */
    private Dialog createSuccessDialog() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_pay_success, null);
        ImageView closeIv = (ImageView) contentView.findViewById(R.id.closeIv);
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(contentView);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        contentView.findViewById(R.id.img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("channel", "送好友VIP");
                ShareUtils.getInstance(mContext).shareListCommon(params);
            }
        });
        return dialog;
    }

    /**
     * Inherited request callbacks left empty, because each request here supplies its own listener.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    //接收分享成功的广播
    class RefreshReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again, so any other broadcast reaching this receiver does
            // nothing.
            if ("KEY_SHARE_SUCCESS".equals(intent.getAction())) {
                loadVipTypeInfo(19);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered on mContext in onCreate; the null check covers a
        // destroy without a registration.
        if (refreshReciver != null) {
            mContext.unregisterReceiver(refreshReciver);
        }
    }
}
