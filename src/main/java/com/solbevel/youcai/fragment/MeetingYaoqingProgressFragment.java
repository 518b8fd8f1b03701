/*
 * Shows the progress for one invitation, identified by the keyId argument, either as a web page or
 * as a list. initData stores the id and the current user id in params and calls loadProgress,
 * which posts them encrypted to the progress endpoint. If the reply carries a content_url, the
 * WebView loads that page with an encrypted param; otherwise the returned items fill the list
 * adapter. Pull-to-refresh repeats the same request. The page calls back into the app through the
 * MyBrowserAPI bridge to jump to screens or share, and onResume notifies the page once it has
 * loaded.
 */
package com.solbevel.youcai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.MeetingProgressAdapter;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.MeetingProgressBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AESUtil;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.PullToRefreshAutoLoadListView;
import com.solbevel.youcai.view.WebViewSynCookie;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MeetingYaoqingProgressFragment extends BaseFragment{
    private PullToRefreshAutoLoadListView mListView;
    private MeetingProgressAdapter adapter;
    /**
     * Request body built once in initData and reused unchanged by every refresh, so a later login
     * or logout is not reflected until the fragment is set up again.
     */
    private HashMap<String, Object> params;
    private WebViewSynCookie webView;
    /**
     * Set on the first onPageFinished and never cleared; it gates the JavaScript callback in
     * onResume so nothing is sent to a page that never loaded.
     */
    private boolean ifLoadPageFinish;
    /**
     * Stays empty when there are no arguments, but becomes null if arguments exist without keyId,
     * since Bundle.getString returns null for a missing key.
     */
    private String mId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_yaoqing_progress, container, false);
    }

    @Override
    protected void initView(View view) {
        mListView = (PullToRefreshAutoLoadListView)view.findViewById(R.id.mListView);
        // Pulling down reissues the same request with the stored params.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadProgress();
            }
        });
        adapter = new MeetingProgressAdapter(mContext);
        mListView.setAdapter(adapter);
        // loadProgress dereferences webView, adapter and mListView, so this setup must run before
        // the first request.
        initWebView();
    }

    @Override
    protected void bindEvent(View view) {
        view.findViewById(R.id.tv_continu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh map, so the share carries only article_id and the request params field
                // is left as it is.
                HashMap<String, Object> params = new HashMap<>();
                params.put("article_id", mId);
                ShareUtils.getInstance(mContext).shareDetailCommon(params);
            }
        });
    }

    @Override
    protected void initData() {
        params = new HashMap<>();
        if (NewMaterialApplication.getInstance().getUserInfo() != null) {
            params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
        }
        Bundle bundle = getArguments();
        if(bundle != null) {
            mId = bundle.getString("keyId");
        }
        // Put after the bundle read so the request uses the passed id; user_id is present only for
        // a logged-in user.
        params.put("id", mId);
        loadProgress();

        // An id of "0" hides the continue button, though the request above has still been sent.
        if("0".equals(mId)) {
            mView.findViewById(R.id.tv_continu).setVisibility(View.GONE);
        }
    }

    private void loadProgress(){

        // The TypeToken keeps the generic element type so the reply deserialises into a list of
        // MeetingProgressBean.
        RequestJavaBean<BaseResult<ArrayList<MeetingProgressBean>>> requestBean = new RequestJavaBean<>
                (UrlConstants.GET_MEETING_PROGRESS, RequestMethod.POST, new TypeToken<BaseResult<ArrayList<MeetingProgressBean>>>(){}.getType());
        requestBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, requestBean, new RequestListener<BaseResult<ArrayList<MeetingProgressBean>>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<ArrayList<MeetingProgressBean>>> response) {
                BaseResult<ArrayList<MeetingProgressBean>> result = response.get();
                // A non-empty content_url means the progress is shown as a web page, and the list
                // is left untouched.
                String content_url = result.getJsonObject().optString("content_url");
                if(!StringUtil.isEmpty(content_url)) {
                    webView.setVisibility(View.VISIBLE);
                    // A local map shadowing the field, rebuilt so the page parameter is encrypted
                    // from id and user_id only.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("id", mId);
                    if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                        params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
                    }
                    String p = AESUtil.getInstance().produceParams(params);
                    // Relative paths get the server prefix: "/m/progress" becomes prefix +
                    // "/m/progress?param=" plus the encrypted string. Both http and https URLs
                    // pass unchanged.
                    if(!content_url.startsWith("http")) {
                        content_url = NewMaterialApplication.getInstance().getServerPre() + content_url;
                    }
                    content_url += "?param=" + p;
                    webView.loadUrl(content_url);
                }else {
                    webView.setVisibility(View.GONE);
                    // Only status 1 refreshes the list; any other status leaves the previous items
                    // shown.
                    if(result.getStatus() == 1) {
                        ArrayList<MeetingProgressBean> progressBeen = result.getDs();
                        adapter.changDataSet(progressBeen);
                        // All items arrive in one reply, so loading more at the bottom is switched
                        // off.
                        mListView.setHasMore(false);
                    }
                }
                // Both indicators are stopped on every outcome, so a pull or bottom load never
                // keeps spinning.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }

            @Override
            public void onFailed(int what, Response<BaseResult<ArrayList<MeetingProgressBean>>> response) {
                // On failure no message is shown and the current list or page stays as it was.
                mListView.onRefreshComplete();
                mListView.onBottomComplete();
            }
        },true, false);
    }

    private void initWebView(){
        webView = (WebViewSynCookie) mView.findViewById(R.id.webView);
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links and .apk downloads go to the system through ACTION_VIEW, and
                // returning true keeps the WebView from loading them itself; other URLs get
                // default handling.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.endsWith(".apk")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ifLoadPageFinish = true;
            }
        });
        // Bridge object exposed to page scripts as MyBrowserAPI; only its @JavascriptInterface
        // methods can be called from JavaScript.
        Object wk = new Object() {
            @JavascriptInterface
            public void handleClick(final String js, String key) {
                // Bridge calls arrive on a WebView background thread, so the work is posted to the
                // UI thread, which requires mContext to be an Activity.
                Activity activity = (Activity) mContext;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // js must be a JSON object string; a JSONException here is caught and
                            // only its stack trace printed.
                            JSONObject jsonObject = new JSONObject(js);
                            Gson gson=new Gson();
                            // Gson maps the JSON onto a HomeBanner, which AppUtils.doPageJump uses
                            // to open the target screen.
                            HomeBanner homeBanner =gson.fromJson(jsonObject.toString(), HomeBanner.class);
                            if(homeBanner!=null) {
                                AppUtils.doPageJump(mContext,homeBanner);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            /**
             * 分享
             */
            @JavascriptInterface
            public void handleShare(final String share) {
                Activity activity = (Activity) mContext;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(share);
                            // Every share is tagged with channel "invite" and uses the share-list
                            // link.
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("channel", "invite");
                            // type picks the platform: 1 QQ, 2 WeChat, 3 WeChat Moments. Any other
                            // number does nothing, and a missing type throws and is only printed.
                            int type = jsonObject.getInt("type");
                            switch (type) {
                                case 1:
                                    ShareUtils.getInstance(mContext).getShareUrl("QQ", UrlConstants.SHARE_LIST_LINK, params);
                                    break;
                                case 2:
                                    ShareUtils.getInstance(mContext).getShareUrl("Wechat", UrlConstants.SHARE_LIST_LINK, params);
                                    break;
                                case 3:
                                    ShareUtils.getInstance(mContext).getShareUrl("WechatMoments", UrlConstants.SHARE_LIST_LINK, params);
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

        };
        // Page scripts reach the bridge by this name, e.g. MyBrowserAPI.handleShare('{"type":2}')
        // shares to WeChat.
        webView.addJavascriptInterface(wk,"MyBrowserAPI");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment after the page has loaded calls the page's
        // handlePageCallBack function; before the first load, or when the list is shown instead,
        // nothing is sent.
        if (ifLoadPageFinish) {
            webView.loadUrl("javascript:handlePageCallBack()");
            Log.i("TAG", "**************************加载handlePageCallBack()方法************************");
        }

    }
}
