/*
 * Runs the settings screen: taps are routed to other screens, to login-gated actions, to cache
 * clearing and to an app update check. getVersionMsg posts the app's channel to the update
 * endpoint and compares versions, then createUpDateDialog builds a dialog whose button asks for
 * storage permission before downLoadApk fetches the package into the public Downloads folder. When
 * the download finishes, isSignedLikeThisApp checks the package name and signatures before handing
 * the file to the installer. A download error falls back to opening the URL in another app. mUrl,
 * mVersion, dialog and tv_upDate are set by the dialog builder and read later by the download
 * callbacks, so the dialog has to be built before any download starts.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.AppUpdateInfoBean;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.LoginStatusEvent;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.listener.OnPermissionResult;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.DataCleanManager;
import com.solbevel.youcai.utils.LoginUtils;
import com.solbevel.youcai.utils.PermissionUtil;
import com.solbevel.youcai.utils.RxBus;
import com.solbevel.youcai.utils.StringUtil;
import com.solbevel.youcai.view.ActionDialog;
import com.solbevel.youcai.view.ProgressTextView;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SettingActiviy extends BaseActivity{

    private String mUrl="";        //下载的url
    private String mVersion="";  //即将要更新的版本号
    /**
     * Holds the latest update dialog; it is reassigned each time createUpDateDialog runs, and the
     * download callbacks read it to decide whether to draw progress and to dismiss it.
     */
    private Dialog dialog;
    private boolean updateBtnClick=false; //判断是否是点击了更新按钮
    private DownloadRequest dowloadRequest;
    /**
     * Progress button of the most recent update dialog; the download progress callback writes its
     * percentage here.
     */
    private ProgressTextView tv_upDate;
    /**
     * Path reported by the finished download; the file is either checked and installed or deleted.
     */
    private String mApkPath="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("设置");
        findViewById(R.id.rl_bind_account).setOnClickListener(this);
        findViewById(R.id.setting_change_password_item).setOnClickListener(this);
        findViewById(R.id.setting_clean_cache_item).setOnClickListener(this);
        findViewById(R.id.setting_update_rl).setOnClickListener(this);
        findViewById(R.id.setting_about_item).setOnClickListener(this);
        findViewById(R.id.setting_customer_service_item).setOnClickListener(this);
        findViewById(R.id.setting_share_item).setOnClickListener(this);
        findViewById(R.id.exit_tv).setOnClickListener(this);
        // Reading the cache size may throw; any exception falls back to a zero-size label so the
        // screen still opens.
        try {
            ((TextView) findViewById(R.id.tv_clear)).setText(DataCleanManager.getApplicationCacheSize(this));
        } catch (Exception e) {
            ((TextView) findViewById(R.id.tv_clear)).setText("0.00M");
            e.printStackTrace();
        }
        TextView tv_new_version = (TextView) findViewById(R.id.tv_new_version);
        // The version label uses the application-wide flag and version as they are when the view
        // is set up, so it does not refresh while this screen stays open.
        if(NewMaterialApplication.getInstance().isHashNewVersion()){
            tv_new_version.setText("新版本"+NewMaterialApplication.getInstance().getNewVersion()+"可更新");
        }else{
            tv_new_version.setText("已更新到最新版本");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, not only at setup, so the label follows a login state that
        // changed on another screen while this one was paused.
        if(NewMaterialApplication.getInstance().isLogin()){
            ((TextView)findViewById(R.id.exit_tv)).setText("退出");
        } else{
            ((TextView)findViewById(R.id.exit_tv)).setText("登入");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        // These three rows are wired here and the others in initView; all of them reach
        // onClickEvent because this activity is the listener.
        findViewById(R.id.userXieyiRl).setOnClickListener(this);
        findViewById(R.id.yinsiRl).setOnClickListener(this);
        findViewById(R.id.yinsiQuanxianRl).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.userXieyiRl:
                // Both agreement rows open the same web view screen and differ only in the title
                // extra.
                startActivity(new Intent(this, CommonWebViewActivity.class).putExtra("title",getString(R.string.user_xieyi)));
                break;
            case R.id.yinsiRl:
                startActivity(new Intent(this, CommonWebViewActivity.class).putExtra("title",getString(R.string.user_yinsi)));
                break;
            case R.id.yinsiQuanxianRl:
                startActivity(new Intent(mContext,SettingPermissionActivity.class));
                break;
            // Acts only when LoginUtils.checkLogin returns true: cookies are cleared,
            // LoginStatusEvent(0) is posted on RxBus, the login screen opens and this screen
            // closes.
            case R.id.exit_tv:
                if(LoginUtils.checkLogin(this)){
                    NewMaterialApplication.getInstance().clearCookieData();
                    RxBus.getDefault().post(new LoginStatusEvent(0));
                    startActivity(new Intent(mContext,LoginActivity.class));
                    finish();
                }
                break;
            case R.id.rl_bind_account:
                if(LoginUtils.checkLogin(this)) {
                    startActivity(new Intent(this, BindAccountActivity.class));
                }
                break;
            case R.id.setting_about_item:
                startActivity(new Intent(this, AboutAppActivity.class));
                break;
            case R.id.setting_change_password_item:
                if(LoginUtils.checkLogin(this)){
                    changePasswordActivity();
                }
                break;
            case R.id.setting_clean_cache_item:
                cleanCache();
                break;
            case R.id.setting_customer_service_item:
                callCustomerService();
                break;
            case R.id.setting_share_item:
                startActivity(new Intent(mContext,InviteActivity.class));
                break;
            // Always asks the server, whatever the cached flag shown in tv_new_version says.
            case R.id.setting_update_rl:
                getVersionMsg();
                break;

        }
    }
    /**
     * Clears cookies off the main thread; onPostExecute then runs on the main thread to post the
     * logout event and switch to the login screen.
     */
    private void exitAccount(){
        new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... params) {
                NewMaterialApplication.getInstance().clearCookieData();
                return null;
            }

            @Override
            protected void onPostExecute(String result) {

                RxBus.getDefault().post(new LoginStatusEvent(0));
                Log.i("TAG","------------清空数据成功");
                startActivity(new Intent(mContext,LoginActivity.class));
                finish();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute(null, null, null);
    }

    /**
     * The update request in getVersionMsg passes its own listener, so these overrides have nothing
     * to handle for this screen.
     */
    @Override
    public void onSucceed(int what, Response response) {
    }

    @Override
    public void onFailed(int what, Response response) {

    }

    private void getVersionMsg() {
        String pkName = this.getPackageName();
        String channelName="";
        // The channel comes from the manifest meta-data; if the package lookup throws, the channel
        // is sent as an empty string.
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(pkName, PackageManager.GET_META_DATA);
            channelName = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("channel",channelName);
        RequestJavaBean<BaseResult<AppUpdateInfoBean>> request = new RequestJavaBean<BaseResult<AppUpdateInfoBean>>(UrlConstants.UPDATE_AUTO, RequestMethod.POST, new TypeToken<BaseResult<AppUpdateInfoBean>>(){}.getType());
        request.addEncryptMap(params);
        // Results go to the listener below; its onFailed is empty, so a failed check shows
        // nothing.
        HttpServer.getInstance().addRequest(this,0, request, new RequestListener<BaseResult<AppUpdateInfoBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<AppUpdateInfoBean>> response) {
                BaseResult<AppUpdateInfoBean> result = response.get();
                // Only status 1 is handled; any other status ends the check without a message.
                if (result.getStatus() == 1) {
                    AppUpdateInfoBean bean = result.getDs();
                    String version = bean.getVersion();
                    String message = bean.getUpdate_remark();
                    // The download URL is the server prefix joined with the relative package path
                    // from the response.
                    String url = NewMaterialApplication.getInstance().getServerPre()+bean.getApk_url();
                    // The installed version name goes first and the server version second; only a
                    // result of exactly 1 opens the dialog, and any other value shows the
                    // up-to-date toast.
                    int compare = AppUtils.compareVersion(AppUtils.getVersionName(SettingActiviy.this), version);
                    if (compare == 1) {
                        dialog = createUpDateDialog(version, message, url);
                        // The response can arrive after the activity is destroyed, and showing a
                        // dialog then would throw, so in that case the dialog is built but not
                        // shown.
                        if (!isDestroyed()) {
                            dialog.show();
                        }
                    } else {
                        showToast("已是最新版本");
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<AppUpdateInfoBean>> response) {

            }
        },true, true);

    }

    /**
     * Stores the URL and version in fields because downLoadApk takes no arguments and reads them
     * from there.
     */
    private Dialog createUpDateDialog(String version, String message, String url) {
        mUrl = url;
        mVersion = version;
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_update,null);
        final TextView tv_version = (TextView) customView.findViewById(R.id.tv_version);
        TextView tv_msg = (TextView) customView.findViewById(R.id.tv_msg);
        tv_upDate = (ProgressTextView) customView.findViewById(R.id.tv_upDate);
        ImageView iv_close = (ImageView) customView.findViewById(R.id.iv_close);
        dialog = new Dialog(this, R.style.ActionDialogStyle);
        // Touching outside does not dismiss the dialog; the close icon or the back key still does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(customView);

        tv_version.setText("V"+version);
        tv_msg.setText(message);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_upDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateBtnClick = true;
                // The download starts only from succeed, that is, after the storage permission is
                // granted; no handler is given for a denial.
                PermissionUtil.with(mContext)
                        .rationale("需要开启存储权限，才能下载更新包")
                        .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                        .start(new OnPermissionResult() {
                            @Override
                            public void succeed() {
                                // Disabling the button first stops repeated taps from queuing a
                                // second download of the same file.
                                tv_upDate.setEnabled(false);
                                downLoadApk();
                            }
                        });
            }
        });
        return dialog;
    }

    private void downLoadApk(){
        File downLoadFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String apkName = "solbevel_"+mVersion+".apk";
        // The file name includes the target version, so downloads of different versions do not
        // share a file. For example, version 3.2.0 is saved as solbevel_3.2.0.apk in the public
        // Downloads folder.
        dowloadRequest = NoHttp.createDownloadRequest(StringUtil.addPrestrIf(mUrl),downLoadFile.getAbsolutePath(),apkName,false,true);
        // The callbacks drive the dialog: progress fills the button, finish verifies and installs,
        // and an error falls back to an external viewer.
        HttpServer.getInstance().addDownload(0,dowloadRequest, new DownloadListener() {
            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
            }

            @Override
            public void onProgress(int what, int progress, long fileCount, long speed) {
                // Progress is drawn only while the dialog is showing; if the user closes it, the
                // download goes on but nothing is drawn.
                if(dialog!=null&&dialog.isShowing()){
                    tv_upDate.setProgress(progress);
                }
            }

            @Override
            public void onFinish(int what, String filePath) {
                mApkPath = filePath;
                // The dialog is dismissed before verification, so a rejected package leaves only
                // the toast visible.
                dialog.dismiss();
                if (!isSignedLikeThisApp(mApkPath)) {
                    // A package that fails the check is deleted so the same path cannot be
                    // installed later.
                    new File(mApkPath).delete();
                    showToast("安装包校验失败");
                    return;
                }
                // The verified file is passed to AndPermission's install flow, which starts the
                // system installer.
                AndPermission.with(mContext).install()
                        .file(new File(mApkPath))
                        .start();
            }

            @Override
            public void onDownloadError(int what, Exception exception) {
                // On any download error the same URL is opened with a VIEW intent, letting another
                // app fetch the package.
                upDateApp(mUrl);
            }

            @Override
            public void onCancel(int what) {

            }
        });
    }
    /**
     * Returns true only when the archive parses, has this app's package name, carries at least one
     * signature, and its signature array equals the installed one element by element in order. For
     * example, an archive with a different package name returns false before any signature is
     * compared.
     */
    private boolean isSignedLikeThisApp(String apkPath) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName)
                || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void upDateApp(String url) {
        Intent intent = new Intent();
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        intent.setAction("android.intent.action.VIEW");
        startActivity(intent);
    }

    private void changePasswordActivity() {
        startActivity(new Intent(this, ChangePasswordActivity.class));
    }


    /**
     * The confirm action is attached to setNegativeButton and the cancel action to
     * setPositiveButton; the labels, not the method names, decide which button does what.
     */
    private void cleanCache() {
        new ActionDialog(this)
                .builder()
                .setTitle("清除缓存")
                .setMsg("是否清除本地缓存数据")
                .setCancelable(false)
                .setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cleaning runs on a background thread; the label, toast and navigation in
                        // onPostExecute run on the main thread.
                        new AsyncTask<String, String, String>() {

                            @Override
                            protected String doInBackground(String... params) {
                                DataCleanManager.cleanApplicationData(SettingActiviy.this);
                                return null;
                            }

                            @Override
                            protected void onPostExecute(String result) {
                                // Both paths set the same zero-size text, so the label shows zero
                                // whether or not the first attempt throws.
                                try {
                                    ((TextView) findViewById(R.id.tv_clear)).setText("0.00M");
                                } catch (Exception e) {
                                    ((TextView) findViewById(R.id.tv_clear)).setText("0.00M");
                                    e.printStackTrace();
                                }
                                showToast("缓存清除成功");
                                // Clearing the cache also logs out a logged-in user, with the same
                                // steps as the exit button.
                                if(NewMaterialApplication.getInstance().isLogin()){
                                    NewMaterialApplication.getInstance().clearCookieData();
                                    RxBus.getDefault().post(new LoginStatusEvent(0));
                                    startActivity(new Intent(mContext, LoginActivity.class));
                                    finish();
                                }
                            }

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                            }
                        }.execute(null, null, null);
                    }
                }).setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();

    }

    /**
     * Uses the same swapped button wiring as cleanCache; confirming opens the dialer with the
     * number filled in, and ACTION_DIAL places no call by itself.
     */
    public void callCustomerService() {
        new ActionDialog(this)
                .builder()
                .setTitle("拨打电话")
                .setMsg("010-55501234")
                .setCancelable(false)
                .setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:010-55501234");
                        intent.setData(data);
                        startActivity(intent);
                    }
                }).setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(RESULT_OK);
        finish();
    }

}
