/*
 * Wraps AndPermission runtime permission requests in a fluent builder. with() creates a fresh
 * instance holding the context, permission() and rationale() store settings in fields, and start()
 * turns those fields into one request and reports the outcome through OnPermissionResult. A grant
 * calls succeed. A denial calls failed, either at once or, for permanently denied permissions,
 * after a dialog that can send the user to the app settings screen. If the user chooses settings,
 * failed is not called.
 */
package com.solbevel.youcai.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.listener.OnPermissionResult;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.yanzhenjie.permission.runtime.option.RuntimeOption;

import java.util.List;

/**
 * Permission 工具类
 */
public class PermissionUtil {

    /**
     * Used both to build the request and to create the denial dialog.
     */
    private Context mContext;

    /**
     * Private, so instances come only from with(), one per request chain.
     */
    private PermissionUtil(Context context) {
        mContext = context;
    }

    /**
     * If both permission overloads are used, start() requests only the array-of-arrays form,
     * because it is applied after this one.
     */
    private String[] mPermisstions; // 请求的权限
    private String[][] mPermisstionsArr; // 请求的权限
    /**
     * Null unless rationale() was called; start() attaches it only when a request was built.
     */
    private Rationale<List<String>> mRationale; // 当用户之前已经选择过并拒绝了授予权限的情况下，会回调此接口。
    /**
     * Lets the dismiss listener tell a confirm-button dismissal apart from any other dismissal, so
     * failed is skipped only in the first case.
     */
    private boolean toSettingActivity;

    /**
     * 初始化PermissionUtil
     *
     * @param context
     */
    public static PermissionUtil with(Context context) {
        return new PermissionUtil(context);
    }

    /**
     * 请求的权限
     *
     * @param permissions
     * @return
     */
    public PermissionUtil permission(String... permissions) {
        // Replaces any earlier list but leaves mPermisstionsArr as it is.
        mPermisstions = permissions;
        return this;
    }

    /**
     * 请求的权限
     *
     * @param permissions
     * @return
     */
    public PermissionUtil permission(String[]... permissions) {
        mPermisstionsArr = permissions;
        return this;
    }

    /**
     * 当用户之前已经选择过并拒绝了授予权限的情况下，会回调此接口。
     * 显示提示框,直接显示message
     *
     * @param message 提示信息
     * @return PermissionUtil object.
     */
    public PermissionUtil rationale(String message) {
        // A new dialog is built on every showRationale call, using the context the library
        // supplies.
        mRationale = new Rationale<List<String>>() {
            @Override
            public void showRationale(final Context context, List<String> permissions, final RequestExecutor executor) {
                final Dialog dialog = new Dialog(context, R.style.CustomDialog);
                dialog.setContentView(R.layout.dialog_rationale);
                TextView msgText = (TextView) dialog.findViewById(R.id.messageTv);
                msgText.setText(message);

                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the choice is handed to the library, so each
                        // button press closes it exactly once.
                        dialog.dismiss();
                        switch (v.getId()) {
                            case R.id.comfirmBtn:
                                // Confirm lets the library continue with the request, and cancel
                                // tells it to stop.
                                executor.execute();
                                break;
                            case R.id.cancelBtn:
                                executor.cancel();
                                break;

                        }
                    }
                };
                dialog.findViewById(R.id.comfirmBtn).setOnClickListener(listener);
                dialog.findViewById(R.id.cancelBtn).setOnClickListener(listener);
                dialog.show();
            }
        };
        return this;
    }

    /**
     * <pre>
     *   启动权限请求
     * </pre>
     *
     * @param result 请求结果回调
     */
    public void  start(final OnPermissionResult result) {
        // A new runtime option is built on each start() call, so settings changed after an earlier
        // start() take effect.
        RuntimeOption runtimeOption = AndPermission.with(mContext).runtime();
        PermissionRequest request = null;
        // When neither permission overload was called, request stays null and start() returns
        // without calling succeed or failed.
        if (mPermisstions != null) {
            request = runtimeOption.permission(mPermisstions);
        }
        if (mPermisstionsArr != null) {
            request = runtimeOption.permission(mPermisstionsArr);
        }
        if (request != null) {
            if (mRationale != null) {
                request = request.rationale(mRationale);
            }
        }
        if (request != null) {
            // Exactly one of the two actions runs for the request, depending on whether the
            // library reports the permissions as granted or denied.
            request.onGranted(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    // 请求成功
                    result.succeed();
                }
            }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(List<String> permissions) {
                    // 请求失败
                    if (AndPermission.hasAlwaysDeniedPermission(mContext, permissions)) {
                        // 这些权限被用户永久拒绝了，弹出Dialog
                        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
                        // The dialog is built on mContext, not on the context the rationale
                        // receives.
                        dialog.setContentView(R.layout.dialog_permission_denied);
                        // Each denied permission becomes a readable label, one per line, so two
                        // denials show as two lines.
                        String message = TextUtils.join(",\n", Permission.transformText(mContext, permissions));
                        TextView msgText = (TextView) dialog.findViewById(R.id.messageTv);
                        msgText.setText(message);
                        // Reset for each new dialog, so a confirm from an earlier dialog cannot
                        // suppress failed here.
                        toSettingActivity = false;
                        dialog.findViewById(R.id.comfirmBtn).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Set before dismiss() because dismissing fires the listener
                                // below, which reads this flag; if it were set after, failed would
                                // be reported.
                                toSettingActivity = true;
                                dialog.dismiss();
                                // Opens the app's permission settings with request code 1000; the
                                // result of that screen is not reported through OnPermissionResult
                                // here.
                                AndPermission.with(mContext).runtime().setting().start(1000);
                            }
                        });

                        // Any dismissal other than the confirm button, such as the back key,
                        // reports failed.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                if (!toSettingActivity) {
                                    result.failed();
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        // Permissions that were denied but not permanently fail at once, with no
                        // dialog.
                        result.failed();
                    }
                }
            }).start();
        }
    }
}
