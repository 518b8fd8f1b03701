/*
 * Hosts one reusable in-app web page screen whose content, toolbar buttons and share behaviour are
 * all chosen by the "title" intent extra. initData maps each known title to a page path and loads
 * it; the path often carries a param value that AESUtil builds from intent ids and the logged-in
 * user id. onClickEvent uses the same title to pick a share call or a shop action. The page calls
 * back through the "MyBrowserAPI" JavaScript bridge to reach login, report download, payment,
 * sharing, image upload or other page jumps, and results go back to it as javascript: URLs.
 * Replies arrive either at inline listeners or at the shared onSucceed, keyed by the request codes
 * declared near the end.
 */
package com.solbevel.youcai.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.tencent.stat.StatService;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.FileUpLoadResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.LiveMeetingFujianBean;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.OrderShareBean;
import com.solbevel.youcai.bean.ShareBean;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.bean.XieyiBean;
import com.solbevel.youcai.constants.EventId;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.listener.OnPermissionResult;
import com.solbevel.youcai.utils.AESUtil;
import com.solbevel.youcai.utils.AndroidBug54971Workaround;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.FileUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PayUtils;
import com.solbevel.youcai.utils.PermissionUtil;
import com.solbevel.youcai.utils.PreferencesUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionSheetDialog;
import com.solbevel.youcai.view.ActionSheetPaylDialog;
import com.solbevel.youcai.view.ActionSheetShopMallDialog;
import com.solbevel.youcai.view.WebViewSynCookie;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Response;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;

/**
 * One activity serves dozens of pages. Almost every branch in initData, bindEvent, onResume,
 * onClickEvent, onKeyDown, addToCar and notifyCarCount compares the title field against literal
 * strings, so a new page needs matching entries in each of those chains. Otherwise it loads
 * nothing, or its share button does nothing. The activity is also the RequestListener for requests
 * sent with "this", and the what codes route those replies in onSucceed.
 */
public class CommonWebViewActivity extends BaseActivity {
    /**
     * The WebView found in initWebView. initData, onResume, the share branches that read getUrl(),
     * the pay callback and the image-upload reply all use it, so initView must run before any of
     * them.
     */
    private WebViewSynCookie webView;
    /**
     * Progress bar fed by onProgressChanged and hidden for good in the first onPageFinished. Later
     * loads such as a reload do not show it again.
     */
    private ProgressBar progress;
    /**
     * Request code for LoginActivity, started from the JavaScript bridge. When that request
     * returns, onActivityResult calls initData again whatever the result code was, so the page URL
     * is rebuilt with the new user id.
     */
    private final int LOGIN_TAG = 200;

    /**
     * Set only by the "订单详情" branch of initData. When true, onResume asks the server on every
     * resume whether a share-reward popup should appear for this order.
     */
    private boolean isDingdanDetailPage;
    /**
     * Becomes true after the first onPageFinished and is never reset. From then on every onResume
     * runs the page's handlePageCallBack function.
     */
    private boolean ifLoadPageFinish;
    /**
     * Turns on the see-through toolbar mode. That mode shows rl_toolBar and shareLl, routes page
     * titles into titleTv, and fades the toolbar colour as the page scrolls, starting from the
     * Android M API check.
     */
    private boolean istransbar = false;
    /**
     * Set by some initData branches. With istransbar it makes onReceivedTitle write the page title
     * into titleTv, starting transparent so the scroll listener can fade it in.
     */
    private boolean showTitle = false;//是否显示标题
    private TextView titleTv;
    private ImageView iv_file;
    private RelativeLayout rl_toolBar;
    private RelativeLayout rl_process;
    private TextView tv_process;
    /**
     * Reply from getShuoMing, kept so a later share click on "商品详情" or "团购详情" can check isShow and
     * attach the server's content text. It stays null until the reply arrives, and then those
     * share paths fall back to the plain share.
     */
    private BaseResult resultShuoming;
    /**
     * Agreement data that only getProtocol fills. When its show_protocol is 1, tv_buy opens
     * showXieyiDialog first. Confirming that dialog sets the flag to 0, so the agreement is shown
     * only once per screen.
     */
    private XieyiBean mXieyiBean;

    /**
     * Both shop dialogs are built on first use and kept, so reopening one reuses the same
     * instance. mallDialog belongs to the direct-buy flow in toBuy; mallCarDialog belongs to the
     * add-to-cart flow.
     */
    private ActionSheetShopMallDialog mallDialog;
    private ActionSheetShopMallDialog mallCarDialog;

    /**
     * True once the page has been loaded while logged in. onResume compares it with the current
     * login state to reload exactly once after a login that happened elsewhere. For "广场需求详情" it is
     * kept false, so that page reloads on every resume while logged in.
     */
    private boolean hasLoginInit = false;
    /**
     * Page address built by initData. It is either a relative path or one that already starts with
     * getServerPre(), and both kinds go through StringUtil.addPrestrIf right before loadUrl.
     */
    private String url = "";
    /**
     * When false, the login reload in onResume is suppressed. "口碑" sets it at start, and the
     * image-picking bridge call sets it so that returning from the album does not reload the page
     * and lose what the page was doing.
     */
    private boolean canReload = true;
    /**
     * Share channel name set by getShuoMing, either "商城" or "团购". The product share branches and
     * the pop_share dialog read it, and it stays empty for every other title.
     */
    private String mChannel = "";
    /**
     * Makes sure the "订单详情" invite dialog appears at most once. Both the toolbar back listener and
     * the hardware back key set it before calling showYaoqingDialog, and the second back press
     * then finishes normally.
     */
    private boolean hasShow = false;
    /**
     * Cleared by agreement and some introduction pages. For those pages, finish() leaves the
     * application's temporary page list alone.
     */
    private boolean canClear = true;

    /**
     * Dispatch key read from the "title" intent extra in initView. It is null when the extra is
     * missing, and then no branch matches and url stays empty.
     */
    private String title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only the layout is set here. Views are looked up in initView, and initData reads title
        // and webView from there, so initView has to run first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_webview);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        rl_toolBar = findViewById(R.id.rl_toolBar);
        if (istransbar) {
            setNavigationBarVisible(false);
            rl_toolBar.setVisibility(View.VISIBLE);
            setStatusBarColor(R.color.transparent);
            StatusBarUtil.setPaddingSmart(mContext, rl_toolBar);
        } else {
            rl_toolBar.setVisibility(View.GONE);
        }

        // Both flags are reset to false every time this screen's views are set up, so any true
        // value left by an earlier screen is cleared once a web page opens.
        PreferencesUtils.putBoolean(this, "cardetail", false);
        PreferencesUtils.putBoolean(this, "orderresult", false);
        // Read before initWebView runs so the title checks in initData, bindEvent and the WebView
        // callbacks all see the same value.
        title = getIntent().getStringExtra("title");

        progress = (ProgressBar)findViewById(R.id.progress);
        rl_process = findViewById(R.id.rl_process);
        tv_process = findViewById(R.id.tv_process);
        titleTv = findViewById(R.id.titleTv);
        iv_file = findViewById(R.id.iv_file);
        iv_file.setOnClickListener(this);

        // The WebView, its clients and the JavaScript bridge are wired here, before initData calls
        // loadUrl, so the first page already has the bridge and progress callbacks.
        initWebView();
    }

    @Override
    protected void initData() {
        // One long chain picks the page path, the right-hand button and sometimes extra requests
        // by title. The first match wins, so a title that appears twice only ever runs its first
        // branch.
        if ("产业园详情".equals(title)) {
            url = "/app/youcaicom/cyy/cyy_detail.aspx?id=" + getIntent().getStringExtra("id");
        } else if ("落地项目详情".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            url = "/app/chanyeyuan/luodixiangmu_detail.aspx?id=" + getIntent().getStringExtra("id");
        } else if ("产业链".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            url = "/app/cyl/tree.aspx";
        } else if ("产业链详情".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            url = "/app/cyl/cyl_detail.aspx?id=" + getIntent().getStringExtra("article_id");
        } else if ("企业详情".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            // Typical encrypted-param branch: the intent's "keyId" goes in as "id", plus the user
            // id when someone is logged in, and AESUtil.produceParams turns the map into one
            // string. If userInfo is null, only the id is sent, so the server sees an anonymous
            // visit.
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            String s = AESUtil.getInstance().produceParams(params);
            // getServerPre() is added here by hand, while branches such as "产业园详情" keep a bare
            // relative path; both forms still pass through StringUtil.addPrestrIf at the end of
            // the method.
            url = NewMaterialApplication.getInstance().getServerPre() + "/app/cyl/cyl_detail.aspx?param=" + s;
        } else if ("邀请好友送会员".equals(title)) {
            StatService.trackCustomKVEvent(mContext, EventId.EVENT_YAOQINGYOULI, null);
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            String s = AESUtil.getInstance().produceParams(params);
            url = NewMaterialApplication.getInstance().getServerPre() + "/app/vip/vip_invite.aspx?param=" + s;
        } else if ("大数据".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            params.put("root_id", getIntent().getStringExtra("keyId"));
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            String s = AESUtil.getInstance().produceParams(params);
            url = NewMaterialApplication.getInstance().getServerPre() + "/app/cyl/tree.aspx?param=" + s;
        } else if ("应用下载".equals(title)) {
            setRightButtonVisibility(false);
            String url = getIntent().getStringExtra("keyUrl");
            HashMap<String, Object> params = new HashMap<>();
            this.url = initLinkUrl(url, params);
        } else if ("人才企业详细".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            params.put("company", getIntent().getStringExtra("keyType"));
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            String s = AESUtil.getInstance().produceParams(params);
            url = NewMaterialApplication.getInstance().getServerPre() + "/app/rencai/company_detail.aspx?param=" + s;
        } else if ("职位描述".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            String s = AESUtil.getInstance().produceParams(params);
            url = NewMaterialApplication.getInstance().getServerPre() + "/app/rencai/rencai_detail.aspx?param=" + s;
        } else if ("人才详情".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            String s = AESUtil.getInstance().produceParams(params);
            url = NewMaterialApplication.getInstance().getServerPre() + "/app/rencai/qiuzhi_detail.aspx?param=" + s;
        } else if ("材料应用大数据".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            String s = AESUtil.getInstance().produceParams(params);
            url = NewMaterialApplication.getInstance().getServerPre() + "/app/bigdata/bigdata_yingyong/bigdata_yingyong.aspx?param=" + s;
        } else if ("研报详情".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            String s = AESUtil.getInstance().produceParams(params);
            url = NewMaterialApplication.getInstance().getServerPre() + "/app/yanbao/yanbao_detail.aspx?param=" + s;
        } else if ("大V认证".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            String s = AESUtil.getInstance().produceParams(params);
            url = NewMaterialApplication.getInstance().getServerPre() + "/app/weibo/weiboV_tequan.aspx?param=" + s;
        } else if ("微博会员介绍".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            String s = AESUtil.getInstance().produceParams(params);
            url = NewMaterialApplication.getInstance().getServerPre() + "/app/weibo/weboM.aspx?param=" + s;
            // Adds this screen to the application's temporary page list, which finish() and the
            // invite dialog clear later.
            NewMaterialApplication.getInstance().addTempPages(this);
        } else if ("商品详情".equals(title)) {
            // Product detail: reports a custom analytics event, shows the bottom buy bar, sets the
            // cart badge from the locally stored "keyCount", and then requests share info with
            // channel "商城" so the share button and the invite-discount strip can adapt.
            Properties properties = new Properties();
            properties.setProperty("id", "" + getIntent().getStringExtra("keyId"));
            properties.setProperty("title", "商品详情");
            StatService.trackCustomKVEvent(mContext, EventId.EVENT_PRODUCT_DETAIL, properties);
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
            TextView tv_amount = findViewById(R.id.tv_amount);
            // The badge is shown only for a positive count, for example a stored 3 shows "3" and a
            // stored 0 hides it. notifyCarCount applies the same rule after each successful add.
            int count = PreferencesUtils.getInt(this, "keyCount", 0);
            if (count > 0) {
                tv_amount.setVisibility(View.VISIBLE);
                tv_amount.setText("" + count);
            } else {
                tv_amount.setVisibility(View.GONE);
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            String s = AESUtil.getInstance().produceParams(params);
            url = NewMaterialApplication.getInstance().getServerPre() + "/app/mall/product_detail.aspx?param=" + s;
            getShuoMing("商城");
        } else if ("积分商品详情".equals(title)) {
            // Points-product detail reuses the same bottom bar but hides the cart entry and
            // relabels both buttons. Its badge reads "KEY_COUNT_SCORE" instead of "keyCount", and
            // getProductScore then checks whether the user has enough points.
            Properties properties = new Properties();
            properties.setProperty("id", "" + getIntent().getStringExtra("keyId"));
            properties.setProperty("title", "我也不知道");
            StatService.trackCustomKVEvent(mContext, EventId.EVENT_SCOREMALL_DETAIL, properties);
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_car).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_buy)).setText("立即兑换");
            ((TextView) findViewById(R.id.tv_addtocar)).setText("赚积分");
            TextView tv_amount = findViewById(R.id.tv_amount);
            int count = PreferencesUtils.getInt(this, "KEY_COUNT_SCORE", 0);
            if (count > 0) {
                tv_amount.setVisibility(View.VISIBLE);
                tv_amount.setText("" + count);
            } else {
                tv_amount.setVisibility(View.GONE);
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            String s = AESUtil.getInstance().produceParams(params);
            url = NewMaterialApplication.getInstance().getServerPre() + "/app/mall/point_product_detail.aspx?param=" + s;
            // Starts the points-price request. Its reply may disable tv_buy, which is why the
            // button text set just above can change after the page has loaded.
            getProductScore(getIntent().getStringExtra("keyId"));
        } else if ("关于我们".equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            // Here the id is read with getIntExtra and defaults to 0, unlike most branches, which
            // read "keyId" as a String; callers must put the extra with the matching type or the
            // read falls back.
            params.put("id", getIntent().getIntExtra("keyId", 0));
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            params.put("type", "app");
            String s = AESUtil.getInstance().produceParams(params);
            url = NewMaterialApplication.getInstance().getServerPre() + "/my/about_us.aspx?param=" + s;
        } else if ("版本说明".equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getIntExtra("keyId", 0));
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            params.put("type", "0");
            params.put("version", AppUtils.getVersionName(this));
            String s = AESUtil.getInstance().produceParams(params);
            url = NewMaterialApplication.getInstance().getServerPre() + "/app/apage/version_remark.aspx?param=" + s;
        } else if ("优惠说明".equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            String s = AESUtil.getInstance().produceParams(params);
            url = NewMaterialApplication.getInstance().getServerPre() + "/app/mall/coupon_introduction.aspx?param=" + s;
        } else if ("订单详情".equals(title)) {
            // Marks the order page so onResume fetches the share-reward popup. bindEvent and
            // onKeyDown also check this title to show the invite dialog once on leaving.
            isDingdanDetailPage = true;
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            String s = AESUtil.getInstance().produceParams(params);
            url = NewMaterialApplication.getInstance().getServerPre() + "/app/mall/order_detail.aspx?param=" + s;
        } else if ("邀请好友送优惠券".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            String url = getIntent().getStringExtra("keyUrl");
            HashMap<String, Object> params = new HashMap<>();
            this.url = initLinkUrl(url, params);
        } else if ("直播广告".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            String url = getIntent().getStringExtra("keyUrl");
            HashMap<String, Object> params = new HashMap<>();
            this.url = initLinkUrl(url, params);
        } else if ("团购详情".equals(title)) {
            Properties properties = new Properties();
            properties.setProperty("id", "" + getIntent().getStringExtra("keyId"));
            properties.setProperty("title", "我也不知道标题怎么传给你");
            StatService.trackCustomKVEvent(mContext, EventId.EVENT_PRODUCT_DETAIL, properties);
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            String s = AESUtil.getInstance().produceParams(params);
            url = NewMaterialApplication.getInstance().getServerPre() + "/app/mall/group_buy_detail.aspx?param=" + s;
            // Group-buy shares the product share flow, but with the "团购" channel, which the share
            // branch and the pop_share dialog later pass on.
            getShuoMing("团购");
        } else if ("会员权益".equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            String url = getIntent().getStringExtra("keyUrl");
            this.url = initLinkUrl(url, params);
        } else if ("创业服务关于".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            String s = AESUtil.getInstance().produceParams(params);
            url = NewMaterialApplication.getInstance().getServerPre() + "/app/chuangye/about.aspx?param=" + s;
        } else if ("科技服务关于".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            String s = AESUtil.getInstance().produceParams(params);
            url = NewMaterialApplication.getInstance().getServerPre() + "/app/keji/about.aspx?param=" + s;
        } else if ("研究咨询关于".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            String s = AESUtil.getInstance().produceParams(params);
            url = NewMaterialApplication.getInstance().getServerPre() + "/app/zhiku/about.aspx?param=" + s;
        } else if ("产业规划".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            String s = AESUtil.getInstance().produceParams(params);
            url = NewMaterialApplication.getInstance().getServerPre() + "/app/zhiku/chanyeguihua.aspx?param=" + s;
        } else if ("投资策略".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            String s = AESUtil.getInstance().produceParams(params);
            url = NewMaterialApplication.getInstance().getServerPre() + "/app/zhiku/touzicelue.aspx?param=" + s;
        } else if ("ipo咨询".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            String s = AESUtil.getInstance().produceParams(params);
            url = NewMaterialApplication.getInstance().getServerPre() + "/app/zhiku/ipozixun.aspx?param=" + s;
        } else if ("专栏介绍".equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            params.put("id", getIntent().getStringExtra("keyId"));
            String s = AESUtil.getInstance().produceParams(params);
            url = NewMaterialApplication.getInstance().getServerPre() + "/app/zhuanlan/jieshao.aspx?param=" + s;
        } else if ("link_url页面".equals(title)) {
            // Opening a generic link removes this screen from the temporary page list, so a later
            // clearTempPages call from another screen will not include it.
            NewMaterialApplication.getInstance().removeTempPage(this);
            // Share is offered only when "keyId" is explicitly 0; the default of 1 leaves the
            // share button off.
            if (getIntent().getIntExtra("keyId", 1) == 0) {
                setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            }
            if (istransbar) {
                findViewById(R.id.shareLl).setVisibility(View.VISIBLE);
            }
            url = initLinkUrl(getIntent().getStringExtra("link_url"), new HashMap<>());
        } else if ("我的积分".equals(title)) {
            url = NewMaterialApplication.getInstance().getServerPre() + "/app/user/mypoint.aspx";
        } else if ("通讯录邀请有礼".equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            params.put("group_id", getIntent().getStringExtra("keyId"));
            // Unlike the getServerPre() branches, the path stays relative here and relies on
            // StringUtil.addPrestrIf at the end of the method.
            url = "/app/group/group_invite.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("企业名录企业详情".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            params.put("id", getIntent().getStringExtra("keyId"));
            url = "/app/group/company/company_detail.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("智力需求详情".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            params.put("id", getIntent().getStringExtra("keyId"));
            url = "/app/ziyuan/zhili/zhilixuqiu_detail.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("加工需求详情".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            params.put("id", getIntent().getStringExtra("keyId"));
            url = "/app/ziyuan/gongchang/jiagongxuqiu_detail.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("闲置工厂详情".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            params.put("id", getIntent().getStringExtra("keyId"));
            url = "/app/ziyuan/gongchang/factory_detail.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("测试需求详情".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            params.put("id", getIntent().getStringExtra("keyId"));
            url = "/app/ziyuan/ceshi/xuqiu_detail.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("测试服务详情".equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            params.put("id", getIntent().getStringExtra("keyId"));
            url = "/app/youcaicom/ceshi/xiangmu_detail.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("测试设备详情".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            params.put("id", getIntent().getStringExtra("keyId"));
            url = "/app/device/detail.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("新材料在线VIP会员".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            url = "/app/vip/privilege/privilege.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("新手礼包".equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            url = "/app/coupon/newergifts.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("卡包".equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            url = "/app/vip/my_vip_card.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("邀请兑换详情".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            params.put("id", getIntent().getStringExtra("keyId"));
            url = "/app/mall/invite_product_detail.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if (getString(R.string.user_xieyi).equals(title)) {
            // Agreement pages set canClear to false so that viewing the agreement does not clear
            // the pages that opened it when it closes.
            url = "/apage/youcai_protocol.aspx";
            canClear = false;
        } else if (getString(R.string.user_yinsi).equals(title)) {
            url = "/apage/youcai_yinsi.aspx";
            canClear = false;
        } else if ("帮助与反馈".equals(title)) {
            // The right button here is a text button; onClickEvent handles it under
            // nav_right_text, not under the share ids.
            setRightButtonText("意见反馈", "#06be6a");
            url = "/app/faq/default.aspx";
        } else if ("指定会议赏金页".equals(title)) {
            setRightButtonText("赏金规则");
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            url = "/app/activity/activity_reward_one.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("我的会议赏金页".equals(title)) {
            setRightButtonText("赏金规则");
            url = "/app/activity/activity_reward_all.aspx";
        } else if ("我的课程赏金页".equals(title)) {
            setRightButtonText("赏金规则");
            url = "/app/university/activity_reward_all.aspx?reward_type=course";
        } else if ("开通名片墙会员".equals(title)) {
            url = "/app/card_wall/buy_vip.aspx";
        } else if ("企业号权益".equals(title)) {
            url = "/app/enterprise/quanyi.aspx";
        } else if ("企业号合作意向".equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            url = "/app/enterprise/contact_detail.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("入驻材料馆".equals(title)) {
            url = "/app/enterprise/ruzhu.aspx";
        } else if ("会员购买帮助更多".equals(title)) {
            url = "/app/faq/list.aspx?id=1093";
        } else if ("会员购买帮助详情".equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            url = "/app/faq/detail.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("会议发布帮助页".equals(title)) {
            url = "/app/activity/fabu_help.aspx";
        } else if ("买1送3".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            url = "/app/vip/vip_present_app.aspx";
        } else if ("砍价".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            params.put("product_id", getIntent().getStringExtra("keyId"));
            url = "/app/bargain/default.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("通讯录介绍".equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("group_id", getIntent().getStringExtra("keyId"));
            url = "/app/group/group_description.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("通讯录邀请有礼".equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("group_id", getIntent().getStringExtra("keyId"));
            url = "/app/group/group_invite.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if (getString(R.string.xieyi_baoming).equals(title)) {
            url = "/apage/join_meeting_protocol.aspx";
        } else if (getString(R.string.xieyi_contact).equals(title)) {
            url = "/apage/join_group_protocol.aspx";
        } else if ("专家详情页".equals(title)) {
            // showTitle only has an effect together with istransbar in onReceivedTitle; otherwise
            // the page title goes to setTitleText as usual.
            showTitle = true;
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            url = "/app/youcaicom/zhuanjia/detail.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("专家服务".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            url = "/app/zhiku/zhuanjia_fuwu.aspx";
        } else if ("私董会".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            showTitle = true;
            url = "/app/chuangye/sidonghui.aspx";
        } else if ("成长营".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            showTitle = true;
            url = "/app/chuangye/chengzhangying.aspx";
        } else if ("商学院".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            showTitle = true;
            url = "/app/chuangye/shangxueyuan.aspx";
        } else if ("企业号产品".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            url = "/app/enterprise/product_list.aspx?enterprise_id=" + getIntent().getStringExtra("keyId");
        } else if ("投资人详情".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            showTitle = true;
            url = "/app/chuangye/touziren_detail.aspx?id=" + getIntent().getStringExtra("keyId");
        } else if ("投资机构详情".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            showTitle = true;
            url = "/app/chuangye/touzijigou_detail.aspx?id=" + getIntent().getStringExtra("keyId");
        } else if ("项目详情".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            showTitle = true;
            url = "/app/chuangye/project_detail.aspx?id=" + getIntent().getStringExtra("keyId");
        } else if ("项目集详情".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            url = "/app/chuangye/project_set_detail.aspx?id=" + getIntent().getStringExtra("keyId");
        } else if ("企业号产品详情".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            url = "/app/enterprise/product_detail.aspx?id=" + getIntent().getStringExtra("keyId");
        } else if ("视频制作服务介绍".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            url = "/app/apage/video/video_jieshao.aspx";
        } else if ("我要投稿".equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("article_id", getIntent().getIntExtra("keyId", 0));
            url = "/app/apage/tougao.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("成长营课程".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            showTitle = true;
            url = "/app/chuangye/course_detail.aspx?id=" + getIntent().getStringExtra("keyId");
        } else if ("口碑".equals(title)) {
            // Turns off the login reload in onResume for this page while still offering share.
            canReload = false;
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            url = "/app/koubei/default.aspx";
        } else if ("cmf会员介绍".equals(title)) {
            url = "/app/single_page/cmf_vip_introduce.aspx";
        } else if ("案例详情".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            url = "/app/clg/anli_detail.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("广场需求详情".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            url = "/app/demand/detail.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("需求广场帮助".equals(title)) {
            url = "/app/demand/help.aspx";
        } else if ("材料馆材料详情".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            url = "/app/clg/material.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("供应链服务介绍".equals(title)) {
            canClear = false;
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            url = "/app/supply_service/default.aspx";
        } else if ("走进终端".equals(title)) {
            canClear = false;
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            url = "/app/clg/terminal_home.aspx";
        } else if ("机构详情".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            url = "/app/jigou/jigou_detail.aspx?id=" + getIntent().getStringExtra("keyId");
        } else if ("预约来访".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            url = "/app/clg/yue_clg.aspx";
        } else if ("了解更多".equals(title)) {
            url = "/app/clg/introduce.aspx";
        } else if ("入驻新材料馆".equals(title)) {
            canClear = false;
            url = "/app/clg/ruzhu.aspx";
        } else if ("需求订阅".equals(title)) {
            url = "/app/demand/demand_ding.aspx";
        } else if ("供应详情".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            url = "/app/supply/supply_detail.aspx?id=" + getIntent().getIntExtra("keyId", 0);
        } else if ("黑钻VIP".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            url = "/app/apage/black_vip.aspx";
        } else if ("了解如何加入会员".equals(title)) {
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            url = "/app/activity/clg.aspx?from_type=新材料";
        } else if ("客户推荐说明".equals(title)) {
            url = "/app/apage/apage.aspx?id=577341";
        } else if ("获客文章说明".equals(title)){
            url = "/app/apage/apage.aspx?id=576699";
        } else if ("获客海报说明".equals(title)){
            url = "/app/apage/apage.aspx?id=577817";
        } else if ("电子文库说明".equals(title)){
            url = "/app/apage/apage.aspx?id=579958";
        } else if ("电子文库详情".equals(title)){
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            url = "/app/youcaicom/companyfiles/detail.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("名片详情页".equals(title)){
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            url = "/app/youcaicom/user/user_detail.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("文章详情".equals(title)){
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            url = "/app/youcaicom/news/detail.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("材料馆企业详情".equals(title)){
            setRightButtonDrawable(R.drawable.icon_share_black, "分享");
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            url = "/app/youcaicom/company/detail.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if (getString(R.string.youcai_qiye_detail).equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            url = "/app/youcaicom/bigdata/company.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if (getString(R.string.youcai_yanbao_detail).equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            url = "/app/youcaicom/report/detail.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("采购服务".equals(title)) {
            url = "/app/youcaicom/purchase_demand/cgservice_app.aspx";
        } else if (getString(R.string.youcai_caigou_detail).equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            url = "/app/youcaicom/purchase_demand/purchase_detail.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if (getString(R.string.youcai_gongying_detail).equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            url = "/app/youcaicom/purchase_demand/supply_detail.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if (getString(R.string.youcai_jicai_detail).equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            url = "/app/youcaicom/purchase_demand/centralized_purchase.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if (getString(R.string.youcai_xunjia_detail).equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", getIntent().getStringExtra("keyId"));
            url = "/app/youcaicom/purchase_demand/get_price_detail.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("有材VIP介绍".equals(title)) {
            url = "/app/youcaicom/vip_introduce.aspx";
        } else if ("有材APP关于我们".equals(title)) {
            url = "/app/youcaicom/about_app.aspx";
        } else if ("有材APP帮助中心".equals(title)) {
            url = "/app/youcaicom/help_app.aspx";
        } else if ("定位权限".equals(title)) {

        } else if ("相机权限".equals(title)) {
            url = "/apage/rules_yc/camera_rule.aspx";
        } else if ("相册权限".equals(title)) {
            url = "/apage/rules_yc/album_rule.aspx";
        } else if ("麦克风权限".equals(title)) {

        } else if ("账号注销协议".equals(title)) {
            url = "/apage/app_cancel_protocol_yc.aspx";
        }

        // If the user is already logged in when the page is first built, onResume's one-time login
        // reload is skipped. "广场需求详情" is the exception and keeps reloading on resume.
        if (NewMaterialApplication.getInstance().isLogin()) {
            hasLoginInit = true;
            if ("广场需求详情".equals(title)) {
                hasLoginInit = false;
            }
        }
        Logger.i(StringUtil.addPrestrIf(url));
        // url is replaced with the processed value before loading, so later reads of the field see
        // the same address that was loaded.
        url = StringUtil.addPrestrIf(url);
        webView.loadUrl(url);
    }

    /**
     * Fetches the agreement for the given id. When status is 1 and show_protocol is 1, it hides
     * the cart and add-to-cart entries, and tv_buy then routes through showXieyiDialog before
     * toBuy.
     */
    private void getProtocol(String id) {
        RequestJavaBean javaBean = new RequestJavaBean<>(UrlConstants.GET_PROTOCOOL,
                RequestMethod.POST,
                new TypeToken<BaseResult<XieyiBean>>() {
                }.getType());
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext,
                0,
                javaBean,
                new RequestListener<BaseResult<XieyiBean>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<XieyiBean>> response) {
                        BaseResult<XieyiBean> mResultGoodsDetailBean = response.get();
                        if (mResultGoodsDetailBean.getStatus() == 1) {
                            mXieyiBean = mResultGoodsDetailBean.getDs();
                            // getDs() is used without a null check, so a status-1 reply without ds
                            // would fail here on the network callback.
                            if (mXieyiBean.getShow_protocol() == 1) {
                                findViewById(R.id.rl_car).setVisibility(View.GONE);
                                findViewById(R.id.tv_addtocar).setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<XieyiBean>> response) {
                    }
                },
                true,
                true);
    }

    //会议附件
    public void getLiveMeetingFujian(HashMap<String, Object> map) {
        // Asks the server for attachments of a meeting with the caller's map and toggles the
        // attachment icon: hidden for a null or empty list and visible otherwise. Tapping the icon
        // later opens DownLoadFileActivity for "keyId".
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_ATTATCH,
                RequestMethod.POST, new TypeToken<BaseResult<LiveMeetingFujianBean>>() {
        }.getType()
        );
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext,
                0,
                requestJavaBean,
                new RequestListener<BaseResult<LiveMeetingFujianBean>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<LiveMeetingFujianBean>> response) {
                        BaseResult result = response.get();
                        // Only a status of 1 changes the icon, so a failed or rejected reply
                        // leaves it in its current state.
                        if (result.getStatus() == 1) {
                            LiveMeetingFujianBean body = (LiveMeetingFujianBean) result.getDs();
                            ArrayList<LiveMeetingFujianBean.ListAttachBean> listAttachlist = body.getList_attach();
                            //返回空或者为空的集合
                            if (listAttachlist == null || listAttachlist.size() == 0)
                                iv_file.setVisibility(View.GONE);
                            else
                                iv_file.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<LiveMeetingFujianBean>> response) {

                    }
                },
                true,
                false
        );
    }

    //获取产品积分
    private void getProductScore(String productId) {
        // Fetches the points price of one product. When logged in, it compares the user's cached
        // points with point_price to set tv_buy's text, enabled state and colour.
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.GET_PRODUCT_POINT,
                RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", productId);
        Log.i("TAG", "-----------------productId--------------" + productId);

        requestJavaBean.addEncryptMap(map);

        HttpServer.getInstance().addRequest(mContext,
                0,
                requestJavaBean,
                new RequestListener<BaseResult>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult> response) {
                        BaseResult result = response.get();
                        if (result.getStatus() == 1) {
                            JSONObject jsonObject = result.getJsonObject();
                            JSONObject ds = jsonObject.optJSONObject("ds");
                            // optInt returns 0 when point_price is missing, so any non-negative
                            // balance then counts as enough.
                            int point_price = ds.optInt("point_price");
                            if (NewMaterialApplication.getInstance().isLogin()) {
                                // Worked example: 80 points against a price of 100 gives "积分不足", a
                                // disabled button and a grey background. 120 points re-enables the
                                // button with "立即兑换", but the grey background set earlier is not
                                // reset.
                                if (NewMaterialApplication.getInstance().getUserInfo().getPoint() < point_price) {
                                    ((TextView) findViewById(R.id.tv_buy)).setText("积分不足");
                                    ((TextView) findViewById(R.id.tv_buy)).setEnabled(false);
                                    ((TextView) findViewById(R.id.tv_buy)).setBackgroundColor(Color.parseColor("#cccccc"));
                                } else {
                                    ((TextView) findViewById(R.id.tv_buy)).setText("立即兑换");
                                    ((TextView) findViewById(R.id.tv_buy)).setEnabled(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult> response) {
                    }
                },
                true, true);
    }

    @Override
    protected void bindEvent() {
        // Views that may be hidden still get listeners; they simply cannot be tapped while hidden.
        findViewById(R.id.rl_car).setOnClickListener(this);
        findViewById(R.id.tv_addtocar).setOnClickListener(this);
        findViewById(R.id.tv_buy).setOnClickListener(this);
        findViewById(R.id.back_current).setOnClickListener(this);
        findViewById(R.id.shareLl).setOnClickListener(this);

        // Only on the order page, the toolbar back button follows the same rule as onKeyDown: the
        // first press shows the invite dialog unless keyShow is -1, and a later press finishes.
        if ("订单详情".equals(title)) {
            setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getIntent().getIntExtra("keyShow", 0) != -1 && !hasShow) {
                        hasShow = true;
                        showYaoqingDialog();
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One-time reload after a login that happened while this page was open or covered.
        // hasLoginInit is set first so the next resume does not reload again.
        if (canReload && !hasLoginInit && NewMaterialApplication.getInstance().isLogin()) {
            hasLoginInit = true;
            if ("广场需求详情".equals(title)) {
                hasLoginInit = false;
            }
            webView.reload();
        }
        // Runs on every resume of the order page, so returning from a share can bring up the
        // reward popup.
        if (isDingdanDetailPage) {
            getShareResult();
        }

        // Once a page has loaded, every resume calls the page's own handlePageCallBack so it can
        // refresh itself. Pages without that function ignore the call.
        if (ifLoadPageFinish) {
            webView.loadUrl("javascript:handlePageCallBack()");
            Log.i("TAG", "**************************加载handlePageCallBack()方法************************");
        }
    }

    /**
     * Asks whether this order earned a share reward. If is_pop is 1, it shows a centred dialog
     * with the title and a button that claims the prize through getJiangping.
     */
    private void getShareResult() {
        RequestJavaBean bean = new RequestJavaBean<>(UrlConstants.GET_SHARE_RESULT,
                RequestMethod.POST, new TypeToken<BaseResult<OrderShareBean>>() {
        }.getType()
        );
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", getIntent().getStringExtra("keyId"));
        bean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext,
                0,
                bean,
                new RequestListener<BaseResult<OrderShareBean>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<OrderShareBean>> response) {
                        BaseResult<OrderShareBean> result = response.get();
                        if (result.getStatus() == 1) {
                            final OrderShareBean bean = result.getDs();
                            if (bean != null && bean.getIs_pop() == 1) {
                                final Dialog mDialog = new Dialog(mContext, R.style.CustomDialog);
                                mDialog.setContentView(R.layout.dialog_share_get);
                                ((TextView) mDialog.findViewById(R.id.contentTv)).setText(bean.getTitle());
                                mDialog.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialog.dismiss();
                                    }
                                });
                                mDialog.findViewById(R.id.btnOneTv).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mDialog.dismiss();
                                        // The dialog is dismissed before the claim request, so its
                                        // result appears only as the toast from getJiangping.
                                        getJiangping(bean.getPrize_id());

                                    }
                                });

                                mDialog.setCanceledOnTouchOutside(false);
                                WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
                                params.gravity = Gravity.CENTER;
                                // Width is the screen width minus 40 dp, for example 1080 px minus
                                // 120 px at density 3, giving 960 px.
                                params.width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dpToPxInt(mContext, 40);
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                mDialog.getWindow().setAttributes(params);
                                // The reply can arrive after the activity is gone, so showing a
                                // dialog on a destroyed activity is avoided.
                                if (!isDestroyed()) {
                                    mDialog.show();
                                }

                            }
                        }

                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<OrderShareBean>> response) {

                    }
                },
                true, true);
    }

    /**
     * Claims the prize with the given id and toasts the server message on status 1. Any other
     * status, or a failed request, stays silent.
     */
    private void getJiangping(int id) {
        RequestJavaBean bean = new RequestJavaBean<>(UrlConstants.GET_SHARE_PRIZE,
                RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        bean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(mContext,
                0,
                bean,
                new RequestListener<BaseResult>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult> response) {
                        BaseResult result = response.get();
                        if (result.getStatus() == 1) {
                            showToast(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult> response) {

                    }
                },
                true, true);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.back_current:
                // The in-page back icon walks WebView history first and closes the screen only
                // when there is none. It does not show the order-page invite dialog.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            // Three different share controls lead to the same title-based choice. detail shares
            // send article_id; list shares send channel and category to SHARE_LIST_LINK; link
            // shares send the WebView's current address to SHARE_LINK; youcai shares send id and a
            // numeric type.
            case R.id.ll_right_share://右边分享
            case R.id.nav_right_button://右边分享
            case R.id.shareLl:
                if ("产业园详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("article_id", getIntent().getStringExtra("id"));
                    ShareUtils.getInstance(this).shareDetailCommon(params);
                } else if ("产业链".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "产业链");
                    // Category 0 stands for the whole channel where there is no item id.
                    Integer category = 0;
                    params.put("category", category);
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("产业链详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "产业链");
                    params.put("category", getIntent().getStringExtra("article_id"));
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("大数据".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "大数据列表");
                    params.put("category", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("企业详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "大数据详情");
                    params.put("category", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("人才企业详细".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "人才企业");
                    params.put("category", getIntent().getStringExtra("keyType"));
                    if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                        params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
                    }
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("职位描述".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("article_id", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareDetailCommon(params);
                } else if ("人才详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("article_id", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareDetailCommon(params);
                } else if ("材料应用大数据".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("article_id", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareDetailCommon(params);
                } else if ("研报详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("article_id", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareDetailCommon(params);
                } else if ("大V认证".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "大V权益");
                    Integer category = 0;
                    params.put("category", category);
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("微博会员介绍".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "微博会员介绍");
                    Integer category = 0;
                    params.put("category", category);
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("商品详情".equals(title)) {
                    // Product share asks for the longer overload only when the GET_SHUOMING reply
                    // has status 1 and isShow is 1, adding its content text and the product id.
                    // All other cases share plainly.
                    try {
                        if (resultShuoming != null && resultShuoming.getStatus() == 1) {
                            // getInt throws JSONException when isShow is missing, and the catch
                            // below then sends the plain share, so a missing key acts like isShow
                            // 0.
                            if (resultShuoming.getJsonObject().getInt("isShow") == 1) {
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("channel", mChannel);
                                params.put("category", getIntent().getStringExtra("keyId"));
                                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, resultShuoming.getJsonObject().getString("content"), getIntent().getStringExtra("keyId"), params);
                            } else {
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("channel", mChannel);
                                params.put("category", getIntent().getStringExtra("keyId"));
                                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                            }
                        } else {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("channel", mChannel);
                            params.put("category", getIntent().getStringExtra("keyId"));
                            ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("channel", mChannel);
                        params.put("category", getIntent().getStringExtra("keyId"));
                        ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                    }
                } else if ("积分商品详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "积分商城");
                    params.put("category", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("关于我们".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "关于我们");
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("版本说明".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "版本说明");
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("优惠说明".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "优惠说明");
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("订单详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "订单详情");
                    params.put("category", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("邀请好友送优惠券".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "邀请好友送优惠券");
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("直播广告".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "直播");
                    params.put("category", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("团购详情".equals(title)) {
                    try {
                        if (resultShuoming != null && resultShuoming.getStatus() == 1) {
                            if (resultShuoming.getJsonObject().getInt("isShow") == 1) {
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("channel", mChannel);
                                params.put("category", getIntent().getStringExtra("keyId"));
                                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, resultShuoming.getJsonObject().getString("content"), getIntent().getStringExtra("keyId"), params);
                            } else {
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("channel", mChannel);
                                params.put("category", getIntent().getStringExtra("keyId"));
                                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                            }
                        } else {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("channel", mChannel);
                            params.put("category", getIntent().getStringExtra("keyId"));
                            ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("channel", mChannel);
                        params.put("category", getIntent().getStringExtra("keyId"));
                        ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                    }
                } else if ("创业服务关于".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "创业服务关于");
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("科技服务关于".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "科技服务关于");
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("研究咨询关于".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "智库关于");
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("产业规划".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "产业规划");
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("投资策略".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "投资策略");
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("ipo咨询".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "ipo咨询");
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("邀请好友送会员".equals(title)) {
                    showShareDialog();
                } else if ("link_url页面".equals(title)) {
                    // Generic links share the address the WebView shows now, which may differ from
                    // the one first loaded if the user has navigated inside the page.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("link_url", webView.getUrl());
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_YOUCAI_LIST_LINK, params);
                } else if ("企业号产品".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("link_url", webView.getUrl());
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LINK, params);
                } else if ("企业名录企业详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "企业名录企业");
                    params.put("category", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("智力需求详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("article_id", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareDetailCommon(params);
                } else if ("加工需求详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("article_id", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareDetailCommon(params);
                } else if ("闲置工厂详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("article_id", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareDetailCommon(params);
                } else if ("测试需求详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "测试共享详情");
                    params.put("category", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("测试服务详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "测试共享详情");
                    params.put("category", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("测试设备详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "设备详情");
                    params.put("category", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("落地项目详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("article_id", getIntent().getStringExtra("id"));
                    ShareUtils.getInstance(this).shareDetailCommon(params);
                } else if ("邀请兑换详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "邀请兑换详情");
                    params.put("category", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(mContext).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("砍价".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("link_url", webView.getUrl());
                    // Same link share with an extra trailing argument 1, which only the bargain
                    // page passes.
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LINK, params,1);
                } else if ("买1送3".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("link_url", webView.getUrl());
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LINK, params);
                } else if ("专家详情页".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("article_id", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareDetailCommon(params);
                } else if ("专家服务".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "专家服务介绍");
                    ShareUtils.getInstance(mContext).shareListCommon(params);
                } else if ("投资人详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("article_id", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareDetailCommon(params);
                } else if ("投资机构详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("article_id", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareDetailCommon(params);
                } else if ("私董会".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "私董会");
                    ShareUtils.getInstance(mContext).shareListCommon(params);
                } else if ("成长营".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "成长营");
                    ShareUtils.getInstance(mContext).shareListCommon(params);
                } else if ("商学院".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "商学院");
                    ShareUtils.getInstance(mContext).shareListCommon(params);
                } else if ("项目详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("article_id", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareDetailCommon(params);
                } else if ("项目集详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "项目集");
                    params.put("category", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(mContext).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                } else if ("企业号产品详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("link_url", webView.getUrl());
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LINK, params);
                } else if ("视频制作服务介绍".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("link_url", webView.getUrl());
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LINK, params);
                } else if ("成长营课程".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "成长营课程");
                    params.put("category", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(mContext).shareListCommon(params);
                } else if ("口碑".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("link_url", webView.getUrl());
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LINK, params);
                } else if ("案例详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("article_id", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareDetailCommon(params);
                } else if ("广场需求详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "需求广场");
                    params.put("category", getIntent().getStringExtra("keyId"));
                    params.put("link_url", webView.getUrl());
                    ShareUtils.getInstance(mContext).shareListCommon(params);
                } else if ("材料馆材料详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("article_id", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(this).shareDetailCommon(params);
                } else if ("机构详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "测试机构");
                    params.put("category", getIntent().getStringExtra("keyId"));
                    ShareUtils.getInstance(mContext).shareListCommon(params);
                } else if ("走进终端".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("link_url", webView.getUrl());
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LINK, params);
                } else if ("供应链服务介绍".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("link_url", webView.getUrl());
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LINK, params);
                } else if ("预约来访".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("link_url", webView.getUrl());
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LINK, params);
                } else if ("供应详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("channel", "供应");
                    params.put("category", getIntent().getIntExtra("keyId", 0));
                    ShareUtils.getInstance(mContext).shareListCommon(params);
                } else if ("黑钻VIP".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("link_url", webView.getUrl());
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LINK, params);
                } else if ("了解如何加入会员".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("link_url", webView.getUrl());
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_LINK, params);
                } else if ("电子文库详情".equals(title)) {
                    // The numbers 4, 3, 2 and 6 are sent as "type" to SHARE_YOUCAI_LIST_LINK along
                    // with the "keyId" item.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("id", getIntent().getStringExtra("keyId"));
                    params.put("type", 4);
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_YOUCAI_LIST_LINK, params);
                } else if ("名片详情页".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("id", getIntent().getStringExtra("keyId"));
                    params.put("type", 3);
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_YOUCAI_LIST_LINK, params);
                } else if ("文章详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("id", getIntent().getStringExtra("keyId"));
                    params.put("type", 2);
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_YOUCAI_LIST_LINK, params);
                } else if ("材料馆企业详情".equals(title)) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("id", getIntent().getStringExtra("keyId"));
                    params.put("type", 6);
                    ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_YOUCAI_LIST_LINK, params);
                }
                break;
            // Text buttons: "帮助与反馈" opens the feedback screen, and the three bounty titles fetch
            // the rules text and show it in a dialog.
            case R.id.nav_right_text:
                if ("帮助与反馈".equals(title)){
                    startActivity(new Intent(mContext, SuggestActivity.class));
                }else if ("指定会议赏金页".equals(title) || "我的会议赏金页".equals(title) || "我的课程赏金页".equals(title)){
                    getShangeJinJieshao();
                }
                break;
            // Both cart screens are opened after registering this page in the temporary list,
            // which lets a later clearTempPages include it.
            case R.id.rl_car:
                //购物车
                if ("积分商品详情".equals(title)) {
                    NewMaterialApplication.getInstance().addTempPages(this);
                    startActivity(new Intent(this, ShoppingScoreCartActivity.class));
                } else {
                    NewMaterialApplication.getInstance().addTempPages(this);
                    startActivity(new Intent(this, ShoppingCartActivity.class));
                }
                break;
            case R.id.tv_addtocar:
                if ("积分商品详情".equals(title)) {
                    // Points products open the earn-points screen only after LoginUtils.checkLogin
                    // passes.
                    if (LoginUtils.checkLogin(mContext))
                        startActivity(new Intent(mContext, ScoreGetActivity.class));
                } else {
                    NewMaterialApplication.getInstance().addTempPages(this);
                    // The add-to-cart sheet for "keyId" is built once and reused, and its result
                    // always adds a quantity of 1 through addToCar.
                    if (mallCarDialog == null) {
                        mallCarDialog = new ActionSheetShopMallDialog(mContext)
                                .builder(getIntent().getStringExtra("keyId"))
                                .onResult(new ActionSheetShopMallDialog.OnGoodResultListener() {
                                    @Override
                                    public void onGoodResult(String goodId, int goodCount) {
                                        addToCar(goodId);
                                    }
                                });
                    }
                    if (!isDestroyed()) {
                        mallCarDialog.show();
                    }
                }
                break;
            case R.id.tv_buy:
                //立即购买
                NewMaterialApplication.getInstance().addTempPages(this);
                // When an agreement is pending, the buy flow waits for the user to accept it;
                // accepting calls toBuy from the dialog.
                if (mXieyiBean != null && mXieyiBean.getShow_protocol() == 1) {
                    showXieyiDialog();
                } else {
                    toBuy();
                }
                break;
            case R.id.iv_file:
                int article_id;
                String id = getIntent().getStringExtra("keyId");
                // A missing or empty "keyId" becomes "0", so the download screen receives article
                // id 0 instead of crashing on null. Non-numeric text still goes through
                // Integer.valueOf.
                if (TextUtils.isEmpty(id)) {
                    id = "0";
                }
                article_id = Integer.valueOf(id);
                if (LoginUtils.checkLogin(this)) {
                    Intent   intent = new Intent(this, DownLoadFileActivity.class);
                    intent.putExtra("article_id", article_id);
                    startActivity(intent);
                }

                break;
        }
    }

    /**
     * Requests the bounty rules text with type 9 and shows it through showShangjingDialog on
     * status 1.
     */
    private void getShangeJinJieshao() {
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.GETJIESHAO, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 9);
        requestJavaBean.addEncryptMap(params);

        HttpServer.getInstance().addRequest(mContext, 0, requestJavaBean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    showShangjingDialog(result.getContent());
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }
        }, true, true);
    }

    /**
     * Shows the rules text in a centred dialog that closes only with its confirm button, since
     * outside taps are ignored.
     */
    private void showShangjingDialog(String content) {
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_shangjing, null);
        view.findViewById(R.id.confirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.contentTv)).setText(content);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params1 = window.getAttributes();
        // The width is four fifths of the screen, for example 1080 × 4 / 5 = 864 px, with the
        // height wrapping the content.
        params1.width = ScreenUtils.getScreenWidth(mContext) * 4 / 5;
        params1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params1);
        if (!isDestroyed()) {
            dialog.show();
        }

    }

    /**
     * Shows the agreement title and loads its page into the dialog's own WebView. Confirm clears
     * show_protocol and continues with toBuy; cancel only closes the dialog, and the next tap on
     * tv_buy asks again.
     */
    private void showXieyiDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_xieyi, null);
        ((TextView) view.findViewById(R.id.titleTv)).setText(mXieyiBean.getProtocol_title());
        ((WebViewSynCookie) view.findViewById(R.id.webView)).loadUrl(StringUtil.addPrestrIf(mXieyiBean.getProtocol_url()));
        view.findViewById(R.id.comfirmTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Clearing the flag means the agreement is not shown again while this screen
                // lives.
                mXieyiBean.setShow_protocol(0);
                toBuy();
            }
        });
        view.findViewById(R.id.cancleTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);
        if (!isDestroyed()) {
            dialog.show();
        }
    }

    //邀请好友的分享弹窗
    public void showShareDialog() {
        // Bottom sheet for the invite share. The three social buttons call getShareUrl with
        // channel "invite", and the contacts button first asks for READ_CONTACTS and SEND_SMS.
        final HashMap<String, Object> params = new HashMap();
        params.put("channel", "invite");
        final Dialog dialog = new Dialog(this, R.style.bottom_dialog);
        Window wm = dialog.getWindow();
        WindowManager.LayoutParams wl = wm.getAttributes();
        // Zero padding on the decor view with full width and bottom gravity makes the sheet span
        // the screen edge to edge.
        wm.getDecorView().setPadding(0, 0, 0, 0);
        wl.gravity = Gravity.BOTTOM;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wm.setAttributes(wl);

        dialog.setCanceledOnTouchOutside(true);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_share_yaoqing, null);
        dialog.setContentView(view);

        view.findViewById(R.id.ll_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShareUtils.getInstance(CommonWebViewActivity.this).getShareUrl("Wechat", UrlConstants.SHARE_LIST_LINK, params);
            }
        });
        view.findViewById(R.id.ll_wx_moment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShareUtils.getInstance(CommonWebViewActivity.this).getShareUrl("WechatMoments", UrlConstants.SHARE_LIST_LINK, params);
            }
        });
        view.findViewById(R.id.ll_qq_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ShareUtils.getInstance(CommonWebViewActivity.this).getShareUrl("QQ", UrlConstants.SHARE_LIST_LINK, params);
            }
        });

        view.findViewById(R.id.ll_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // After the permissions are granted, getShareLink fetches the invite text, and its
                // reply opens the contact picker, which in turn opens the SMS composer.
                PermissionUtil.with(mContext).rationale("需要联系人和短信权限才能正常使用该功能").permission(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS).start(new OnPermissionResult() {
                    @Override
                    public void succeed() {
                        getShareLink();
                    }
                });
            }
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!isDestroyed()) {
            dialog.show();
        }
    }

    /**
     * Points products go straight to the points checkout. Other products first open the shop sheet
     * for choosing a good and quantity.
     */
    private void toBuy() {
        if ("积分商品详情".equals(title)) {
            startActivity(new Intent(this, CarScoreDetailActivity.class).putExtra("keyId", getIntent().getStringExtra("keyId")).putExtra("title", "直接购买"));
        } else {
            if (mallDialog == null) {
                mallDialog = new ActionSheetShopMallDialog(mContext)
                        .builder(getIntent().getStringExtra("keyId"))
                        .onResult(new ActionSheetShopMallDialog.OnGoodResultListener() {
                            @Override
                            public void onGoodResult(String goodId, int goodCount) {
                                // The chosen good and quantity travel as a one-entry HashMap
                                // extra, for example {"123": 2}, under "KEY_PARAMS" to
                                // CarDetailActivity with the title "直接购买".
                                HashMap<String, Integer> params = new HashMap();
                                params.put(goodId, goodCount);
                                startActivity(new Intent(mContext, CarDetailActivity.class).putExtra("keyId", goodId).putExtra("KEY_PARAMS", params).putExtra("title", "直接购买"));
                            }
                        });
            }
            if (!isDestroyed()) {
                mallDialog.show();
            }
        }
    }

    /**
     * Posts one unit of the product to the cart; points products add type 1. The reply comes back
     * to onSucceed under ADD_TOCAR, which toasts and calls notifyCarCount.
     */
    private void addToCar(String productId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", productId);
        params.put("quantity", 1);
        if ("积分商品详情".equals(title)) {
            params.put("type", 1);
        }
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.MALL_ADD_CAR, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, ADD_TOCAR, requestJavaBean, this, true, true);
    }

    /**
     * Keeps the local cart badge in step after a successful add. It adds 1 to the stored count
     * (points and normal carts use separate keys), broadcasts "KEY_NOTIFY_CAR_COUNT" so other
     * screens can refresh, and redraws this screen's badge.
     */
    private void notifyCarCount() {
        if ("积分商品详情".equals(title)) {
            // The stored count only ever goes up by one per successful add, whatever quantity was
            // requested. For example, a stored 4 becomes 5 and the badge shows "5".
            PreferencesUtils.putInt(this, "KEY_COUNT_SCORE", PreferencesUtils.getInt(this, "KEY_COUNT_SCORE", 0) + 1);
            sendBroadcast(new Intent().setAction("KEY_NOTIFY_CAR_COUNT"));
            TextView tv_amount = findViewById(R.id.tv_amount);
            int count = PreferencesUtils.getInt(this, "KEY_COUNT_SCORE", 0);
            if (count > 0) {
                tv_amount.setVisibility(View.VISIBLE);
                tv_amount.setText("" + count);
            } else {
                tv_amount.setVisibility(View.GONE);
            }
        } else {
            PreferencesUtils.putInt(this, "keyCount", PreferencesUtils.getInt(this, "keyCount", 0) + 1);
            sendBroadcast(new Intent().setAction("KEY_NOTIFY_CAR_COUNT"));
            TextView tv_amount = findViewById(R.id.tv_amount);
            int count = PreferencesUtils.getInt(this, "keyCount", 0);
            if (count > 0) {
                tv_amount.setVisibility(View.VISIBLE);
                tv_amount.setText("" + count);
            } else {
                tv_amount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Remembers the share channel and asks for the product's share info. The reply lands in
     * onSucceed under GET_SHUOMING, where it drives the invite-discount strip, the pop_share
     * dialog and later share clicks.
     */
    private void getShuoMing(String channel) {
        this.mChannel = channel;//设置分享的类别
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", getIntent().getStringExtra("keyId"));
        RequestJavaBean requestJavaBean = new RequestJavaBean(UrlConstants.GET_PRODUCT_SHAREINFO, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, GET_SHUOMING, requestJavaBean, this, true, false);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Back-key priority: a running download first asks whether to cancel; then the WebView
            // goes back in its history; then the order page shows its invite dialog once;
            // otherwise the default back handling runs.
            if (rl_process.isShown()) {
                new ActionSheetDialog(this).builder()
                        .addSheetItem("取消下载", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Cancelling goes through the kept download request, so downloads
                                // started before mDownloadRequest was set cannot be cancelled from
                                // here.
                                if (mDownloadRequest != null) {
                                    mDownloadRequest.cancel();
                                }
                                rl_process.setVisibility(View.GONE);
                            }
                        })
                        .addSheetItem("继续下载", ActionSheetDialog.SheetItemColor.Blue, null)
                        .setTitle("研报正在下载中,您想？").create().show();
                return true;
            } else if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else if ("订单详情".equals(title)) {
                // keyShow -1 means the caller does not want the dialog, and hasShow stops it
                // appearing twice. In both cases control falls through to the default back
                // handling.
                if (getIntent().getIntExtra("keyShow", 0) == -1 || hasShow) {
                } else {
                    hasShow = true;
                    showYaoqingDialog();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The invite dialog on leaving the order page. Its dismiss listener clears the temporary pages
     * and finishes this screen, so closing it by any button ends the order page too.
     */
    private void showYaoqingDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_yaoqing, null);
        final Dialog libaoDialog = new Dialog(this, R.style.ActionDialogStyle);
        libaoDialog.setCanceledOnTouchOutside(false);
        libaoDialog.setContentView(view);
        libaoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                NewMaterialApplication.getInstance().clearTempPages();
                finish();
            }
        });
        final TextView tv_yaoqing = view.findViewById(R.id.tv_yaoqing);
        ImageView iv_buyVip = view.findViewById(R.id.iv_buyVip);
        tv_yaoqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                libaoDialog.dismiss();
                if (LoginUtils.checkLogin(CommonWebViewActivity.this)) {
                    Intent intent = new Intent(CommonWebViewActivity.this, CommonWebViewActivity.class);
                    intent.putExtra("title", "邀请好友送会员");
                    startActivity(intent);
                }
            }
        });
        iv_buyVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open when the login check fails; it is dismissed, and the
                // screen finished, only once a logged-in user goes on to buy.
                if (LoginUtils.checkLogin(mContext)) {
                    libaoDialog.dismiss();
                    startActivity(new Intent(CommonWebViewActivity.this, HuiyuanBuyActivity.class));
                }
            }
        });
        (view.findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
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
     * Refreshes the logged-in user's profile, saves it in the application and posts a
     * LoginStatusEvent(1) on RxBus. It reads getUserInfo() and getUserToken() directly, so it must
     * only run while logged in.
     */
    protected void loadUserInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "get_user_info");
        params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean javaBean = new RequestJavaBean<>(UrlConstants.USER_API_URL,
                RequestMethod.POST,
                new TypeToken<BaseResult<UserInfo>>() {
                }.getType());
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this,
                0,
                javaBean,
                new RequestListener<BaseResult<UserInfo>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
                        BaseResult<UserInfo> result = response.get();
                        if (result.getStatus() == 1) {
                            NewMaterialApplication.getInstance().saveUserInfo(result.getDs());
                            LoginStatusEvent event = new LoginStatusEvent(1);
                            RxBus.getDefault().post(event);
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<BaseResult<UserInfo>> response) {
                    }
                },
                true,
                true);
    }

    @Override
    public void finish() {
        super.finish();
        // Pages that turned canClear off close without clearing the application's temporary page
        // list.
        if (canClear) {
            NewMaterialApplication.getInstance().clearTempPages();
        }
    }

    private void initWebView() {
        webView = (WebViewSynCookie) findViewById(R.id.wv_webview);
        AndroidBug54971Workaround.assistActivity(webView);
        // JavaScript must be on for the MyBrowserAPI bridge and for the javascript: calls made
        // from onResume and the image upload.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progress.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // In see-through mode with showTitle, the title goes into the custom toolbar,
                // starting transparent so the scroll listener can fade it in. Otherwise the base
                // class title is used.
                if (istransbar && showTitle) {
                    titleTv.setText(title);
                    titleTv.setTextColor(Color.parseColor("#00ffffff"));
                } else {
                    setTitleText(title);
                }
            }

        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels that load instead of going on.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the phone dialer via ACTION_VIEW, and addresses ending in ".apk"
                // are handed to whatever app handles the link. Returning true stops the WebView
                // from loading them itself.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.endsWith(".apk")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progress.setVisibility(View.GONE);
                // This flag enables the handlePageCallBack call in onResume, so a resume before
                // the first load finishes does not call into a page that is not there yet.
                ifLoadPageFinish = true;

            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        // The object added under "MyBrowserAPI" exposes handleClick and handleShare to page
        // scripts. The one-argument forms pass a null callback.
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void handleClick(String param) {
                handleClick(param, null);
            }

            @JavascriptInterface
            public void handleClick(final String param, String callback) {
                // Bridge calls arrive off the main thread, so all view and activity work is moved
                // onto the UI thread.
                CommonWebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Logger.e(param);
                            // The callback name is stored for later. upLoadImgList calls it with
                            // the uploaded paths, so any handleClick call in between, even one
                            // without a callback, replaces the stored name.
                            mCallBack = callback;
                            JSONObject json = new JSONObject(param);
                            // The JSON is turned into a HomeBanner and kept in the banner field.
                            // The permission callback and the download listener later read it, and
                            // any parse failure is caught below and ignored.
                            banner = new Gson().fromJson(json.toString(), HomeBanner.class);
                            if (banner != null) {
                                if (banner.getType() == 49) {//跳转登录
                                    startActivityForResult(new Intent(CommonWebViewActivity.this, LoginActivity.class), LOGIN_TAG);
                                } else if (banner.getType() == 11) {//下载文件
                                    // Downloads and payments need a logged-in user; without one,
                                    // the login screen opens for LOGIN_TAG, and its return reloads
                                    // the page through initData.
                                    if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                                        PermissionUtil.with(mContext).rationale("需要存储权限才能正常使用该功能").permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).start(new OnPermissionResult() {
                                            @Override
                                            public void succeed() {
                                                gotoNext(banner);
                                            }
                                        });
                                    } else {
                                        startActivityForResult(new Intent(CommonWebViewActivity.this, LoginActivity.class), LOGIN_TAG);
                                    }
                                } else if (banner.getType() == 57) {//跳转支付
                                    if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                                        showPayDialog(banner);
                                    } else {
                                        startActivityForResult(new Intent(CommonWebViewActivity.this, LoginActivity.class), LOGIN_TAG);
                                    }
                                } else if (banner.getType() == 127) {//分享
                                    showShareDialog();
                                } else if (banner.getType() == 193) {//选择图片
                                    //防止点完相册又重新初始化页面，导致操作失效
                                    canReload = false;
                                    // article_id carries the maximum number of pictures to pick in
                                    // this call.
                                    selectPic(banner.getArticle_id());
                                } else {
                                    // Any other type is handed to AppUtils.doPageJump, which
                                    // receives the whole banner.
                                    AppUtils.doPageJump(mContext, banner);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void handleShare(String param) {
                handleShare(param, null);
            }

            @JavascriptInterface
            public void handleShare(final String param, final String callback) {
                CommonWebViewActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(param);
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("channel", "invite");

                            // getInt throws when "type" is missing, and the catch below then
                            // ignores the call. Types outside 1 to 4 fall through the switch and
                            // do nothing.
                            int type = jsonObject.getInt("type");
                            switch (type) {//分享：1 QQ好友，2 微信好友，3 微信朋友圈，4 通讯录
                                case 1:
                                    ShareUtils.getInstance(CommonWebViewActivity.this).getShareUrl("QQ", UrlConstants.SHARE_LIST_LINK, params);
                                    break;
                                case 2:
                                    ShareUtils.getInstance(CommonWebViewActivity.this).getShareUrl("Wechat", UrlConstants.SHARE_LIST_LINK, params);
                                    break;
                                case 3:
                                    ShareUtils.getInstance(CommonWebViewActivity.this).getShareUrl("WechatMoments", UrlConstants.SHARE_LIST_LINK, params);
                                    break;
                                case 4:
                                    PermissionUtil.with(mContext).rationale("需要权限才能正常使用该功能").permission(Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS).start(new OnPermissionResult() {
                                        @Override
                                        public void succeed() {
                                            getShareLink();
                                        }
                                    });
                                    break;

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }

        }, "MyBrowserAPI");
        setWebView(webView);

        // The toolbar colour is driven by scroll position through an RxBus PositionEvent.
        // View.setOnScrollChangeListener exists only from Android M, so older devices keep a fixed
        // toolbar.
        if (istransbar) {//滑动透明化
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        // Between 20 and 500 px the alpha grows with scrollY, for example 250 /
                        // 500 = 0.5, giving "#7f343434". Below 20 the toolbar is fully
                        // transparent, and at 500 or more it is opaque, with the title text
                        // turning white.
                        if (scrollY < 500 && scrollY > 20) {
                            RxBus.getDefault().post(new PositionEvent(mixtureColor("343434", (float) scrollY / 500)));
                            titleTv.setTextColor(Color.parseColor("#00ffffff"));
                        } else if (scrollY < 20) {
                            RxBus.getDefault().post(new PositionEvent(mixtureColor("343434", (float) 0)));
                            titleTv.setTextColor(Color.parseColor("#00ffffff"));
                        } else if (scrollY > 20) {
                            RxBus.getDefault().post(new PositionEvent(mixtureColor("343434", (float) 1)));
                            titleTv.setTextColor(Color.parseColor("#ffffff"));
                        }
                    }
                });
                // The subscription is handed to add() and delivers colours on the main thread.
                // With BackpressureStrategy.DROP, colours that arrive faster than they can be
                // handled are dropped.
                add(RxBus.getDefault().register(PositionEvent.class, new Consumer<PositionEvent>() {
                    @Override
                    public void accept(PositionEvent positionEvent) throws Exception {
                        rl_toolBar.setBackgroundColor(positionEvent.getPosition());
                    }
                }, AndroidSchedulers.mainThread(), BackpressureStrategy.DROP));
            }
        }
    }

    /**
     * Builds an ARGB colour by putting an alpha byte in front of a six-digit RGB hex string. alpha
     * must lie between 0 and 1; for 1.0 this gives (int)255 → "ff" → "#ff343434".
     */
    public static int mixtureColor(String color1, float alpha) {
        String alphaHex = Integer.toHexString((int) (alpha * 255));
        // Single-digit hex is padded to two digits so the result always has eight digits, for
        // example alpha 0.02 → 5 → "05".
        if (alphaHex.length() < 2) {
            alphaHex = "0" + alphaHex;
        }
        String result = "#" + alphaHex + color1;
        int mColor1 = Color.parseColor(result);

        return mColor1;
    }

    /* 颜色透明度变化实体类 */
    class PositionEvent {
        /**
         * ARGB colour int produced by mixtureColor, despite the name.
         */
        private int position;

        public PositionEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Opens the album picker with multiple choice, the camera offered and two columns, limited to
     * size images. A non-empty result starts the upload.
     */
    private void selectPic(int size) {
        Album.image(mContext)
                .multipleChoice()
                .camera(true)
                .selectCount(size)// 最多选择
                .columnCount(2)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        if (result.size() > 0)
                            upLoadImgList(result);
                    }

                })
                .start();
    }

    private void gotoNext(HomeBanner banner) {
        // A report already saved under this user's file name opens at once; otherwise the folder
        // is created if needed and the file is downloaded first.
        if (checkDownLoadStatus(banner)) {
            startPDFReaderActivity(banner);
        } else {
            File dirFile = Environment.getExternalStoragePublicDirectory(DIR_PATH);
            if (!(dirFile.exists() && dirFile.isDirectory())) {
                dirFile.mkdirs();
            }

            if (!StringUtil.isBlank(banner.getLink_url())) {
                String temUrl = banner.getLink_url();
                // Relative links get getServerPre() in front, while links already starting with
                // "http" are used as they are.
                if (temUrl != null && !temUrl.startsWith("http")) {
                    temUrl = NewMaterialApplication.getInstance().getServerPre() + temUrl;
                }
                DownloadRequest downloadRequest = NoHttp.createDownloadRequest(temUrl, dirFile.getAbsolutePath(), getFileName(banner), false, true);
                // The request is kept so the back key can offer to cancel it.
                mDownloadRequest = downloadRequest;
                // Download progress shows in rl_process: the text is updated with the percent, the
                // bar is hidden on finish or cancel, and a finished file opens in the PDF reader.
                // On error the message stays visible until the user cancels.
                HttpServer.getInstance().addDownload(100, downloadRequest, new DownloadListener() {

                    @Override
                    public void onStart(int what, boolean isResume, long rangeSize, Headers headers, long allCount) {
                        rl_process.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onProgress(int what, int progress, long fileCount, long speed) {
                        tv_process.setText("正在下载研报 " + progress + "%");
                    }

                    @Override
                    public void onFinish(int what, String filePath) {
                        rl_process.setVisibility(View.GONE);
                        startPDFReaderActivity(banner);
                    }

                    @Override
                    public void onDownloadError(int what, Exception exception) {
                        tv_process.setText("下载出错啦！！！");
                    }

                    @Override
                    public void onCancel(int what) {
                        rl_process.setVisibility(View.GONE);
                    }
                });
            } else {
                showToast("文件不存在或已损坏!");
            }
        }
    }

    /**
     * Requests an order for the "keyId" report with the user id and token, and the reply comes to
     * onSucceed under MAKE_ORDER. getUserToken() must not be null, so this needs a logged-in user.
     */
    private void makeOrder() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("article_id", getIntent().getStringExtra("keyId"));
        params.put("user_id", NewMaterialApplication.getInstance().getUserToken().getUser_id());
        params.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.PAY_YANBAO,
                RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, MAKE_ORDER, requestJavaBean, this, true, false);
    }

    /**
     * Opens the saved report with an external PDF app. When no app can handle it,
     * FileDisplayActivity shows the file with the banner title, using an empty title if there is
     * none.
     */
    private void startPDFReaderActivity(HomeBanner banner) {
        String path = getFilePath(getFileName(banner));
        File pdf = new File(path);
        if (pdf.exists()) {
            try {
                FileUtils.startActionFile(this, pdf, "application/pdf");
            } catch (ActivityNotFoundException e) {
                mContext.startActivity(new Intent(mContext, FileDisplayActivity.class)
                        .putExtra("KEY_FILE_PATH", path)
                        .putExtra("KEY_FILE_NAME", TextUtils.isEmpty(banner.getTitle()) ? "" : banner.getTitle()));
            }
        } else
            showToast("无法读取下载的文件！");
    }

    /**
     * True only when a file already exists at the path getFilePath builds for this user and link.
     */
    private boolean checkDownLoadStatus(HomeBanner banner) {
        String path = getFilePath(getFileName(banner));
        File pdf = new File(path);
        if (pdf.exists())
            return true;
        else
            return false;
    }

    /**
     * The name is the user id, then "==", then the last path segment of the link, for example user
     * 42 and "/files/r.pdf" give "42===r.pdf" with the separator followed by "r.pdf". Different
     * users therefore get separate copies.
     */
    private String getFileName(HomeBanner banner) {
        String fileName = NewMaterialApplication.getInstance().getUserToken().getUser_id()
                + SPERATOR
                + banner.getLink_url().substring(banner.getLink_url().lastIndexOf("/") + 1, banner.getLink_url().length());
        return fileName;
    }

    /**
     * The file lives in the public external folder named by DIR_PATH, the same folder gotoNext
     * downloads into.
     */
    private String getFilePath(String fileName) {
        Log.i("TAG", "------------------filePath:" + fileName);
        File dirFile = Environment.getExternalStoragePublicDirectory(DIR_PATH);
        String path = dirFile.getAbsolutePath() + "/" + fileName;
        return path;
    }

    /**
     * Reports one more download of the "keyId" article; the reply comes to onSucceed under
     * ADD_DOWN_LOAD.
     */
    private void addDownLoadNum() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("article_id", getIntent().getStringExtra("keyId"));
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.DOWNLOAD_COUNT_ADD,
                RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, ADD_DOWN_LOAD, requestJavaBean, this, true, false);
    }

    /**
     * The pay sheet gets the report order type, the article id as a string and the title. Its
     * IPayCallBack reloads the page when the payment result code is 0.
     */
    private void showPayDialog(final HomeBanner banner) {
        ActionSheetPaylDialog actionSheetPaylDialog = new ActionSheetPaylDialog(this).builder(new IPayCallBack()).setPayMessage(PayUtils.OrderType.ORDER_TYPE_YANBAO.getValue(), banner.getArticle_id() + "", banner.getTitle());
        if (!isDestroyed()) {
            actionSheetPaylDialog.show();
        }
    }

    /**
     * Shared reply handler for requests sent with "this" as listener, chosen by the what code set
     * when each request was added.
     */
    @Override
    public void onSucceed(int what, Response response) {
        switch (what) {
            case ADD_TOCAR:
                BaseResult result5 = (BaseResult) response.get();
                if (result5.getStatus() == 1) {
                    showToast(result5.getMsg());
                    notifyCarCount();
                }
                break;
            // reduction_per_invite "0" hides the invite-discount strip. Any other value, for
            // example "5", shows "邀请1名立减5元，" and links yaoqingTv to the invite page.
            case GET_SHUOMING:
                resultShuoming = (BaseResult) response.get();
                String strShuoming = resultShuoming.getJsonObject().optString("reduction_per_invite");
                if ("0".equals(strShuoming)) {
                    findViewById(R.id.lijianLl).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.lijianLl).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.lijian)).setText("邀请1名立减" + strShuoming + "元，");
                    findViewById(R.id.yaoqingTv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(mContext, CommonWebViewActivity.class).putExtra("title", "邀请好友送会员"));

                        }
                    });
                }
                // pop_share 1 opens a reward dialog whose share button shares the product with the
                // current mChannel and "keyId".
                if (resultShuoming.getJsonObject().optInt("pop_share") == 1) {
                    final String pop_share_msg = resultShuoming.getJsonObject().optString("pop_share_msg");
                    final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
                    View view1 = LayoutInflater.from(mContext).inflate(R.layout.dialog_shop_share, null);
                    ((TextView) view1.findViewById(R.id.messageTv)).setText("恭喜您\n收到" + pop_share_msg);
                    ((TextView) view1.findViewById(R.id.tvTips)).setText(Html.fromHtml("最高减免<font color='#FF5D5A'>500</font>元<br/>分享即可获得"));
                    view1.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    view1.findViewById(R.id.shareTv).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("channel", mChannel);
                            params.put("category", getIntent().getStringExtra("keyId"));
                            ShareUtils.getInstance(CommonWebViewActivity.this).shareListCommon(UrlConstants.SHARE_LIST_LINK, params);
                        }
                    });

                    dialog.setContentView(view1);

                    dialog.setCanceledOnTouchOutside(false);

                    if (!isDestroyed()) {
                        dialog.show();
                    }
                }
                break;
            case GET_SHARE_LINK:
                ShareBean shares = (ShareBean) response.get();
                if (shares.getStatus() == 1) {
                    String url = shares.getImg();
                    String path = shares.getMsg();
                    // The link is the server prefix plus the path the reply gives in msg.
                    url = NewMaterialApplication.getInstance().getServerPre() + path;
                    // msgBody is static, so the SMS text survives until the contact picker returns
                    // and onActivityResult sends it.
                    msgBody = shares.getTitle() + "\n" + "申请会员请点击链接 " + url + "\n" + shares.getZhaiyao();
                    startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), GET_CONTACT);
                }
                break;
        }
    }

    /**
     * Failures of requests sent with "this" only dismiss the progress dialog; no error is shown.
     */
    @Override
    public void onFailed(int what, Response response) {
        dissmissProgressDialog();
    }

    /**
     * Comma-joined paths from the last upload, rebuilt from scratch on each successful upload.
     */
    private String imgs = "";
    private DownloadRequest mDownloadRequest;

    /**
     * Asks SHARE_LIST_LINK for the invite share data with channel "invite"; the reply is handled
     * in onSucceed under GET_SHARE_LINK.
     */
    private void getShareLink() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channel", "invite");
        RequestJavaBean javaBean = new RequestJavaBean<ShareBean>(UrlConstants.SHARE_LIST_LINK,
                RequestMethod.POST,
                ShareBean.class);
        javaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, GET_SHARE_LINK, javaBean, this, true, true);
    }

    /**
     * Request and what codes: GET_CONTACT is used with startActivityForResult, and 11 to 15 tell
     * apart the replies in onSucceed.
     */
    public static final int GET_CONTACT = 10;
    private final int ADD_TOCAR = 11;
    private final int GET_SHUOMING = 12;
    private final int MAKE_ORDER = 13;
    private final int ADD_DOWN_LOAD = 14;
    private final int GET_SHARE_LINK = 15;
    /**
     * SPERATOR joins the user id and the link's file name; DIR_PATH names the public folder
     * reports are saved in.
     */
    public static final String SPERATOR = "==";
    public static final String DIR_PATH = "Youcai_yanbao";
    public static String msgBody = "";
    /**
     * Last banner parsed by handleClick, read later by the permission callback that starts the
     * download.
     */
    private HomeBanner banner;
    /**
     * Name of the page's JavaScript function that receives the uploaded image paths.
     */
    private String mCallBack;

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            case GET_CONTACT:
                if (resultCode == Activity.RESULT_OK) {
                    // The picked contact's URI is queried and the cursor moved to its first row
                    // before reading the phone number, and the SMS composer then opens with
                    // msgBody.
                    Cursor result = this.managedQuery(data.getData(), null, null, null, null);
                    if (result != null) {

                        result.moveToFirst();

                        String num = getContactPhone(result);
                        sendSmsWithBody(num, msgBody);
                    }
                }
                break;
            // Runs initData again after returning from LoginActivity for any result, which
            // rebuilds the page address with the current login state and loads it.
            case LOGIN_TAG:
                initData();
                break;
        }
    }

    private void upLoadImgList(ArrayList<AlbumFile> imgPathLists) {
        showProgressDialog();

        List<Binary> files = new ArrayList<>();
        for (AlbumFile albumFile : imgPathLists) {
            files.add(new FileBinary(new File(albumFile.getPath()), "image.jpg", "image/*"));
        }
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.UPLOAD_IMAGE_muti,
                RequestMethod.POST, new TypeToken<BaseResult<ArrayList<FileUpLoadResult>>>() {
        }.getType()
        );
        requestJavaBean.add("Filedata", files);

        HttpServer.getInstance().addRequest(this,
                0,
                requestJavaBean,
                new RequestListener<BaseResult<ArrayList<FileUpLoadResult>>>() {
                    @Override
                    public void onSucceed(int what, Response<BaseResult<ArrayList<FileUpLoadResult>>> response) {
                        dissmissProgressDialog();
                        BaseResult<ArrayList<FileUpLoadResult>> mResultImgUpload = response.get();
                        if (mResultImgUpload.getStatus() == 1) {
                            //图片上传成功，拼接路径回传给页面
                            imgs = "";
                            for (FileUpLoadResult imgResult : mResultImgUpload.getFiles()) {
                                imgs += imgResult.getPath() + ",";
                            }
                            // The trailing comma is removed, for example "a.jpg,b.jpg," becomes
                            // "a.jpg,b.jpg".
                            if (imgs.endsWith(",")) {
                                imgs = imgs.substring(0, imgs.length() - 1);
                            }

                            // Calls the stored page function with the paths as a single-quoted
                            // string argument, such as cb('a.jpg,b.jpg').
                            webView.loadUrl("javascript:" + mCallBack + "('" + imgs + "')");

                        }
                    }


                    @Override
                    public void onFailed(int what, Response<BaseResult<ArrayList<FileUpLoadResult>>> response) {
                        dissmissProgressDialog();
                    }
                },
                true,
                false
        );
    }

    /**
     * Returns one phone number for the contact under the cursor, or an empty string when
     * HAS_PHONE_NUMBER is 0 or no row has TYPE 2. When several rows match, the last one wins.
     */
    private String getContactPhone(Cursor cursorl) {
        int phoneNum = cursorl.getInt(cursorl.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
        String result = "";
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursorl.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);

            // The contact's _id from the picked row is used as the CONTACT_ID filter on the phone
            // table.
            String contactId = cursorl.getString(idColumn);
            // 获得联系人电话的cursor
            Cursor phone = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                            + " = " + contactId, null, null);
            if (phone.moveToFirst()) {
                for (; !phone.isAfterLast(); phone.moveToNext()) {
                    int index = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeindex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int phone_type = phone.getInt(typeindex);
                    String phoneNumber = phone.getString(index);
                    switch (phone_type) {
                        case 2:
                            result = phoneNumber;
                            break;

                    }
                }
                if (!phone.isClosed()) {
                    phone.close();
                }
            }
        }
        return result;
    }

    /**
     * Opens the SMS composer for the given number with the text placed in "sms_body"; the user
     * still has to send it.
     */
    public void sendSmsWithBody(String name, String body) {
        Uri smsToUri = Uri.parse("smsto:" + name);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        // 添加短信内容
        intent.putExtra("sms_body", body);
        startActivity(intent);
    }

    class IPayCallBack implements ActionSheetPaylDialog.PayCallBack {
        @Override
        public void payResult(int code, String msg) {
            // Only result code 0 reloads the page so it can show the paid state. The message is
            // toasted for every result.
            if (code == 0) {
                webView.reload();
            }
            showToast(msg);
        }
    }

    /**
     * Returns url exactly as given, so the branches that call it load the intent's link as passed
     * in.
     */
    private String initLinkUrl(String url, HashMap<String, Object> param) {
        return url;
    }

}
