/*
 * Fetches HTML content for the category_id argument by POST and shows it in a WebView, wrapped in
 * a page that fits images to the screen width. When the status is not 1 or the request fails, the
 * view is left as it was.
 */
package com.solbevel.youcai.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseFragment;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class CompanyJianjieFragent extends BaseFragment {

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_company_jianjie,null);
        return view;
    }

    @Override
    protected void initView(View mRootView) {
        webView = (WebView) mRootView.findViewById(R.id.webView);
    }

    @Override
    protected void bindEvent(View mRootView) {

    }

    @Override
    protected void initData() {
        HashMap<String, Object> params = new HashMap<>();
        // getArguments must be non-null here, or this line throws before any request is made.
        params.put("category_id", getArguments().getString("category_id"));
        RequestJavaBean request = new RequestJavaBean(UrlConstants.GET_CATEGORY_DETAIL, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);

        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                if (result.getStatus() == 1) {
                    // optString returns an empty string when content is absent, which gives a page
                    // with an empty body.
                    webView.loadDataWithBaseURL(null, getHtmlData(result.getJsonObject().optString("content")), "text/html", "utf-8", null);
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, false);
    }
    /**
     * 生成html
     */
    private String getHtmlData(String bodyHTML) {
        // The viewport tag sets the layout width to the device width and turns off zoom. The style
        // caps each image at the width of its container, so wide images shrink instead of needing
        // a sideways scroll.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        // bodyHTML is inserted as given, without escaping, between the head and the closing tags.
        String html = head + bodyHTML + "</body></html>";
        return html;
    }
}
