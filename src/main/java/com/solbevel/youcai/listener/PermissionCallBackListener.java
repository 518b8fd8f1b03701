/*
 * Base AndPermission listener that rechecks the real grant state in both callbacks. If the listed
 * permissions are held, it calls the subclass's onRequestSuccess. Otherwise it calls
 * onRequestFailed and shows the library's settings dialog with a configurable message. Subclasses
 * must implement onRequestSuccess, and onRequestFailed is an optional no-op hook.
 */
package com.solbevel.youcai.listener;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public abstract class PermissionCallBackListener implements PermissionListener {
    private Context mContext;
    private String msg;
    public PermissionCallBackListener(Context context) {
        this.mContext = context;
        // This default message is shown when the caller supplies none.
        this.msg = "该功能相关权限暂未开启，请先开启相关权限方能使用";
    }

    public PermissionCallBackListener(Context context, String message) {
        this.mContext = context;
        this.msg = message;
    }

    @Override
    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
        // 权限申请成功回调。

        // 这里的requestCode就是申请时设置的requestCode。
        // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
        if (AndPermission.hasPermission(mContext, grantPermissions)) {
            // Success is reported only after hasPermission confirms the granted list is actually
            // held.
            onRequestSuccess(requestCode, grantPermissions);
        } else {
            // The failure hook runs before the dialog appears. The context is cast to Activity, so
            // the listener must be built with an Activity or a ClassCastException follows.
            onRequestFailed(requestCode, grantPermissions);
            // 权限实际未授予时，弹窗引导用户去设置页开启
            AndPermission.defaultSettingDialog((Activity) mContext, requestCode).setTitle("温馨提示").setMessage(msg).show();
        }
    }

    @Override
    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
        // 权限申请失败回调。
        if (AndPermission.hasPermission(mContext, deniedPermissions)) {
            // A failure callback still reports success when hasPermission finds the listed
            // permissions held.
            onRequestSuccess(requestCode, deniedPermissions);
        } else {
            onRequestFailed(requestCode, deniedPermissions);
            AndPermission.defaultSettingDialog((Activity) mContext, requestCode).setTitle("温馨提示").setMessage(msg).show();
        }
    }

    /**
     * 请求成功
     * @param requestCode
     * @param permission
     */
    protected abstract void onRequestSuccess(int requestCode, @NonNull List<String> permission);

    /**
     * 请求失败
     * @param requestCode
     * @param permission
     */
    protected void onRequestFailed(int requestCode, @NonNull List<String> permission) {

    }

}
