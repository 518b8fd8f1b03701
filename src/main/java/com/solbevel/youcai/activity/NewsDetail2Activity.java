/*
 * Shows one article in a WebView and lets a logged-in user thumb it up, add or remove it as a
 * favourite, comment on it, share it and jump to related screens. The integer "id" extra drives
 * everything: it builds the page address in initWebView and is sent with every network request.
 * getNewsDetail fills the shared counters (dianzanCount, shoucangCount), mStatus and the selected
 * state of the two toggle bars; the click handlers then change that state locally only when the
 * server answers with status 1. Page scripts reach the app through the "MyBrowserAPI" bridge, and
 * the app calls back into the page on resume once loading has finished. The focuse requests share
 * the activity's own onSucceed, which tells them apart by their request codes.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.tencent.stat.StatService;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.FileBean;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.NewsPageDetailBean;
import com.solbevel.youcai.bean.NewsPaySuccessEvent;
import com.solbevel.youcai.bean.ShouchangStatuBean;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.emotionkeyboard.EmotionMainFragment;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AESUtil;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.KeyboardUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.utils.ViewUtil;
import com.solbevel.youcai.view.WebViewSynCookie;
import com.solbevel.youcai.constants.ValueConstants;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支持收藏和点赞的新闻页面
 */
public class NewsDetail2Activity extends BaseActivity {
    /**
     * Assigned in initWebView and set to null in onDestroy; the lifecycle methods, key handling
     * and reload callbacks all dereference it, so they must run between those two points.
     */
    private WebViewSynCookie webView;
    /**
     * Read from the "id" extra, defaulting to 0 when it is absent; sent as "id" or "article_id" in
     * every request and placed in the page address.
     */
    private int id;
    // 标志位，标志页面已经加载完成
    private boolean ifLoadPageFinish;
    /**
     * Holds the typed comment while the input has no focus, so the collapsed bar can show the
     * short hint instead of the draft text.
     */
    private String content = "";
    /**
     * Overwritten by getNewsDetail and flipped by dianZan before its request is sent, so that
     * request's success handler reads the new target state.
     */
    private int mStatus = 0;//0	未点赞 1	已点赞
    private ProgressBar progress;
    private EmotionMainFragment mEmotionMainFragment;
    private ImageView iv_emoj, iv_file;
    private EditText editText;
    private TextView tv_submit;
    /**
     * Both counters come from getNewsDetail and are then changed by one per successful toggle;
     * labels show the bare word when a counter is 0 or below.
     */
    private int shoucangCount;
    private int dianzanCount;
    private String commentStr;
    private TextView tvDianzanCount;
    private TextView tvShoucangCount;
    private LinearLayout btnLl1;
    private LinearLayout focuseLl;
    private LinearLayout dianZanLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail2);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        // A missing extra gives 0, which is then used as the article id everywhere.
        id = getIntent().getIntExtra("id", 0);
        setTitleText("新闻详情");
        // The id goes into the custom statistics event as a string property.
        Properties prop = new Properties();
        prop.setProperty("id", id + "");
        StatService.trackCustomKVEvent(mContext, EventId.EVENT_NEW_DETAIL, prop);
        setRightButtonDrawable(R.drawable.icon_share_black, "分享");
        KeyboardUtils.initFloatLayout(mContext, findViewById(R.id.content));
        // The activity itself is the click listener for these views; onClickEvent switches on
        // their ids.
        findViewById(R.id.nav_right_button).setOnClickListener(this);
        progress = findViewById(R.id.progress);
        iv_emoj = findViewById(R.id.iv_emoj);
        iv_file = findViewById(R.id.iv_file);
        editText = findViewById(R.id.news_comment_et);
        tvDianzanCount = findViewById(R.id.tvDianzanCount);
        tvShoucangCount = findViewById(R.id.tvShoucangCount);
        btnLl1 = findViewById(R.id.btnLl1);
        tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        focuseLl = findViewById(R.id.focuseLl);
        dianZanLl = findViewById(R.id.dianZanLl);
        findViewById(R.id.focuseLl).setOnClickListener(this);
        findViewById(R.id.dianZanLl).setOnClickListener(this);
        // Both calls come after the views are looked up above, because the keyboard binding needs
        // editText and iv_emoj to be assigned already.
        initWebView(id);
        initEmotionKeyBoard();
        // Gaining focus shows the submit button, hides btnLl1, restores the draft and puts the
        // cursor at its end; losing focus saves the draft and empties the field. Example: type
        // "abc", tap elsewhere, so content becomes "abc" and the field shows the hint; refocus and
        // "abc" returns with the cursor at 3.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tv_submit.setVisibility(View.VISIBLE);
                    btnLl1.setVisibility(View.GONE);
                    editText.setHint("输入你想说的评论");
                    editText.setText(content);
                    editText.setSelection(content.length());
                } else {
                    tv_submit.setVisibility(View.GONE);
                    btnLl1.setVisibility(View.VISIBLE);
                    content = editText.getText().toString();
                    editText.setHint("评论");
                    editText.setText("");
                }
            }
        });
    }

    /**
     * 初始化表情键盘
     */
    private void initEmotionKeyBoard() {
        // A new fragment is created on each call and replaces whatever is in fl_emotionkeyboard,
        // so calling this again does not stack keyboards.
        mEmotionMainFragment = new EmotionMainFragment();
        //绑定主内容编辑框、表情按钮和整个内容，这一步要在下面步骤之前，不然会报错
        mEmotionMainFragment.bindToContentView(findViewById(R.id.content));
        mEmotionMainFragment.bindToEditText(editText);
        mEmotionMainFragment.bindToEmotionButton(iv_emoj);
        //把EmotionMainFragment交给FragmentActivity管理
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_emotionkeyboard, mEmotionMainFragment);
        //提交事务，把EmotionMainFragment添加到布局中
        transaction.commitAllowingStateLoss();
    }

    /**
     * 获取点赞状态
     */
    private void getDianzanStatus() {
        // Posts article_id with favourite_type 1 and copies the returned status into mStatus and
        // the dianZanLl selection; the counter is not touched.
        RequestJavaBean<BaseResult<ShouchangStatuBean>> requestJavaBean = new RequestJavaBean(UrlConstants.GET_SHOUCHANG_STATUS, RequestMethod.POST, new TypeToken<BaseResult<ShouchangStatuBean>>() {
        }.getType());
        HashMap<String, Object> mMap = new HashMap<>();
        mMap.put("article_id", id);
        mMap.put("favourite_type", 1);
        requestJavaBean.addEncryptMap(mMap);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<ShouchangStatuBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ShouchangStatuBean>> response) {
                BaseResult<ShouchangStatuBean> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ShouchangStatuBean dianzanStatuBean = baseResult.getDs();
                    // Any status other than 0 counts as selected.
                    mStatus = dianzanStatuBean.getFavourite_status();
                    if (mStatus == 0) {
                        dianZanLl.setSelected(false);
                    } else {
                        dianZanLl.setSelected(true);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ShouchangStatuBean>> response) {
            }
        }, true, true);
    }

    /**
     * 查询收藏状态
     */
    private void initFocuseState() {
        // Dereferences the cached user token, so it needs a logged-in user; the reply arrives in
        // this activity's onSucceed under HAS_FOCUSE.
        HashMap<String, Object> mMap = new HashMap<>();
        mMap.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        mMap.put("article_id", id);
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.GET_FOCUSE_STATE_URL, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(mMap);
        HttpServer.getInstance().addRequest(this, HAS_FOCUSE, requestJavaBean, this, true, false);
    }

    /**
     * 初始化WebView
     */
    private void initWebView(int id) {
        // When the "class" extra equals "CompanyProductFragment", the product page is loaded with
        // the plain id in its query; any other caller gets the detail page with the parameter map
        // encoded by AESUtil.produceParams.
        String url = "";
        if ("CompanyProductFragment".equals(getIntent().getStringExtra("class"))) {
            url = "http://m.newsportal.example/news/app_product.aspx?id=" + id;
        } else {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            hashMap.put("id", id);

            /** 若已有登录缓存，返回用于确定该用户是否点赞文章*/
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                hashMap.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }

            url = "http://m.newsportal.example/news/app_detail.aspx?param=" + AESUtil.getInstance().produceParams(hashMap);
        }
        webView = findViewById(R.id.wv_webview);
        //设置WebView属性，能够执行JavaScript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Loading progress runs from 0 to 100; the bar is hidden in onPageFinished.
                progress.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Replaces the fixed title set in initView with the page's own title once it
                // arrives.
                setTitleText(title);
            }
        });
        //添加客户端支持
        webView.setWebViewClient(new WebViewClient() {
            //证书校验失败时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress.setVisibility(View.GONE);
                // Stays true for the life of the activity after the first finished load; reloads
                // do not reset it.
                ifLoadPageFinish = true;
            }
        });
        //添加js监听  MyBrowserAPI 是在h5中定义的 此处要一样
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void handleClick(final String message) {
                // The one-argument form delegates with a null second argument, so the page may
                // call either.
                handleClick(message, null);
            }

            @JavascriptInterface
            public void handleClick(final String message, final String obj) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The message must be a JSON object with a "type" key; a missing key
                            // or bad JSON throws JSONException, which is caught below, so nothing
                            // happens. Example: {"type":"1","shang_img":"…","shang_username":"…"}
                            // opens AwardActivity with those values.
                            JSONObject templeteObj = new JSONObject(message);
                            if ("1".equals(templeteObj.getString("type"))) {
                                Intent intent = new Intent(NewsDetail2Activity.this, AwardActivity.class);
                                intent.putExtra("article_id", id);
                                intent.putExtra("userImg", templeteObj.getString("shang_img"));
                                intent.putExtra("userName", templeteObj.getString("shang_username"));
                                // Request code 0 makes onActivityResult reload the page when
                                // AwardActivity returns.
                                startActivityForResult(intent, 0);
                            } else if ("2".equals(templeteObj.getString("type"))) {
                                // Types 2, 3 and 4 run only after checkLogin passes; otherwise the
                                // tap is dropped.
                                if (LoginUtils.checkLogin(NewsDetail2Activity.this)) {
                                    Intent intent = new Intent(NewsDetail2Activity.this, FabuActivity.class);
                                    intent.putExtra("item", ValueConstants.ITEM_NEWS);
                                    startActivity(intent);
                                }
                            } else if ("3".equals(templeteObj.getString("type"))) {
                                if (LoginUtils.checkLogin(NewsDetail2Activity.this)) {
                                    Intent intent = new Intent(NewsDetail2Activity.this, FabuActivity.class);
                                    intent.putExtra("item", ValueConstants.ITEM_BAODAO);
                                    intent.putExtra("article_id", id);
                                    startActivity(intent);
                                }
                            } else if ("4".equals(templeteObj.getString("type"))) {
                                if (LoginUtils.checkLogin(NewsDetail2Activity.this)) {
                                    Intent intent = new Intent(NewsDetail2Activity.this, DingyuehaoDetailActivity.class);
                                    intent.putExtra("title", "");
                                    // "cid" must be present in the message or the JSONException
                                    // path is taken.
                                    intent.putExtra("keyId", templeteObj.getString("cid"));
                                    intent.putExtra("event", 1);
                                    startActivity(intent);
                                }
                            } else {
                                // Any other type value hands the whole message to Gson as a
                                // HomeBanner and lets AppUtils.doPageJump choose the screen.
                                HomeBanner banner = new Gson().fromJson(message, HomeBanner.class);
                                AppUtils.doPageJump(mContext, banner);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            //在js中调用本地go页面方法 对应js代码中的 object.GoPage(obj)  js端也要有此方法 代码：object.GoPage(obj)
            @JavascriptInterface
            public void GoPage(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Parsing into a JSONObject first rejects malformed messages through
                            // the JSONException path; the object is then serialised again for
                            // Gson.
                            JSONObject templeteObj = new JSONObject(message);
                            HomeBanner banner = new Gson().fromJson(templeteObj.toString(), HomeBanner.class);
                            AppUtils.doPageJump(NewsDetail2Activity.this, banner);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, "MyBrowserAPI");
        // Loading starts only after the clients and bridge are installed, so the first page's
        // progress, title and finish events are all seen.
        webView.loadUrl(url);
        setWebView(webView);
    }

    /**
     * WEBView onPause暂停 js脚本以及其他活动。
     */
    @Override
    protected void onPause() {
        super.onPause();
        // pauseTimers pauses timers for every WebView in the process, not just this one, so it has
        // to be matched by resumeTimers in onResume.
        webView.onPause();
        webView.pauseTimers(); //暂停整个WebView
    }

    /**
     * WEBView onResume 在webView中调用onPause，可以暂停WebView执行Javascript脚本。
     * 当再次回到当前页面时，你还需要在webView中调用onResume()。
     */
    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();
        //页面已加载完成时，通知H5执行回调
        if (ifLoadPageFinish){
            // Runs on every resume after the first finished load, for example when returning from
            // AwardActivity or FabuActivity; on the first resume the flag is still false and
            // nothing is sent.
            webView.loadUrl("javascript:handlePageCallBack()");
            Log.i("TAG", "**************************加载handlePageCallBack()方法************************");
        }
    }

    /**
     * 销毁WebView
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading is stopped and both clients are detached before destroy, so no progress, title
        // or finish callback reaches this activity afterwards.
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.destroy();
        webView = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is used for both AwardActivity launches; any result code, including
        // cancel, reloads the page.
        if (requestCode == 0) {
            webView.reload();
        }
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.tougaoLl).setOnClickListener(this);
        findViewById(R.id.dashangRl).setOnClickListener(this);
        // A NewsPaySuccessEvent posted anywhere on the bus reloads the page; the subscription is
        // handed to add().
        add(RxBus.getDefault().register(NewsPaySuccessEvent.class, new Consumer<NewsPaySuccessEvent>() {
            @Override
            public void accept(NewsPaySuccessEvent baseEvent) {
                webView.reload();
            }
        }));
    }

    @Override
    protected void initData() {
        // Attachment lookup is skipped for product pages, the same "class" test that chooses the
        // page address.
        if (!"CompanyProductFragment".equals(getIntent().getStringExtra("class"))) {
            loadFiles();
        }
        getNewsDetail();
    }

    public void downLoadFile(View view) {
        // Opens the attachment list for this article only for a logged-in user.
        if (LoginUtils.checkLogin(this)) {
            Intent intent = new Intent(this, DownLoadFileActivity.class);
            intent.putExtra("article_id", id);
            startActivity(intent);
        }
    }

    /**
     * 查询是否有附件
     */
    private void loadFiles() {
        HashMap<String, Object> mMap = new HashMap<>();
        mMap.put("article_id", id);
        RequestJavaBean<BaseResult<ArrayList<FileBean>>> requestJavaBean = new RequestJavaBean(UrlConstants.GET_ATTATCH, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<FileBean>>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mMap);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<ArrayList<FileBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<FileBean>>> response) {
                BaseResult<ArrayList<FileBean>> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    ArrayList<FileBean> files = baseResult.getDs();
                    // The file icon appears only for a non-empty list; a status other than 1
                    // leaves its visibility unchanged.
                    if (files != null && files.size() != 0) {
                        iv_file.setVisibility(View.VISIBLE);
                    } else {
                        iv_file.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<FileBean>>> response) {
            }
        }, true, false);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.nav_right_button:
                if (getIntent() != null) {
                    HashMap<String, Object> paramsMap = new HashMap<String, Object>();
                    paramsMap.put("article_id", id);
                    ShareUtils.getInstance(this).shareDetailCommon(paramsMap);
                }
                break;
            case R.id.focuseLl:
                if (LoginUtils.checkLogin(this)) {
                    // The bar's selected state is the only local record of favourite status, so it
                    // decides between removing and adding.
                    if (focuseLl.isSelected()) {
                        removeFocuse();
                    } else {
                        addFocuse();
                    }
                }
                break;
            case R.id.dianZanLl:
                if (LoginUtils.checkLogin(this)) {
                    dianZan();
                }
                break;
            case R.id.tv_submit:
                if (LoginUtils.checkLogin(this)) {
                    submitComment();
                }
                break;
            case R.id.tougaoLl:
                // Opens the submission page with the article id as keyId, without a login check.
                startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "我要投稿").putExtra("keyId", id));
                break;
            case R.id.dashangRl:
                Intent intent = new Intent(this, AwardActivity.class);
                intent.putExtra("article_id", id);
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * The request carries the target state, not the current one. Example: mStatus 1 becomes 0 and
     * "status" 0 is sent; on success dianzanCount goes from 5 to 4 and shows "点赞4", or from 1 to 0
     * and shows just "点赞".
     */
    private void dianZan() {
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.SHOUCHANG, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> mMap = new HashMap<>();
        mMap.put("id", id);
        if (mStatus == 1) {
            mStatus = 0;
        } else {
            mStatus = 1;
        }
        mMap.put("status", mStatus);
        mMap.put("favourite_type", 1);
        requestJavaBean.addEncryptMap(mMap);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    if (mStatus == 0) {
                        dianZanLl.setSelected(false);
                        dianzanCount--;
                        if (dianzanCount > 0) {
                            tvDianzanCount.setText("点赞" + dianzanCount);
                        } else {
                            tvDianzanCount.setText("点赞");
                        }
                    } else {
                        dianZanLl.setSelected(true);
                        dianzanCount++;
                        if (dianzanCount > 0) {
                            tvDianzanCount.setText("点赞" + dianzanCount);
                        } else {
                            tvDianzanCount.setText("点赞");
                        }
                    }
                    showToast(baseResult.getMsg() + "");
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }

    /**
     * Request codes that tell the focuse requests apart in onSucceed; they must stay distinct from
     * each other and from the 0 used by requests with their own listeners.
     */
    private final int ADD_FOUCES = 10;
    private final int HAS_FOCUSE = 16;
    private final int REMOVE_FOCUSE = 15;

    /**
     * Sends user_id, token and the id, and needs a logged-in user token; the result is handled
     * under REMOVE_FOCUSE.
     */
    private void removeFocuse() {
        HashMap<String, Object> mMap = new HashMap<>();
        mMap.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        mMap.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        mMap.put("id", id);
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.FAVOUR_DEL, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(mMap);
        HttpServer.getInstance().addRequest(this, REMOVE_FOCUSE, requestJavaBean, this, true, true);
    }

    /**
     * Sends user_id, token and article_id; on status 1 onSucceed selects the bar and adds one to
     * shoucangCount.
     */
    private void addFocuse() {
        HashMap<String, Object> mMap = new HashMap<>();
        mMap.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        mMap.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        mMap.put("article_id", id);
        RequestJavaBean requestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.FAVOUR_ADD, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(mMap);
        HttpServer.getInstance().addRequest(this, ADD_FOUCES, requestJavaBean, this, true, true);
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        commentStr = editText.getText().toString();
        // Blank text only shows a toast; nothing is sent and the field is kept as it is.
        if (StringUtil.isBlank(commentStr)) {
            showToast("评论不能为空");
            return;
        }
        //隐藏表情键盘
        mEmotionMainFragment.hideEmotionKeyBoards();
        UserToken userToken = NewMaterialApplication.getInstance().getUserToken();
        HashMap<String, Object> mMap = new HashMap<>();
        // The article id is sent as a string here, while the other requests send the int.
        mMap.put("article_id", id + "");
        mMap.put("txtContent", commentStr);
        mMap.put("user_id", userToken.getUser_id());
        mMap.put("token", userToken.getToken());
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<BaseResult>(UrlConstants.SUBMIT_COMMENT_URL, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(mMap);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    // On success the page is reloaded, the field emptied and the soft keyboard
                    // closed; any other status leaves the text in place.
                    webView.reload();
                    editText.setText("");
                    ViewUtil.closeKeyBoard(NewsDetail2Activity.this);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, false);
    }

    /**
     * 获取新闻详情数据
     */
    private void getNewsDetail() {
        // Fills mStatus, both counters, both selected states and the controls bar from one
        // response; nothing changes unless status is 1.
        HashMap<String, Object> mMap = new HashMap<>();
        mMap.put("id", id);
        RequestJavaBean<BaseResult<NewsPageDetailBean>> requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_NEWS_PAGE_DETAIL, RequestMethod.POST, new TypeToken<BaseResult<NewsPageDetailBean>>() {
        }.getType());
        requestJavaBean.addEncryptMap(mMap);
        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult<NewsPageDetailBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<NewsPageDetailBean>> response) {
                BaseResult<NewsPageDetailBean> baseResult = response.get();
                if (baseResult.getStatus() == 1) {
                    NewsPageDetailBean newsPageDetailBean = baseResult.getDs();
                    mStatus = newsPageDetailBean.getThumbup_status();
                    dianzanCount = newsPageDetailBean.getThumbup_count();
                    shoucangCount = newsPageDetailBean.getFavourite_count();
                    if (dianzanCount > 0) {
                        tvDianzanCount.setText("点赞" + dianzanCount);
                    } else {
                        tvDianzanCount.setText("点赞");
                    }
                    if (shoucangCount > 0) {
                        tvShoucangCount.setText("收藏" + shoucangCount);
                    } else {
                        tvShoucangCount.setText("收藏");
                    }
                    // Any nonzero favourite status selects focuseLl, and the same rule applies to
                    // the thumb-up status below.
                    int focuseStatus = newsPageDetailBean.getFavourite_status();
                    if (focuseStatus == 0) {
                        focuseLl.setSelected(false);
                    } else {
                        focuseLl.setSelected(true);
                    }
                    int dianzanStatus = newsPageDetailBean.getThumbup_status();
                    if (dianzanStatus == 0) {
                        dianZanLl.setSelected(false);
                    } else {
                        dianZanLl.setSelected(true);
                    }
                    int pageType = newsPageDetailBean.getPage_type();
                    // A page_type of 1 hides the whole controls bar; every other value shows it.
                    if (pageType == 1) {
                        findViewById(R.id.controlsLayout).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.controlsLayout).setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<NewsPageDetailBean>> response) {
            }
        }, true, false);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is taken first by an open emotion keyboard, then by WebView history; only when
            // neither applies does the default handling run.
            if (mEmotionMainFragment.isInterceptBackPress()) {
                //重置表情按钮图片
                iv_emoj.setImageResource(R.drawable.compose_emoticonbutton_background);
                return true;
            }
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared handler for the requests that passed this activity as listener; codes not listed here
     * are ignored.
     */
    @Override
    public void onSucceed(int what, Response response) {
        BaseResult baseResult;
        switch (what) {
            case ADD_FOUCES:
                baseResult = (BaseResult) response.get();
                if (baseResult.getStatus() == 1) {
                    showToast(baseResult.getMsg());
                    focuseLl.setSelected(true);
                    // Example: 0 favourites becomes 1 and the label reads "收藏1"; REMOVE_FOCUSE
                    // from 1 goes back to 0 and shows just "收藏".
                    shoucangCount++;
                    if (shoucangCount > 0) {
                        tvShoucangCount.setText("收藏" + shoucangCount);
                    } else {
                        tvShoucangCount.setText("收藏");
                    }
                }
                break;
            case REMOVE_FOCUSE:
                baseResult = (BaseResult) response.get();
                if (baseResult.getStatus() == 1) {
                    showToast(baseResult.getMsg());
                    focuseLl.setSelected(false);
                    shoucangCount--;
                    if (shoucangCount > 0) {
                        tvShoucangCount.setText("收藏" + shoucangCount);
                    } else {
                        tvShoucangCount.setText("收藏");
                    }
                }
                break;
            case HAS_FOCUSE:
                baseResult = (BaseResult) response.get();
                if (baseResult.getStatus() == 1) {
                    JSONObject object = null;
                    try {
                        object = baseResult.getJsonObject();
                        // getInt throws when "favourite" is missing, and the exception is caught;
                        // only the value 1 selects the bar, and other values never clear it.
                        int favourite = object.getInt("favourite");
                        if (favourite == 1) {//已经收藏
                            focuseLl.setSelected(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * A failed focuse request leaves the bar selection and counter as they were.
     */
    @Override
    public void onFailed(int what, Response response) {

    }
}
