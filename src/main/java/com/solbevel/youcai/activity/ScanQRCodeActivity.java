/*
 * Scans QR codes with the camera and resolves each scanned code on the server. Each onStart checks
 * camera permission and starts preview and decoding, and onStop releases the camera. A decoded
 * code pauses decoding and is posted to the scan endpoint. On success the screen jumps to the
 * returned target and closes. Otherwise a dialog lets the user resume scanning or leave.
 */
package com.solbevel.youcai.activity;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.HomeBanner;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.AppUtils;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 扫描二维码
 */
public class ScanQRCodeActivity extends BaseActivity implements QRCodeView.Delegate, EasyPermissions.PermissionCallbacks {
    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    private ZXingView zxingView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);

        NewMaterialApplication.getInstance().addTempPages(this);
        zxingView = (ZXingView) findViewById(R.id.zxingView);
        zxingView.setDelegate(this);
    }

    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("扫码");
    }

    protected void bindEvent() {
    }

    protected void initData() {
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        requestScanQRCodePermissions();
    }

    /**
     * EasyPermissions calls this method again once the camera permission is granted, so preview
     * starts without the user reopening the page. It runs on every onStart because onStop stops
     * the camera.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestScanQRCodePermissions() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            zxingView.startCamera();
            zxingView.startSpotAndShowRect();
        } else {
            EasyPermissions.requestPermissions(this, "扫码功能需要您开启相机权限，请允许。", REQUEST_CODE_QRCODE_PERMISSIONS, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which then calls the grant/deny callbacks
        // below and the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.d("TAG", "onPermissionsGranted:" + requestCode + ":" + perms.size());
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d("TAG", "onPermissionsDenied:" + requestCode + ":" + perms.size());
        // A denial opens a dialog that offers to go to the app settings, since the screen cannot
        // scan without the camera.
        new AppSettingsDialog.Builder(this)
                .setTitle("相机权限申请")
                .setRationale("当前未获取相机权限，您不能正常使用扫码功能，请前往设置界面申请相机权限")
                .build()
                .show();
    }

    @Override
    protected void onStop() {
        // The camera is released before the base class stops so another app can use it while this
        // screen is hidden.
        zxingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        zxingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(final String result) {
        // Decoding pauses so further frames do not fire more requests while this code is checked;
        // the dialog's continue button restarts it.
        zxingView.stopSpot();
        showProgressDialog();
        RequestJavaBean<BaseResult<HomeBanner>> request = new RequestJavaBean<>(UrlConstants.QR_CODE_SCAN,
                RequestMethod.POST,new TypeToken<BaseResult<HomeBanner>>() {}.getType());
        HashMap<String, Object> map = new HashMap<>();
        map.put("code", result);
        request.addEncryptMap(map);

        HttpServer.getInstance().addRequest(mContext, 0, request, new RequestListener<BaseResult<HomeBanner>>() {
            @Override
            public void onSucceed(int what, Response<BaseResult<HomeBanner>> response) {
                dissmissProgressDialog();
                BaseResult<HomeBanner> result1 = response.get();
                if (result1.getStatus() == 1) {
                    HomeBanner banner = result1.getDs();
                    AppUtils.doPageJump(mContext, banner);
                    finish();
                } else {
                    new MaterialDialog.Builder(ScanQRCodeActivity.this)
                            .title(TextUtils.isEmpty(result1.getMsg()) ? "温馨提示" : result1.getMsg())
                            .content("扫码信息为'" + result + "'，是否继续扫码?")
                            .negativeText("退出")
                            .positiveText("继续扫码")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    zxingView.startSpot();
                                }
                            }).onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finish();
                        }
                    }).canceledOnTouchOutside(false)
                            .show();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult<HomeBanner>> response) {
                dissmissProgressDialog();
            }
        }, true, false);


    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // Adds the low-light hint once when the scene turns dark and removes it when it brightens.
        // For tip "A", dark gives "A" plus the hint, and bright cuts the text back to "A" at the
        // hint's index, dropping anything after it as well.
        String tipText = zxingView.getScanBoxView().getTipText();
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                zxingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                zxingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

}
