/*
 * Shows a membership introduction page loaded from the server in a WebView, and sends taps from
 * that page and from two buttons into the app. The page calls handleClick through a JavaScript
 * bridge with a JSON object, which is mapped to a HomeBanner and passed to AppUtils.doPageJump for
 * navigation. Both purchase buttons share one click path, which opens HuiyuanBuyActivity only
 * after LoginUtils.checkLogin passes. loadUserInfo posts the stored user id and token, saves the
 * returned UserInfo in the application object and broadcasts a LoginStatusEvent on RxBus.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.UserInfo;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.RxBus;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IntroduceTeQuanActivity extends BaseActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_introduce_tequan);
	}

	@Override
	protected void initView() {
		setTitleText("会员介绍");
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);//仅需要使用flash时候
		//去掉滚动条
		webView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
		webView.setScrollbarFadingEnabled(false);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);//滚动条在WebView内容的右边
		//21及以上版本允许混合内容
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// From Lollipop on, WebView blocks mixed content by default; compatibility mode lets
			// an HTTPS page still load some HTTP resources such as images.
			webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient());
		// Page scripts reach this object as window.MyBrowserAPI; on API 17 and above, scripts can
		// call only methods annotated with @JavascriptInterface.
		webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void handleClick(String data) {
				try {
					JSONObject jsonObject = new JSONObject(data);
					HomeBanner ad = new Gson().fromJson(jsonObject.toString(), HomeBanner.class);
					if (ad != null) {
						AppUtils.doPageJump(IntroduceTeQuanActivity.this, ad);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, "MyBrowserAPI");
		// The address is built from the server prefix held by the application, so the page follows
		// whichever server the app is set to use.
		String url = NewMaterialApplication.getInstance().getServerPre() + "/app/vip/jieshao.aspx";
		webView.loadUrl(url);
	}

	@Override
	protected void initData() {
	
	}

	@Override
	protected void bindEvent() {
	    findViewById(R.id.tv_buy).setOnClickListener(this);
	    findViewById(R.id.tv_beVIP).setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View view) {
	    switch (view.getId()) {
		    // tv_beVIP falls through to tv_buy, so both buttons share the same login-gated path.
		    case R.id.tv_beVIP:
		    case R.id.tv_buy:
		    	if (LoginUtils.checkLogin(mContext)) {
					startActivity(new Intent(mContext,HuiyuanBuyActivity.class));
				}
			    break;
		    default:
			    break;
	    }
	}

	/**
	 * Needs a logged-in session, because the user id and token are read straight from the
	 * application's stored user info and token.
	 */
	protected void loadUserInfo() {
		HashMap<String, Object> map = new HashMap<>();
		map.put("action", "get_user_info");
		map.put("user_id", NewMaterialApplication.getInstance().getUserInfo().getUser_id());
		map.put("token", NewMaterialApplication.getInstance().getUserToken().getToken());
		RequestJavaBean<BaseResult<UserInfo>> request = new RequestJavaBean<>(UrlConstants.USER_API_URL, RequestMethod.POST,
				new TypeToken<BaseResult<UserInfo>>() {
				}.getType());
		request.addEncryptMap(map);
		HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult<UserInfo>>() {
			@Override
			public void onSucceed(int what, Response<BaseResult<UserInfo>> response) {
				BaseResult<UserInfo> result = response.get();
				// Only status 1 counts as success; any other status, or a failed request, leaves
				// the stored user info unchanged and posts no event.
				if (result.getStatus() == 1) {
					UserInfo userInfo = result.getDs();
					NewMaterialApplication.getInstance().saveUserInfo(userInfo);
					RxBus.getDefault().post(new LoginStatusEvent(1));
				}
			}

			@Override
			public void onFailed(int what, Response<BaseResult<UserInfo>> response) {

			}
		}, true, true);
	}

	/**
	 * These listener callbacks do nothing; the request in this class gets its results through its
	 * own RequestListener.
	 */
	@Override
	public void onSucceed(int what, Response response) {

	}

	@Override
	public void onFailed(int what, Response response) {

	}
}
