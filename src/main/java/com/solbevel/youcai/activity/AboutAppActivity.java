/*
 * Shows an about screen with the installed version name, a marker driven by an application-wide
 * flag, and rows that open web pages, feedback, an app market page or a version check. The version
 * check reads a channel from manifest meta-data, posts it through HttpServer, and its own listener
 * labels tv_version_new by comparing the installed version name with the server's. Only a check
 * started by the user builds the update dialog, whose update button hands the apk URL to a viewer.
 * initData runs a silent check at start, and the dialog field is shared between the dialog builder
 * and its click handlers.
 */
package com.solbevel.youcai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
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
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class AboutAppActivity extends BaseActivity {

    /**
     * tv_version_new starts without a result and is filled in later by the asynchronous version
     * response.
     */
    private TextView tv_currentVersion, tv_version_new;
    /**
     * Holds the latest update dialog; the close and update handlers dismiss whatever this field
     * refers to at click time, so a newer dialog replaces the one they act on.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_about);
    }

    @Override
    protected void initView() {
        setTitleText("关于");
        tv_currentVersion = (TextView) findViewById(R.id.tv_currentVersion);
        tv_version_new = (TextView) findViewById(R.id.tv_version_new);
        tv_currentVersion.setText("当前版本 " + AppUtils.getVersionName(AboutAppActivity.this));
        TextView tvNewVersion = (TextView) findViewById(R.id.tv_new_version);
        // The flag is read once here, so the marker keeps its state while this screen stays open.
        if (NewMaterialApplication.getInstance().isHashNewVersion()) {
            tvNewVersion.setVisibility(View.VISIBLE);
        } else {
            tvNewVersion.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindEvent() {
        // Each row uses the activity as its listener, and the clicks are told apart by view id in
        // onClickEvent.
        findViewById(R.id.rl_checkUpdate).setOnClickListener(this);
        findViewById(R.id.rl_aboutus).setOnClickListener(this);
        findViewById(R.id.rl_pingfen).setOnClickListener(this);
        findViewById(R.id.rl_version_detail).setOnClickListener(this);
        findViewById(R.id.rl_feedback).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The false argument makes this a silent check that only updates the label and never
        // builds the dialog.
        getVersionMsg(false);
    }

    /**
     * These overrides stay empty because the version request passes its own listener to
     * HttpServer.
     */
    @Override
    public void onSucceed(int what, Response response) {
    }

    @Override
    public void onFailed(int what, Response response) {
    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.rl_aboutus:
                // Both web rows open the same CommonWebViewActivity and differ only in the title
                // extra.
                startActivity(new Intent(this, CommonWebViewActivity.class).putExtra("title", "关于我们"));
                break;
            case R.id.rl_checkUpdate:
                getVersionMsg(true);
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.rl_pingfen:
                startPingfen();
                break;
            case R.id.rl_version_detail:
                startActivity(new Intent(this, CommonWebViewActivity.class).putExtra("title", "版本说明"));
                break;
        }
    }

    private void startPingfen() {
        try {
            // The market: scheme with this app's own package id needs an app that handles it; if
            // none does, startActivity throws, and the catch shows a toast instead of crashing.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            showToast("您的手机没有安装应用市场");
            e.printStackTrace();
        }
    }

    /**
     * 获取版本信息
     */
    private void getVersionMsg(final boolean showUpDateDialog) {
        // The channel stays an empty string when the package lookup fails, and the request is
        // still sent with it.
        String channel = "";
        try {
            ApplicationInfo applicationInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            channel = applicationInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("channel", channel);
        RequestJavaBean requestJavaBean = new RequestJavaBean<>(UrlConstants.UPDATE_AUTO, RequestMethod.POST, new TypeToken<BaseResult<AppUpdateInfoBean>>() {
        }.getType());
        requestJavaBean.addEncryptMap(map);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult<AppUpdateInfoBean>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<AppUpdateInfoBean>> response) {
                AppUpdateInfoBean appUpdateInfoBean = response.get().getDs();
                final String version = appUpdateInfoBean.getVersion();
                final String update_remark = appUpdateInfoBean.getUpdate_remark();
                // The label uses plain string equality: installed 1.2.0 against server 1.2.0 shows
                // the up-to-date text, while any other server value, such as 1.3.0, shows it as a
                // new version in red.
                if (AppUtils.getVersionName(AboutAppActivity.this).equals(version)) {
                    tv_version_new.setText("已是最新版");
                } else {
                    tv_version_new.setText("新版本 " + version);
                    tv_version_new.setTextColor(Color.parseColor("#e42f2f"));
                }
                if (showUpDateDialog) {
                    String apk_url = appUpdateInfoBean.getApk_url();
                    final int use_https = appUpdateInfoBean.getUse_https();
                    // An empty path or one already starting with http, which includes https, is
                    // kept as given; a relative path gets the fixed https host when use_https is
                    // 1, otherwise the application's server prefix.
                    if (!StringUtil.isEmpty(apk_url) && !apk_url.startsWith("http")) {
                        if (use_https == 1) {
                            apk_url = "https://m.materials.example" + apk_url;
                        } else {
                            apk_url = NewMaterialApplication.getInstance().getServerPre() + apk_url;
                        }
                    }
                    final String url = apk_url;
                    // The dialog depends on AppUtils.compareVersion returning 1 for the installed
                    // name against the server version, a separate test from the equality check
                    // used for the label above.
                    if (AppUtils.compareVersion(AppUtils.getVersionName(AboutAppActivity.this), version) == 1) {
                        dialog = createUpDateDialog(version, update_remark, url);
                        // The response arrives asynchronously, so the activity may already be
                        // destroyed by then, and showing a dialog on its window would fail.
                        if (!isDestroyed()) {
                            dialog.show();
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<AppUpdateInfoBean>> response) {
            }
        }, true, showUpDateDialog);
    }

    private Dialog createUpDateDialog(String version, String updateRemark, final String url) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_update, null);
        TextView tvVersion = (TextView) view.findViewById(R.id.tv_version);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
        TextView tvUpDate = (TextView) view.findViewById(R.id.tv_upDate);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        // With outside touches ignored, the dialog closes only through the close icon, the update
        // button or the back key.
        dialog = new Dialog(this, R.style.ActionDialogStyle);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        tvVersion.setText("版本号：" + version);
        tvMsg.setText(updateRemark);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        final String finalVersion = version;
        tvUpDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the view intent starts, so it is not left open
                // behind the app that handles the URL.
                dialog.dismiss();
                upDateApp(url, finalVersion);
            }
        });
        return dialog;
    }

    private void upDateApp(String url, String version) {
        Intent intent = new Intent();
        // ACTION_VIEW with the apk URL leaves downloading to whichever installed app handles that
        // URL.
        intent.setData(Uri.parse(url));
        intent.setAction(Intent.ACTION_VIEW);
        startActivity(intent);
    }

}
