package com.solbevel.youcai.http;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.online.youcai.R;
import com.solbevel.youcai.activity.LoginActivity;
import com.solbevel.youcai.activity.SetPwdActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.bean.UserToken;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.ScreenUtils;
import com.solbevel.youcai.utils.ToastUtil;
import com.solbevel.youcai.view.HuiyuanBuyDialog;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.NotFoundCacheError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * Adapts NoHttp callbacks for the app: it can show a progress dialog while a request runs and
 * closes it on finish, success or failure. On success it reacts to the status in the BaseResult
 * body before forwarding to the caller's RequestListener. Cancelling the progress dialog cancels
 * the request it was built for. Failures are logged by HTTP code and exception type, then
 * forwarded. showDialog and initButton build a reusable error dialog from an EData and wire its
 * buttons to dismiss or jump.
 */
public class ResponseListener<T> implements OnResponseListener<T> {
    /**
     * Held so the progress dialog's cancel handler can cancel exactly this request.
     */
    private Request<?> mRequest;
    private RequestListener<T> callback;
    /**
     * Dialog.
     */
    private ProgressDialog progressDialog;
    private Context context;
    private boolean isLoading;//是否需要显示loading对话框
    /**
     * Error dialog built on the first showDialog call and reused afterwards.
     */
    private Dialog mDialog;

    /**
     * The progress dialog exists only with a non-null context and isLoading true; canCancel
     * controls back-key cancel, while touches outside never cancel it. This constructor accepts
     * any Context, but onStart shows the dialog only for an Activity.
     */
    public ResponseListener(Context context, Request<?> request, RequestListener<T> callback, boolean canCancel, boolean isLoading) {
        this.mRequest = request;
        this.context = context;
        if (context != null && isLoading) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(canCancel);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("请稍等...");
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mRequest.cancel();
                }
            });
        }
        this.callback = callback;
        this.isLoading = isLoading;
    }

    /**
     * Same as the other constructor but with a caller-supplied message, and it builds the dialog
     * only when the context is an Activity.
     */
    public ResponseListener(Context context, Request<?> request, RequestListener<T> callback, boolean canCancel, boolean isLoading, String text) {
        this.mRequest = request;
        this.context = context;
        if (context != null && isLoading && context instanceof Activity) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(canCancel);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(text);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mRequest.cancel();
                }
            });
        }
        this.callback = callback;
        this.isLoading = isLoading;
    }

    /**
     * 开始请求, 这里显示一个dialog.
     */
    @Override
    public void onStart(int what) {
        // Showing is skipped for a non-Activity or a finishing Activity, and the isShowing check
        // keeps a repeated start from showing it twice.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            if (isLoading && progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * 请求结束, 这里关闭dialog.
     */
    @Override
    public void onFinish(int what) {
        // A second dismiss after onSucceed or onFailed is harmless, because dissmissDialog checks
        // isShowing first.
        dissmissDialog();
        if (context != null)
            Logger.e("fromClass:" + context.getClass().getSimpleName());
    }

    /**
     * 成功回调的方法, 用户自己处理.
     */
    @Override
    public void onSucceed(int what, Response<T> response) {
        dissmissDialog();
        // With a null callback the status handling below is skipped as well, not just the
        // forwarding.
        if (callback != null) {
            // Assumes the parsed body is a BaseResult; a RequestJavaBean response always is, since
            // its parseResponse casts it. Status 0 shows the server message as a toast through the
            // application context.
            BaseResult result = (BaseResult) response.get();
            if (result.getStatus() == 0) {
                ToastUtil.showShort(NewMaterialApplication.getInstance().getApplicationContext(), result.getMsg());
            } else if (result.getStatus() == 1) {
                result.getEdata();
            } else if (result.getStatus() == 3) {
                // The application-wide flag is set before LoginActivity starts, so further
                // status-3 responses do not open another login page while it stays set.
                if (!NewMaterialApplication.getInstance().isHasShowLoginPage()) {
                    NewMaterialApplication.getInstance().setHasShowLoginPage(true);
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            } else if (result.getStatus() == 4) {
                // Status 4 opens the purchase dialog for the server-given place; after payment the
                // user is only told to refresh manually.
                new HuiyuanBuyDialog(context).build(new HuiyuanBuyDialog.PayCallBack() {
                    @Override
                    public void payResult(int resultCode, String data) {
                        ToastUtil.showLong(context, "购买成功，请手动刷新用户信息!");
                    }
                }).request(result.getVip_pop_place()).show();
            } else if (result.getStatus() == 5) {
                // Status 5 stores the returned token; any failure, such as ds not being a
                // UserToken, is printed and ignored, and the set-password page still opens.
                try {
                    UserToken userToken = (UserToken) result.getDs();
                    NewMaterialApplication.getInstance().saveUserToken(userToken);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                context.startActivity(new Intent(context, SetPwdActivity.class));
            }
            // Forwarded for every status after the handling above, so callers still see status-0
            // and other non-success bodies.
            callback.onSucceed(what, response);
        }
    }

    private void dissmissDialog() {
        // Same Activity guard as onStart, so a dialog attached to a finishing Activity is left
        // alone.
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            if (isLoading && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 失败回调的方法, 用户自己处理.
     */
    @Override
    public void onFailed(int what, Response<T> response) {
        dissmissDialog();
        int responseCode = response.responseCode();
        // The HTTP code only picks a log message; behaviour does not change with it.
        switch (responseCode) {
            case 400:
                Logger.e("服务器未能理解请求 400");
                break;
            case 404:
                Logger.e("无法找到请求的页面 404");
                break;
            case 403:
                Logger.e("请求的页面被禁止 403");
                break;
            case 500:
                Logger.e("服务器遇到不可预知的情况。");
                break;
            case 502:
                Logger.e("服务器从上游服务器收到一个无效的响应。");
                break;
            case 503:
                Logger.e("服务器临时过载或当机。");
                break;
            case 504:
                Logger.e("网关超时。");
                break;
            case 505:
                Logger.e("服务器不支持请求中指明的HTTP协议版本。");
                break;
            case 501:
                Logger.e("服务器不支持的请求。");
                break;
            default:
                break;
        }

        Exception exception = response.getException();
        // Exception types are checked in this order, and the first match decides the log line.
        if (exception instanceof JsonSyntaxException)
            Logger.e("后台Json格式错误");
        else if (exception instanceof NetworkError) {// 网络不好
            Logger.e("请检查网络");
        } else if (exception instanceof TimeoutError) {// 请求超时
            Logger.e("请求超时");
        } else if (exception instanceof UnKnownHostError) {// 找不到服务器
            Logger.e("找不到服务器");
        } else if (exception instanceof URLError) {// URL是错的
            Logger.e("地址错误");
        } else if (exception instanceof NotFoundCacheError) {
            // 这个异常只会在仅仅查找缓存时没有找到缓存时返回
            Logger.e("请求异常且未发现缓存");
        } else {
            Logger.e("请求异常：" + exception.getMessage());
        }
        if (callback != null) {
            // Forwarded after logging, whatever the code or exception.
            callback.onFailed(what, response);
        }
    }

    private void userLogout() {
        // Acts only when a user is logged in: cookies are cleared, a LoginStatusEvent with 0 goes
        // out on RxBus, and LoginActivity is started for result with request code 1000 only when
        // the context is an Activity.
        if (NewMaterialApplication.getInstance().isLogin()) {
            NewMaterialApplication.getInstance().clearCookieData();
            RxBus.getDefault().post(new LoginStatusEvent(0));
            Intent intent = new Intent(context, LoginActivity.class);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 1000);
            }
        }
    }

    private synchronized void showDialog(EData data) {
        // The dialog is built once: the close icon dismisses it and outside touches do not. It is
        // centred, with a width of the screen width minus ScreenUtils' pixel value for 40; on a
        // 1080 px screen where that value is 120 px, the width is 960 px.
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.CustomDialog);
            mDialog.setContentView(R.layout.dialog_global_error);
            mDialog.findViewById(R.id.closeIv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            mDialog.setCanceledOnTouchOutside(false);
            Window window = mDialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPxInt(context, 40);
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mDialog.getWindow().setAttributes(attributes);
        }

        // While the dialog is open a new EData is ignored, so the first error shown keeps its text
        // and buttons.
        if (!mDialog.isShowing()) {
            ((TextView) mDialog.findViewById(R.id.contentTv)).setText(data.getContent());
            if (data.getBtn_list() != null && data.getBtn_list().size() > 0) {
                TextView btnOneTv = mDialog.findViewById(R.id.btnOneTv);
                TextView btnTwoTv = mDialog.findViewById(R.id.btnTwoTv);
                TextView btnThreeTv = mDialog.findViewById(R.id.btnThreeTv);
                // Buttons fill the slots in list order and unused slots are hidden; a list longer
                // than three matches no case, so no button is bound.
                switch (data.getBtn_list().size()) {
                    case 1:
                        btnTwoTv.setVisibility(View.GONE);
                        btnThreeTv.setVisibility(View.GONE);
                        initButton(mDialog, btnOneTv, data.getBtn_list().get(0));
                        break;
                    case 2:
                        btnThreeTv.setVisibility(View.GONE);
                        initButton(mDialog, btnOneTv, data.getBtn_list().get(0));
                        initButton(mDialog, btnTwoTv, data.getBtn_list().get(1));
                        break;
                    case 3:
                        initButton(mDialog, btnOneTv, data.getBtn_list().get(0));
                        initButton(mDialog, btnTwoTv, data.getBtn_list().get(1));
                        initButton(mDialog, btnThreeTv, data.getBtn_list().get(2));
                        break;
                }
            } else {
                // A null or empty list hides the whole button row.
                mDialog.findViewById(R.id.btnLl).setVisibility(View.GONE);
            }
            // Shown only on an Activity that is not destroyed; otherwise it is prepared but not
            // shown.
            if (context instanceof Activity && !((Activity) context).isDestroyed()) {
                mDialog.show();
            }
        }
    }

    /**
     * The colour string must be one that Color.parseColor accepts, such as #RRGGBB, or it throws
     * IllegalArgumentException. Every click dismisses the dialog; a type other than 0 then hands
     * jumpDic to AppUtils.doPageJump with this listener's context.
     */
    private void initButton(final Dialog dialog, TextView textView, final ButtonBean btnBean) {
        textView.setText(btnBean.getBtn_text());
        textView.setTextColor(Color.parseColor(btnBean.getBtn_color()));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnBean.getBtn_type() == 0) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    AppUtils.doPageJump(context, btnBean.getJumpDic());
                }
            }
        });
    }
}
