/*
 * LoginApi calls onLogin with the platform and result map, and onCancel after either a cancel or
 * an error.
 */
package com.solbevel.youcai.utils;

import cn.sharesdk.framework.Platform;

import com.solbevel.youcai.bean.UserToken;

import java.util.HashMap;

public interface OnLoginListener {
	/**
	 * 登录成功时进行的操作
	 */
	public void onLogin(Platform plat,HashMap<String, Object> res);
	
	/**
	 * 注册成功时的回调
	 */
	public boolean onRegister(UserToken userToken);

	/**
	 * 取消登录时进行的操作
	 */
	public void onCancel();
}
