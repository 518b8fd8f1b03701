/*
 * Receives getSSO results from LoginApi on the main thread.
 */
package com.solbevel.youcai.utils;

import cn.sharesdk.framework.Platform;

public interface OnGetSSOListener {
	/**
	 * 成功得到SSO
	 */
	public void onSuccess(Platform plat);
	
	/**
	 * 得到SSO失败
	 */
	public void onError();
	
	/**
	 * 得到SSO时被取消
	 */
	public void onCancle();
}
