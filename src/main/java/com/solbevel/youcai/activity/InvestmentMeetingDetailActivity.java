/*
 * Shows a meeting detail page in a WebView and wraps it with native favourite, share and
 * contact-SMS actions. Each resume reloads the page, whose URL is built from the server prefix,
 * the intent's "id" extra, the app version and, when logged in, the user id. It also re-reads the
 * favourite status, which sets the nav heart and may flash a short-lived popup. On startup the
 * hongbao info is loaded into hongbaoInfoBean, and both the on-screen back button and the hardware
 * back key read it to decide whether to show the hongbao dialog before leaving. That dialog is
 * throttled by the "lastHongbaoPOPTime" preference plus pop_time seconds, and its share rows route
 * back through onClickEvent.
 */
package com.solbevel.youcai.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.FavoriteStatuBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.HongbaoInfoBean;
import com.solbevel.youcai.bean.ShareBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.listener.OnPermissionResult;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.PermissionUtil;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.WebViewSynCookie;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招商会详情页
 */
public class InvestmentMeetingDetailActivity extends BaseActivity {

    /**
     * Assigned in initWebView; onResume and onKeyDown dereference it.
     */
    private WebViewSynCookie webView;
    private ProgressBar progress;
    /**
     * Favourite state for this id: 1 shows the red heart, anything else the gray one.
     * getShouChangStatus sets it from the server, and shouChang flips it before sending the
     * request.
     */
    private int mStatus;
    /**
     * Set true in onPageFinished and never reset, so from the first completed load onward every
     * resume also calls the page's handlePageCallBack.
     */
    private boolean ifLoadPageFinish;
    /**
     * Handle of the popup countdown subscription; it is disposed on completion or error.
     */
    private Disposable mDisposable;
    /**
     * Most recent popup built by showFocusePop; onStop and the end of the countdown both dismiss
     * it.
     */
    private PopupWindow mPopupWindow;

    /**
     * Only sets the layout; the views that initView and initWebView look up by id come from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment_meeting_detail);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        // The right button shares and the button to its left toggles the favourite, starting gray
        // until getShouChangStatus reports otherwise.
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");
        setRightButtonLeftDrawable(R.drawable.icon_heart_gray,"收藏","#555555");
        progress = (ProgressBar) findViewById(R.id.progress);
        initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With id "12" and version "2.1" the query becomes "?id=12&version=2.1"; a logged-in user
        // adds "&ud=" plus their user id.
        String url = NewMaterialApplication.getInstance().getServerPre() + "/app/activity/activity_detail.aspx?id=" + getIntent().getStringExtra("id") + "&version=" + AppUtils.getVersionName(this);

        if (NewMaterialApplication.getInstance().getUserInfo() != null) {
            url = url + "&ud=" + NewMaterialApplication.getInstance().getUserInfo().getUser_id();
        }
        // Loading here rather than in initView means returning from another screen re-fetches both
        // the page and the favourite status.
        webView.loadUrl(url);
        getShouChangStatus();

        // The flag is still false on the first resume, so the callback is skipped until a page has
        // finished loading at least once.
        if (ifLoadPageFinish){
            webView.loadUrl("javascript:handlePageCallBack()");
            Log.i("TAG","**************************加载handlePageCallBack()方法************************");
        }
    }

    private void initWebView() {
        webView = (WebViewSynCookie) findViewById(R.id.webView);
        // 启动JS
        webView.getSettings().setJavaScriptEnabled(true);

        setWebView(webView);

        // Feeds load progress into the progress bar and copies the page title into the native
        // title bar.
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progress.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                setTitleText(title);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling aborts the load on any certificate error instead of continuing.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Dial links are handed to an external app through ACTION_VIEW; returning true
                // stops the WebView from trying to load them itself.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }else if (url.endsWith(".apk")){
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Once hidden after the first finished load, the progress bar is not made visible
                // again anywhere here.
                progress.setVisibility(View.GONE);
                ifLoadPageFinish = true;
            }
        });

        // Exposes handleClick to page scripts as "MyBrowserAPI". WebView invokes such methods off
        // the UI thread, so the work is posted with runOnUiThread.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void handleClick(final String json,final String string){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Parsing with JSONObject first makes malformed input throw
                            // JSONException, which is caught and logged, before Gson maps the text
                            // to HomeBanner.
                            JSONObject jsonObject = new JSONObject(json);
                            HomeBanner bannerBean =  new Gson().fromJson(jsonObject.toString(),HomeBanner.class);
                            if (bannerBean!=null){
                                // Type 95 shares this article id to the PATFORM_WEIXINGFRENT
                                // platform; any other type is passed to AppUtils.doPageJump.
                                if (bannerBean.getType()==95){
                                    HashMap<String,Object> map = new HashMap<>();
                                    map.put("article_id", getIntent().getStringExtra("id"));
                                    ShareUtils.getInstance(InvestmentMeetingDetailActivity.this).shareDetailCommon(map,ShareUtils.PATFORM_WEIXINGFRENT);
                                }else {
                                    AppUtils.doPageJump(InvestmentMeetingDetailActivity.this,bannerBean);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


            }
        }, "MyBrowserAPI");
    }

    @Override
    protected void bindEvent() {
        // Decides whether leaving shows the hongbao dialog first: with no info it finishes at
        // once, and once the dialog is shown the activity stays open until its close icon finishes
        // it.
        backRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (hongbaoInfoBean!=null){
                        // A stored 0 means the dialog was never shown, so the first back with
                        // amount above 0 shows it and records the current time.
                        if (PreferencesUtils.getLong(InvestmentMeetingDetailActivity.this,"lastHongbaoPOPTime",0)==0){
                            if (hongbaoInfoBean.getAmount()>0){
                                showHongbaoMessage();
                                PreferencesUtils.putLong(InvestmentMeetingDetailActivity.this,"lastHongbaoPOPTime",System.currentTimeMillis());
                            }else {
                                finish();
                            }
                        }else {
                            // The next showing is due at the last time plus pop_time seconds; with
                            // pop_time 3600 that is 3,600,000 ms later, and earlier backs simply
                            // finish. The 1000L keeps the product in long arithmetic.
                            long time  = PreferencesUtils.getLong(InvestmentMeetingDetailActivity.this,"lastHongbaoPOPTime") + hongbaoInfoBean.getPop_time()*1000L;
                            long currentTime = System.currentTimeMillis();
                            if (currentTime>=time){
                                if (hongbaoInfoBean.getAmount()>0){
                                    showHongbaoMessage();
                                    PreferencesUtils.putLong(InvestmentMeetingDetailActivity.this,"lastHongbaoPOPTime",currentTime);
                                }else {
                                    finish();
                                }
                            }else {
                                finish();
                            }
                        }
                    }else {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }

            }
        });
    }


    /**
     * Null until loadShareMessage succeeds with status 1; a failed or rejected request leaves it
     * null, which makes both back paths skip the dialog.
     */
    private HongbaoInfoBean hongbaoInfoBean;
    @Override
    protected void initData() {
        // Only loads the hongbao info; the favourite status is fetched from onResume instead.
        loadShareMessage();
    }


    /**
     * Posts the id to GET_SHARE_MESSAGE as a plain BaseResult. On status 1 it builds a dialog from
     * dialog_hongbao whose share rows use this activity as click listener and whose detail text is
     * the response's "info" field.
     */
    private void showShareMessage() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("id"));
        final RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_SHARE_MESSAGE, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    View view = LayoutInflater.from(InvestmentMeetingDetailActivity.this).inflate(R.layout.dialog_hongbao, null);
                    view.findViewById(R.id.ll_qq_ad).setOnClickListener(InvestmentMeetingDetailActivity.this);
                    view.findViewById(R.id.ll_weixin).setOnClickListener(InvestmentMeetingDetailActivity.this);
                    view.findViewById(R.id.ll_wx_moment).setOnClickListener(InvestmentMeetingDetailActivity.this);
                    view.findViewById(R.id.ll_contact).setOnClickListener(InvestmentMeetingDetailActivity.this);

                    TextView tv_detail = (TextView) view.findViewById(R.id.tv_detail);
                    ImageView close = (ImageView) view.findViewById(R.id.iv_close);
                    final Dialog dialog = new Dialog(InvestmentMeetingDetailActivity.this, R.style.ActionDialogStyle);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setContentView(view);
                    try {
                        // A response without "info" throws here, gets logged, and the dialog still
                        // shows with the layout's own text.
                        tv_detail.setText(result.getJsonObject().getString("info"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    // The response can arrive after the activity is destroyed, and showing a
                    // dialog on a destroyed activity's window fails.
                    if (!isDestroyed())
                        dialog.show();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    // 加载红包分享信息
    private void loadShareMessage() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("id"));
        // Same endpoint as showShareMessage, but the TypeToken keeps the generic type so the "ds"
        // payload is parsed into HongbaoInfoBean despite erasure.
        final RequestJavaBean<BaseResult<HongbaoInfoBean>> requestJavaBean =
                new RequestJavaBean<>(UrlConstants.GET_SHARE_MESSAGE, RequestMethod.POST, new TypeToken<BaseResult<HongbaoInfoBean>>(){}.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<HongbaoInfoBean>>() {

            @Override
            public void onSucceed(int what, Response<BaseResult<HongbaoInfoBean>> response) {
                BaseResult<HongbaoInfoBean> result = response.get();
                if (result.getStatus() == 1) {
                    // Only a status of 1 stores the info; other statuses keep the previous value.
                    hongbaoInfoBean = result.getDs();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<HongbaoInfoBean>> response) {

            }
        }, true, true);
    }

    /**
     * Expects hongbaoInfoBean to be non-null, which both back paths check before calling. Its
     * close icon dismisses the dialog and finishes the activity, so the dialog is the last stop
     * before leaving.
     */
    private void showHongbaoMessage(){
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_hongbao, null);
        view.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });
        // A group_id of 0 selects the meeting-share title; any other value selects the
        // contact-list title, which matches the branch onClickEvent takes for the same rows.
        if (hongbaoInfoBean.getGroup_id() == 0) {
            ((TextView)view.findViewById(R.id.titleTv)).setText("分享会议立减");
        } else {
            ((TextView)view.findViewById(R.id.titleTv)).setText("分享通讯录立减");
        }
        ((TextView)view.findViewById(R.id.titleSecondTv)).setText("¥" + hongbaoInfoBean.getAmount());
        // These rows reach onClickEvent through this activity as their listener.
        view.findViewById(R.id.ll_qq_ad).setOnClickListener(this);
        view.findViewById(R.id.ll_weixin).setOnClickListener(this);
        view.findViewById(R.id.ll_wx_moment).setOnClickListener(this);
        view.findViewById(R.id.sina).setOnClickListener(this);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog takes four fifths of the screen width, for example 864 px on a 1080 px
        // screen, using integer division.
        lp.width = ScreenUtils.getScreenWidth(mContext) * 4 / 5;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        if (!isDestroyed()) {
            dialog.show();
        }
    }

    @Override
    protected void onClickEvent(View view) {
        HashMap<String, Object> map = new HashMap<>();
        // Every share in this method identifies the page by the intent's "id" extra under the key
        // "article_id".
        map.put("article_id", getIntent().getStringExtra("id"));

        switch (view.getId()) {
            case R.id.nav_right_button:
                // The nav share button calls shareDetailCommon without a platform argument.
                ShareUtils.getInstance(this).shareDetailCommon(map);
                break;
            case R.id.nav_right_button_left:
                shouChang();
                break;
            // With group_id 0 the article itself is shared. Otherwise ShareUtils.getShareUrl
            // fetches a SHARE_LIST_LINK with channel "通讯录" and the group id as category, then
            // shares that to the chosen platform.
            case R.id.ll_weixin:
                if (hongbaoInfoBean.getGroup_id() == 0) {
                    ShareUtils.getInstance(this).shareDetailCommon(map, ShareUtils.PATFORM_WEIXING);
                }else {
                    HashMap<String,Object> map1 = new HashMap<>();
                    map1.put("channel","通讯录");
                    map1.put("category",hongbaoInfoBean.getGroup_id());
                    ShareUtils.getInstance(this).getShareUrl(ShareUtils.PATFORM_WEIXING,UrlConstants.SHARE_LIST_LINK,map1);
                }
                break;
            // Same rule as the row above, for the PATFORM_QQ platform.
            case R.id.ll_qq_ad:
                if (hongbaoInfoBean.getGroup_id() == 0) {
                    ShareUtils.getInstance(this).shareDetailCommon(map, ShareUtils.PATFORM_QQ);
                }else {
                    HashMap<String,Object> map1 = new HashMap<>();
                    map1.put("channel","通讯录");
                    map1.put("category",hongbaoInfoBean.getGroup_id());
                    ShareUtils.getInstance(this).getShareUrl(ShareUtils.PATFORM_QQ,UrlConstants.SHARE_LIST_LINK,map1);
                }
                break;
            // Same rule again, for PATFORM_WEIXINGFRENT.
            case R.id.ll_wx_moment:
                if (hongbaoInfoBean.getGroup_id() == 0) {
                    ShareUtils.getInstance(this).shareDetailCommon(map, ShareUtils.PATFORM_WEIXINGFRENT);
                }else {
                    HashMap<String,Object> map1 = new HashMap<>();
                    map1.put("channel","通讯录");
                    map1.put("category",hongbaoInfoBean.getGroup_id());
                    ShareUtils.getInstance(this).getShareUrl(ShareUtils.PATFORM_WEIXINGFRENT,UrlConstants.SHARE_LIST_LINK,map1);
                }
                break;
            default:
                break;
        }
    }

    private void shouChang() {
        // The result is parsed as a plain BaseResult because only its status is read.
        RequestJavaBean javaBean = new RequestJavaBean<BaseResult>(UrlConstants.SHOUCHANG, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("id"));

        // The state is flipped first so the request carries the wanted state: a current 1 sends 0,
        // and any other value sends 1.
        if (mStatus == 1) {
            mStatus = 0;
        } else {
            mStatus = 1;
        }
        map.put("status", mStatus);
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                // The heart is redrawn only when the server answers with status 1; mStatus has
                // already been flipped either way.
                if (result.getStatus() == 1) {
                    if (mStatus==0){
                        setRightButtonLeftDrawable(R.drawable.icon_heart_gray,"收藏","#555555");
                    }else {
                        setRightButtonLeftDrawable(R.drawable.icon_heart_red,"收藏","#E63232");
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Runs on every resume. A favourite status of 1 turns the heart red; otherwise a four-second
     * countdown shows the hint popup under the favourite button and then hides it.
     */
    private void getShouChangStatus() {
        RequestJavaBean javaBean = new RequestJavaBean<BaseResult<FavoriteStatuBean>>(UrlConstants.GET_SHOUCHANG_STATUS, RequestMethod.POST, new TypeToken<BaseResult<FavoriteStatuBean>>() {
        }.getType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("article_id", getIntent().getStringExtra("id"));
        javaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext, 0, javaBean, new RequestListener<BaseResult<FavoriteStatuBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<FavoriteStatuBean>> response) {
                BaseResult<FavoriteStatuBean> result = response.get();
                if (result.getStatus() == 1) {
                    // Reads getDs() directly, so a status-1 response is expected to carry a
                    // FavoriteStatuBean.
                    mStatus = result.getDs().getFavourite_status();
                    if (mStatus==1){
                        setRightButtonLeftDrawable(R.drawable.icon_heart_red,"收藏","#E63232");
                    }else {
                        // interval(1, 1, SECONDS) with take(4) emits 0, 1, 2 and 3 at one to four
                        // seconds. The map turns them into 3, 2, 1 and 0, and completion follows
                        // the fourth tick, about four seconds after subscribing.
                        Observable.interval(1, 1, TimeUnit.SECONDS)
                                .take(4)
                                .map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(Long aLong) throws Exception {
                                        return 4 - aLong - 1;
                                    }
                                })
                                .subscribeOn(Schedulers.io())  //创建事件
                                .observeOn(AndroidSchedulers.mainThread())  //回调事件
                                .subscribe(new Observer<Long>() {  //订阅事件
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        // onSubscribe fires at subscribe time, before the first
                                        // tick, so the popup appears at once. The handle is kept
                                        // so completion and error can dispose it.
                                        mDisposable = d;
                                        add(mDisposable);
                                        // Skips the popup while the activity is finishing, since
                                        // showing a window then could fail.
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
                                        if (mDisposable != null && !mDisposable.isDisposed()) {
                                            mDisposable.dispose();
                                        }
                                    }

                                    @Override
                                    public void onComplete() {
                                        if (mDisposable != null && !mDisposable.isDisposed()) {
                                            mDisposable.dispose();
                                        }

                                        // Hides the popup when the countdown ends, unless the
                                        // activity is already finishing.
                                        if (!isFinishing()) {
                                            dissmissShouchangPop();
                                        }
                                    }
                                });
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<FavoriteStatuBean>> response) {

            }
        }, true, false);
    }

    private void dissmissShouchangPop() {
        // The popup exists only after showFocusePop has run, so it can still be null here.
        if (mPopupWindow != null)
            mPopupWindow.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Keeps the popup from staying attached after the activity stops being visible; the
        // countdown may still dismiss it again later.
        dissmissShouchangPop();
    }

    private void showFocusePop() {
        // Each call builds a new popup and overwrites the field, so only the latest one can be
        // dismissed through mPopupWindow.
        mPopupWindow = new PopupWindow(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_shouchang, null);
        mPopupWindow.setContentView(view);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(null);
        // Anchored below nav_right_button_left, the favourite button set up in initView.
        mPopupWindow.showAsDropDown(nav_right_button_left);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's history. Only when there is none does it apply the same
        // hongbao timing rule as the on-screen back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }else {
                if (hongbaoInfoBean!=null){
                    // Never shown before: the dialog appears only if amount is above 0; otherwise
                    // control falls through to the default back handling.
                    if (PreferencesUtils.getLong(InvestmentMeetingDetailActivity.this,"lastHongbaoPOPTime",0)==0){
                        if (hongbaoInfoBean.getAmount()>0){
                            showHongbaoMessage();
                            PreferencesUtils.putLong(InvestmentMeetingDetailActivity.this,"lastHongbaoPOPTime",System.currentTimeMillis());
                            return true;
                        }
                    }else {
                        long time  = PreferencesUtils.getLong(InvestmentMeetingDetailActivity.this,"lastHongbaoPOPTime") + hongbaoInfoBean.getPop_time()*1000L;
                        long currentTime = System.currentTimeMillis();
                        // Both the interval and the amount must hold. For example, if the dialog
                        // was last shown at T with pop_time 60, a press before T+60000 ms falls
                        // through to the default back handling, not to finish.
                        if (currentTime>=time&&hongbaoInfoBean.getAmount()>0){
                            showHongbaoMessage();
                            PreferencesUtils.putLong(InvestmentMeetingDetailActivity.this,"lastHongbaoPOPTime",currentTime);
                            return true;
                        }
                    }
                }
            }
        }
        // Reached whenever no dialog is due, which lets the base class handle the key as usual.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Request code for the contact picker, distinct from REQUEST_CONTACT_PERMISSION so
     * onActivityResult can tell the two apart.
     */
    private final int GET_CONTACT = 10;
    /**
     * Only runs after the contact and SMS permissions are granted in onActivityResult. It fetches
     * the share data, stores the SMS text in msgBody, and then opens the contact picker.
     */
    private void getShareLink() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("article_id", getIntent().getStringExtra("id"));
        final RequestJavaBean<ShareBean> requestJavaBean = new RequestJavaBean<>(UrlConstants.SHARE_URL, RequestMethod.POST, ShareBean.class);
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<ShareBean>() {
            @Override
            public void onSucceed(int what, Response<ShareBean> response) {
                ShareBean shareBean = response.get();
                if (shareBean.getStatus() == 1) {
                    shareBean.getImg();
                    String url = NewMaterialApplication.getInstance().getServerPre() + shareBean.getMsg();
                    String title = shareBean.getTitle();
                    String zhaiyao = shareBean.getZhaiyao();
                    // For title "A", msg "/s/1" and summary "B", the text is "A", a newline, the
                    // apply prompt followed by the server prefix plus "/s/1", another newline, and
                    // "B".
                    msgBody = title + "\n申请会员请点击链接 " + url + "\n" + zhaiyao;
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, GET_CONTACT);
                }
            }

            @Override
            public void onFailed(int what, Response<ShareBean> response) {

            }
        }, true, true);
    }

    /**
     * Written by getShareLink before the picker starts and read when the picked contact returns;
     * it stays "" if the picker was opened another way.
     */
    String msgBody = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GET_CONTACT: {  //选择联系人
                if (resultCode == RESULT_OK) {
                    // managedQuery returns a cursor tied to the activity's lifecycle. moveToFirst
                    // positions it on the single picked contact before getContactPhone reads it.
                    Cursor cursor = managedQuery(data.getData(), null, null, null, null);
                    if (cursor != null) {
                        cursor.moveToFirst();
                        String phone = getContactPhone(cursor);
                        // May pass "" when the contact has no mobile number; the composer then
                        // opens with no recipient.
                        sendSmsWithBody(phone, msgBody);
                    }

                }
                break;
            }
            case REQUEST_CONTACT_PERMISSION:
                // Asks for READ_CONTACTS and SEND_SMS with a rationale message; only on success
                // does the share-link and contact-pick flow start.
                PermissionUtil.with(mContext).rationale("需要权限才能正常使用该功能").permission(Manifest.permission.READ_CONTACTS,Manifest.permission.SEND_SMS).start(new OnPermissionResult() {
                    @Override
                    public void succeed() {
                        getShareLink();
                    }
                });
                break;
        }
    }

    private String getContactPhone(Cursor cursor) {
        // HAS_PHONE_NUMBER is read as an int; 0 skips the phone lookup and returns "".
        int phoneNum = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
        String result = "";
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
            String contactId = cursor.getString(idColumn);
            // 获得联系人的电话号码的cursor;
            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            if (phones.moveToFirst()) {
                // Walks all rows and keeps overwriting result, so a contact with several mobile
                // numbers yields the last one in cursor order, while home or work numbers are
                // ignored.
                for (; !phones.isAfterLast(); phones.moveToNext()) {
                    int index = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeindex = phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                    String phoneNumber = phones.getString(index);
                    if (typeindex == ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE) {
                        result = phoneNumber;
                    }
                }
                if (!phones.isClosed()) {
                    phones.close();
                }
            }
        }
        // Returns "" when the contact has no number or no mobile-type number.
        return result;
    }

    /**
     * 打开短信编辑界面，向指定号码发送预填内容
     *
     * @param phone 接收短信的号码
     * @param body  短信内容
     */
    public void sendSmsWithBody(String phone, String body) {
        // ACTION_SENDTO with an "smsto:" URI opens a messaging app's composer with the "sms_body"
        // text prefilled; the user still has to send it.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", body);
        startActivity(intent);
    }

    /**
     * Checked in onActivityResult as a request code, so it must differ from GET_CONTACT (10).
     */
    private final int REQUEST_CONTACT_PERMISSION = 111;

    /**
     * Empty override of the base class's request callback; every request here uses its own
     * anonymous listener instead.
     */
    @Override
    public void onFailed(int what, Response response) {

    }

    /**
     * Also empty, for the same reason as onFailed above.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }
}
