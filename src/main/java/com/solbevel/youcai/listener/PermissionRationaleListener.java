/*
 * Answers AndPermission's rationale request by showing the library's rationale dialog titled 授权提醒.
 * The dialog carries either a default or a caller-supplied message, and the given Rationale is
 * passed straight to it.
 */
package com.solbevel.youcai.listener;

import android.content.Context;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

public class PermissionRationaleListener implements RationaleListener {
    private Context mContext;
    private String msg;

    public PermissionRationaleListener(Context context) {
        this.mContext = context;
        // This default message is used when the caller supplies none.
        this.msg = "您已拒绝了该功能需要的相关权限，请先开启相关权限方能使用";
    }

    public PermissionRationaleListener(Context context, String message) {
        this.mContext = context;
        this.msg = message;
    }

    @Override
    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
        // 使用AndPermission默认对话框询问用户是否继续授权
        AndPermission.rationaleDialog(mContext, rationale).setTitle("授权提醒").setMessage(msg).show();
    }
}
