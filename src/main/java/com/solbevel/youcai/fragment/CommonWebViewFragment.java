/*
 * Shows a web page in a WebView whose address is chosen from the "title" and "keyId" arguments
 * that create stores. initView must run before initData: initView finds the WebView and installs
 * its clients, the progress bar hook and the MyBrowserAPI JavaScript bridge, and initData then
 * builds the path and loads it. onPageFinished sets a flag that onResume reads, so the page's
 * handlePageCallBack script is called only on resumes after some page has finished loading. Both
 * bridge methods post their work to the UI thread before parsing the JSON the page sends.
 */
package com.solbevel.youcai.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.utils.AESUtil;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.WebViewSynCookie;
import com.yanzhenjie.nohttp.Logger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonWebViewFragment extends BaseFragment {
    private ProgressBar progress;
    private WebViewSynCookie webView;

    /**
     * Stays false until the first onPageFinished and is never reset, so later page loads in the
     * same fragment do not clear it.
     */
    private boolean ifLoadPageFinish;
    public static final String TAG = "CommonWebViewFragment";

    /**
     * Both values go into the arguments Bundle so they survive fragment recreation; initData reads
     * them back with empty-string defaults.
     */
    public static CommonWebViewFragment create(String title, String keyId) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("keyId", keyId);
        CommonWebViewFragment fragment = new CommonWebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_webview, container, false);
        return view;
    }

    @Override
    protected void initView(View mRootView) {
        progress = (ProgressBar) mRootView.findViewById(R.id.progress);
        webView = (WebViewSynCookie) mRootView.findViewById(R.id.wv_webview);
        // initWebView uses webView, so it must come after the lookups above.
        initWebView();
    }

    @Override
    protected void bindEvent(View mRootView) {
    }

    @Override
    protected void initData() {
        // Both stay empty when there are no arguments, so no branch below matches and urlParams
        // stays empty.
        String keyId = "";
        String title = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyId = bundle.getString("keyId", "");
            title = bundle.getString("title", "");
        }
        String urlParams = "";
        // Titles must match the fixed strings exactly, and a title that matches none leaves
        // urlParams empty. Branches that use keyId put it in a map that AESUtil.produceParams
        // turns into the param query value. The first two branches also add user_id, but only when
        // getUserInfo is non-null, so without user info only id is sent.
        if ("会议简介".equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            params.put("id", keyId);
            urlParams = "/app/activity/activity_jieshao.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("商务合作".equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            if (NewMaterialApplication.getInstance().getUserInfo() != null) {
                params.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
            }
            params.put("id", keyId);
            urlParams = "/app/activity/activity_swhz.aspx?param=" + AESUtil.getInstance().produceParams(params);

        } else if ("企业介绍".equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("enterprise_id", keyId);
            urlParams = "/app/enterprise/default.aspx?param=" + AESUtil.getInstance().produceParams(params);

        } else if ("联系企业".equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("enterprise_id", keyId);
            urlParams = "/app/enterprise/contact.aspx?param=" + AESUtil.getInstance().produceParams(params);

        } else if ("口碑".equals(title)) {
            urlParams = "/app/koubei/default.aspx";
        } else if ("新闻H5模板".equals(title)) {
            // For this title keyId is the whole path itself, not an id put into a param.
            urlParams = keyId;
        } else if ("供应链服务".equals(title)) {
            urlParams = "/app/supply_service/default.aspx";
        } else if ("代理销售".equals(title)) {
            urlParams = "/app/supply_service/agent_sale.aspx";
        } else if ("代理采购".equals(title)) {
            urlParams = "/app/supply_service/agent_purchasing.aspx";
        } else if ("材料云工厂".equals(title)) {
            urlParams = "/app/supply_service/cloud_foundry.aspx";
        } else if ("材料馆企业详情".equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", keyId);
            urlParams = "/app/youcaicom/company/detail.aspx?param=" + AESUtil.getInstance().produceParams(params);
        } else if ("材料馆联系企业".equals(title)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", keyId);
            urlParams = "/app/company/contact.aspx?param=" + AESUtil.getInstance().produceParams(params);
        }else if ("企业大数据".equals(title)) {
            urlParams = "/app/bigdata/bigdata_company.aspx";
        }else if ("材料大数据".equals(title)) {
            urlParams = "/app/bigdata/bigdata_material.aspx";
        }
        // The string that StringUtil.addPrestrIf returns is what is loaded and then logged.
        webView.loadUrl(StringUtil.addPrestrIf(urlParams));
        Logger.i(StringUtil.addPrestrIf(urlParams));
    }

    private void initWebView() {
        //获得webview设置
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page's own scripts and for the MyBrowserAPI bridge added
        // below.
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100 and goes straight to the bar; hiding the bar is
                // left to onPageFinished.
                progress.setProgress(newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes a page with a certificate error fail to load instead of
                // continuing.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links, and addresses ending in .apk, go to the system as ACTION_VIEW
                // intents. Returning true keeps the WebView from loading them itself, and any
                // other address falls through to the default handling.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                if (url.endsWith(".apk")) {
                    //如果是下载的apk
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Nothing in this class makes the bar visible again, so page loads after the first
                // show no progress.
                progress.setVisibility(View.GONE);
                ifLoadPageFinish = true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });


        // Exposed to page script under the name MyBrowserAPI, and only methods marked
        // @JavascriptInterface can be called. Such calls arrive on a WebView background thread,
        // which is why each method posts its work to the UI thread through the host Activity that
        // mContext is cast to.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void handleClick(final String param, String id) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Malformed text throws JSONException, which is caught and only
                            // logged. Valid text is mapped again by Gson into a HomeBanner, and
                            // AppUtils.doPageJump navigates from that.
                            JSONObject object = new JSONObject(param);
                            HomeBanner jniObject = new Gson().fromJson(object.toString(), HomeBanner.class);
                            if (jniObject != null) {
                                AppUtils.doPageJump(mContext, jniObject);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void handleShare(final String param) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(param);
                            HashMap<String,Object> paramsAll = new HashMap<>();
                            paramsAll.put("channel","invite");//渠道：邀请
                            // getInt throws JSONException when type is absent or not numeric,
                            // which ends the call. Types other than 1, 2 and 3 match no case and
                            // do nothing. For example, {"type":2} takes the second case. The cases
                            // differ only in the channel name given to ShareUtils; the link and
                            // params are the same.
                            int type = object.getInt("type");
                            switch (type) {
                                case 1:
                                    ShareUtils.getInstance(mContext).getShareUrl("QQ", UrlConstants.SHARE_LIST_LINK,paramsAll);
                                    break;
                                case 2:
                                    ShareUtils.getInstance(mContext).getShareUrl("Wechat", UrlConstants.SHARE_LIST_LINK,paramsAll);
                                    break;
                                case 3:
                                    ShareUtils.getInstance(mContext).getShareUrl("WechatMoments", UrlConstants.SHARE_LIST_LINK,paramsAll);
                                    break;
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
    public void onResume() {
        super.onResume();
        // The check skips the first onResume, which comes before any page has finished. After that
        // the script runs on every resume, for example when returning from an activity opened by a
        // tel: link or by the bridge.
        if (ifLoadPageFinish) {
            webView.loadUrl("javascript:handlePageCallBack()");
            Log.i("TAG", "**************************加载handlePageCallBack()方法************************");
        }
    }

    /**
     * Returns null until initView has run.
     */
    public WebViewSynCookie getWebView() {
        return webView;
    }
}
