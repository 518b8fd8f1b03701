/*
 * Shows a single membership-purchase web page inside a vlayout list and turns clicks from that
 * page's JavaScript into app navigation. Each bind sets up the WebView, registers a bridge object
 * named "MyBrowserAPI" and loads the buy page, with the server prefix added by
 * StringUtil.addPrestrIf. The bridge gets a JSON string and maps it to a HomeBanner on the UI
 * thread. It then either hands the banner to the shared child-click listener or jumps straight to
 * a page.
 */
package com.solbevel.youcai.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.vlayout.LayoutHelper;
import com.google.gson.Gson;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseDelegateAdapter;
import com.solbevel.youcai.base.BaseViewHolder;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.WebViewSynCookie;

import org.json.JSONException;
import org.json.JSONObject;

public class HuiyuanBuyWebviewAdapter extends BaseDelegateAdapter<Object> {

    public HuiyuanBuyWebviewAdapter(Context context, int viewType, LayoutHelper layoutHelper) {
        super(context, viewType, layoutHelper);
    }

    @Override
    public int getItemViewType(Object bean, int position) {
        // Every item gets the view type given to the constructor, so all items share the one web
        // view layout.
        return mViewType;
    }

    @Override
    public void onBindHolder(BaseViewHolder holder, Object bean, int position) {
        WebViewSynCookie webView = (WebViewSynCookie) holder.getView(R.id.webView);
        // 设置Web视图
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL certificate error cancels the load rather than proceeding, so the page
                // does not show on such errors.
                handler.cancel();
            }
        });
        // A fresh bridge object is registered under the same name on each bind; the page calls
        // handleClick with a JSON message.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void handleClick(String message) {
                // The cast requires the adapter's context to be an Activity. runOnUiThread is
                // needed because bridge calls do not arrive on the UI thread.
                Activity activity = (Activity) mContext;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A message that is not valid JSON throws JSONException here, which is
                            // only printed below, so nothing else happens.
                            JSONObject jsonObject = new JSONObject(message);
                            HomeBanner homeBanner = new Gson().fromJson(jsonObject.toString(), HomeBanner.class);
                            if (homeBanner != null) {
                                // 类型128、129需要登录后交给外部处理
                                if (homeBanner.getType() == 128 || homeBanner.getType() == 129) {
                                    if (NewMaterialApplication.getInstance().isLogin()) {
                                        if (onChildViewClickLisenter != null) {
                                            // A null view together with the banner tells the
                                            // listener that a logged-in user asked for this type.
                                            onChildViewClickLisenter.onChildViewClick(null, homeBanner);
                                        }
                                    } else {
                                        // When the user is not logged in, both arguments are null,
                                        // so the listener can tell this case apart by the missing
                                        // banner.
                                        onChildViewClickLisenter.onChildViewClick(null, null);
                                    }
                                } else {
                                    // All other types are routed by AppUtils.doPageJump from the
                                    // banner's fields.
                                    AppUtils.doPageJump(mContext, homeBanner);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, "MyBrowserAPI");
        // 加载Web视图
        webView.loadUrl(StringUtil.addPrestrIf("/app/vip/buy_vip.aspx"));
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_huiyuan_webview;
    }

}
