package com.solbevel.youcai.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.net.CookieHandler;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * WebView that carries the app's login into its pages: before each page load it copies the
 * cookies that the app's own HTTP requests hold for that address (the process-wide
 * java.net.CookieHandler, when it is a java.net.CookieManager) into the WebView's cookie store.
 */
public class WebViewSynCookie extends WebView {

    public WebViewSynCookie(Context context) {
        super(context);
        init();
    }

    public WebViewSynCookie(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebViewSynCookie(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(this, true);
    }

    @Override
    public void loadUrl(String url) {
        synCookies(url);
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        synCookies(url);
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        synCookies(baseUrl);
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    private void synCookies(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        CookieHandler handler = CookieHandler.getDefault();
        if (!(handler instanceof java.net.CookieManager)) {
            return;
        }
        try {
            URI uri = new URI(url);
            List<HttpCookie> cookies = ((java.net.CookieManager) handler).getCookieStore().get(uri);
            CookieManager webCookies = CookieManager.getInstance();
            for (HttpCookie cookie : cookies) {
                StringBuilder value = new StringBuilder(cookie.getName()).append('=').append(cookie.getValue());
                if (!TextUtils.isEmpty(cookie.getDomain())) value.append("; domain=").append(cookie.getDomain());
                if (!TextUtils.isEmpty(cookie.getPath())) value.append("; path=").append(cookie.getPath());
                webCookies.setCookie(url, value.toString());
            }
            webCookies.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
