/*
 * Runs third-party authorization through ShareSDK for the platform name given to setPlatform,
 * which must be set first or login and getSSO return without doing anything. Both entry points
 * clear any stored account, attach a PlatformActionListener and call showUser(null). The SDK's
 * callbacks are turned into Messages and sent to a Handler on the main looper. handleMessage then
 * runs on the main thread, shows toasts with the application context saved by the entry point, and
 * forwards results to OnLoginListener or OnGetSSOListener.
 */
package com.solbevel.youcai.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class LoginApi implements Handler.Callback {
	private static final int MSG_AUTH_CANCEL = 1;
	private static final int MSG_AUTH_ERROR= 2;
	private static final int MSG_AUTH_COMPLETE = 3;
	private static final int MSG_AUTH_ISAUTHVALID = 4;
	private static final int GET_SSO_SUCCESS = 10;
	private static final int GET_SSO_ERROR = 11;
	private static final int GET_SSO_CANCEL = 12;
	private String platform;
	private Handler handler;
	private Context context;

	public LoginApi() {
		// The Handler uses this object as its callback, so SDK results from any thread reach
		// handleMessage on the UI thread, where Toast and the listeners run.
		handler = new Handler(Looper.getMainLooper(), this);
	}
	
	public void setPlatform(String platform) {
		this.platform = platform;
	}
	
	/**
	 * 设置登录成功后的回调接口
	 * @param listener
	 */
	public void setOnLoginListener(OnLoginListener listener) {
		this.loginListener = listener;
	}
	
	private OnLoginListener loginListener;

	/**
	 * 设置获取SSO成功后的回调接口
	 * @param onGetSSOListener
	 */
	public void setOnGetSSOListener(OnGetSSOListener onGetSSOListener) {
		this.onGetSSOListener = onGetSSOListener;
	}
	
	private OnGetSSOListener onGetSSOListener;
	
	/**
	 * 授权
	 * @param context	应用的上下文
	 */
	public void login(Context context) {
		this.context = context.getApplicationContext();
		if (platform == null) {
			return;
		}
		final Platform plat = ShareSDK.getPlatform(platform);
		if (plat == null) {
			return;
		}
		// Removing the stored account first means showUser must authorize again instead of reusing
		// an earlier login.
		plat.removeAccount(true);  
		plat.SSOSetting(false);

		//判断指定平台是否已经完成授权
		if(plat.isAuthValid()) {
			plat.removeAccount(true);
		}
        
		plat.setPlatformActionListener(new PlatformActionListener() {
			public void onComplete(Platform plat, int action,HashMap<String, Object> res) {
				// Only results of the user-info action are forwarded; other actions are dropped
				// here, though onError still prints their trace.
				if (action == Platform.ACTION_USER_INFOR) {
					Message msg = new Message();
					msg.what = MSG_AUTH_COMPLETE;
					msg.arg2 = action;
					// The platform and the result map travel together in one array; handleMessage
					// reads them back from indexes 0 and 1.
					msg.obj = new Object[]{plat, res};
					handler.sendMessage(msg);
				}
			}
			
			public void onError(Platform plat, int action, Throwable t) {
				if (action == Platform.ACTION_USER_INFOR) {
					Message msg = new Message();
					msg.what = MSG_AUTH_ERROR;
					msg.arg2 = action;
					msg.obj = t;
					handler.sendMessage(msg);
				}
				t.printStackTrace();
			}
			
			public void onCancel(Platform plat, int action) {
				if (action == Platform.ACTION_USER_INFOR) {
					Message msg = new Message();
					msg.what = MSG_AUTH_CANCEL;
					msg.arg2 = action;
					msg.obj = plat;
					handler.sendMessage(msg);
				}
			}
		});
		plat.showUser(null);
	}


	/**
	 * 获取登录成功后用户的相关信息,比如userid等
	 * @param context	应用的上下文
     */
	public void getSSO(Context context) {
		this.context = context.getApplicationContext();
		if (platform == null) {
			return;
		}
		Platform currentP = ShareSDK.getPlatform(platform);
		if (currentP == null) {
			return;
		}
		if(currentP.isAuthValid()) {
			currentP.removeAccount(true);	//先取消三方授权登录
		}
		currentP.SSOSetting(false);  //设置false表示使用SSO授权方式
		currentP.setPlatformActionListener(new PlatformActionListener() {
			// Unlike login, getSSO forwards every action without checking its type, and its error
			// and cancel messages carry no data.
			public void onComplete(Platform plat, int action,HashMap<String, Object> res) {
				Message msg = new Message();
				msg.what = GET_SSO_SUCCESS;
				msg.obj = plat;
				handler.sendMessage(msg);
			}
			
			public void onError(Platform platform, int action, Throwable throwable) {
				Message msg = new Message();
				msg.what = GET_SSO_ERROR;
				handler.sendMessage(msg);
				throwable.printStackTrace();
			}
			
			public void onCancel(Platform platform, int action) {
				Message msg = new Message();
				msg.what = GET_SSO_CANCEL;
				handler.sendMessage(msg);
			}
		});
		currentP.showUser(null);
	}

	public boolean handleMessage(Message msg) {
		switch(msg.what) {
		case MSG_AUTH_CANCEL:{
			Toast.makeText(context, "取消登录", Toast.LENGTH_SHORT).show();
			if(loginListener != null) {
				loginListener.onCancel();
			}
		}
			break;
		// Errors are also reported to the login listener as onCancel, so the listener cannot tell
		// an error from a user cancel.
		case MSG_AUTH_ERROR: {
			Throwable throwable = (Throwable) msg.obj;
			String str = "caught error: " + throwable.getStackTrace();
			Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
			throwable.printStackTrace();
			if(loginListener != null) {
				loginListener.onCancel();
			}
		}
			break;
		case MSG_AUTH_COMPLETE: {
			Object[] objs = (Object[]) msg.obj;
			Platform plat = (Platform) objs[0];
			@SuppressWarnings("unchecked")
			HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
			if(loginListener != null) {
				loginListener.onLogin(plat, res);
			}
		}

			break;
		case MSG_AUTH_ISAUTHVALID:{
			Toast.makeText(context, "已经经过授权了，直接登录", Toast.LENGTH_SHORT).show();
		}
			break;
		case GET_SSO_SUCCESS:{
			Platform plat = (Platform) msg.obj;
			if(onGetSSOListener != null) {
				onGetSSOListener.onSuccess(plat);
			}
		}
			break;
		case GET_SSO_ERROR:{
			if(onGetSSOListener != null) {
				onGetSSOListener.onError();
			}
		}
			break;
		case GET_SSO_CANCEL:{
			if(onGetSSOListener != null) {
				onGetSSOListener.onCancle();
			}
		}
			break;
		default:
			break;
		}
		// Returning false lets the Handler run its own handleMessage afterwards, which does
		// nothing for a plain Handler.
		return false;
	}
}
