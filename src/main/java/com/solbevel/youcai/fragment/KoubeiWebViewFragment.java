/*
 * Hosts a web page in a WebView with pull-to-refresh, a title bar fed by the page's title, a share
 * button and a search entry. create stores title and keyId as arguments; initData reads them back
 * and sets a page URL only when the title matches its one known value. initWebView wires the
 * clients that drive the progress bar and loading GIF and hand tel: and .apk links to the system.
 * It also exposes a JavaScript bridge named MyBrowserAPI, whose calls are moved to the UI thread
 * before jumping to an app page or starting a share.
 */
package com.solbevel.youcai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.online.youcai.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.solbevel.youcai.activity.FullStackSearchActivity;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.WebViewSynCookie;
import com.yanzhenjie.nohttp.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class KoubeiWebViewFragment extends BaseFragment{
    public static final String TAG = "KoubeiWebViewFragment";

    private String mLinkUrl;
    private ProgressBar progress;
    private WebViewSynCookie webView;
    private SmartRefreshLayout smartRefresh;
    private GifImageView loadingIv;
    private TextView titleTvCurrent;



    /**
     * Factory that passes title and keyId as arguments; initData reads them back, falling back to
     * defaults when the bundle or a key is missing.
     */
    public static KoubeiWebViewFragment create(String title,String keyId) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("keyId", keyId);
        KoubeiWebViewFragment pf = new KoubeiWebViewFragment();
        pf.setArguments(args);
        return pf;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_koubei_webview, container, false);
    }

    @Override
    protected void initView(View view) {
        progress = view.findViewById(R.id.progress);
        webView = view.findViewById(R.id.wv_webview);
        smartRefresh = view.findViewById(R.id.smartRefresh);
        loadingIv = view.findViewById(R.id.loadingIv);
        titleTvCurrent = view.findViewById(R.id.titleTvCurrent);

        // Clients and the JS bridge are attached here, before initData calls loadUrl, so the first
        // page already gets progress, title and bridge handling.
        initWebView();
    }

    @Override
    protected void bindEvent(View view) {
        view.findViewById(R.id.shareLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> map = new HashMap<>();
                // The share button always shares with this fixed channel, whatever page is shown.
                map.put("channel", "口碑");
                ShareUtils.getInstance(mContext).shareListCommon(map);
            }
        });
        view.findViewById(R.id.searchEt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to Activity for the transition, so the fragment must be hosted
                // with an Activity context.
                mContext.startActivity(new Intent(mContext, FullStackSearchActivity.class));
                ((Activity)mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });
    }

    /**
     * Shown on each page start and hidden on each page finish by the WebViewClient.
     */
    private void showAnimal() {
        loadingIv.setVisibility(View.VISIBLE);
    }


    private void hideAnimal() {
        loadingIv.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        String keyId = "";
        String title = "";
        if (bundle != null) {
            keyId = bundle.getString("keyId", "");
            title = bundle.getString("title", "");
        }
        String url="";
        // Only this title sets a URL; any other title leaves url as initialised above before it
        // passes through StringUtil.addPrestrIf.
        if("口碑".equals(title)){
            url = "/app/koubei/default.aspx";
            mLinkUrl = "/app/koubei/default.aspx";
        }
        webView.loadUrl(StringUtil.addPrestrIf(url));
        Logger.i(url);
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh runs right away, so the pull spinner stops before the reload
                // completes; loading is then shown by the GIF and the progress bar.
                webView.reload();
                smartRefresh.finishRefresh();
            }
        });
    }

    private void initWebView() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // The bar's title follows each loaded page's title.
                titleTvCurrent.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progress.setProgress(newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView stop loading any page with a certificate error
                // instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open through ACTION_VIEW and .apk links go to whatever app handles
                // ACTION_VIEW; returning true keeps the WebView from loading either itself.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.endsWith(".apk")) {
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress bar is set GONE after the first finished load, and this class never
                // makes it visible again.
                progress.setVisibility(View.GONE);
                hideAnimal();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showAnimal();
            }
        });
        // Registered as MyBrowserAPI; the page calls handleClick and handleShare on it. Bridge
        // methods are invoked off the UI thread, so each one posts its work through runOnUiThread.
        webView.addJavascriptInterface( new Object()
        {
            //跳转
            @JavascriptInterface
            public void handleClick( final String desc,String json)
            {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // desc must be a JSON object; Gson maps its fields onto HomeBanner and
                            // AppUtils.doPageJump chooses the destination. Malformed JSON is only
                            // logged.
                            JSONObject jsonObject=new JSONObject(desc);
                            Gson gson = new Gson();
                            HomeBanner homeBanner = gson.fromJson(jsonObject.toString(), HomeBanner.class);
                            if(homeBanner!=null){
                                AppUtils.doPageJump(mContext,homeBanner);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
            //分享
            @JavascriptInterface
            public void handleShare( final String desc)
            {
                ((Activity) mContext).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(desc);
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("channel", "invite");
                            // type picks the platform: 1 QQ, 2 Wechat, 3 WechatMoments; other
                            // values share nothing, and a missing type throws JSONException, which
                            // is caught and logged.
                            int shareType = jsonObject.getInt("type");
                            switch (shareType) {
                                case 1://QQ
                                    ShareUtils.getInstance(mContext).getShareUrl("QQ", UrlConstants.SHARE_LIST_LINK, map);
                                    break;
                                case 2://微信好友
                                    ShareUtils.getInstance(mContext).getShareUrl("Wechat", UrlConstants.SHARE_LIST_LINK, map);
                                    break;
                                case 3://微信朋友圈
                                    ShareUtils.getInstance(mContext).getShareUrl("WechatMoments", UrlConstants.SHARE_LIST_LINK, map);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, "MyBrowserAPI" );
    }

    /**
     * Gives callers direct access to the fragment's WebView.
     */
    public WebViewSynCookie getWebView() {
        return webView;
    }
}
