/*
 * Shows whether the location, camera and microphone runtime permissions are granted, and offers
 * ways to read about them or change them. The labels are refreshed in onResume, so returning from
 * the system settings page shows the current state. Each explanation row opens a web page titled
 * after its permission, and each set row opens this app's permission settings through
 * AndPermission.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.yanzhenjie.permission.AndPermission;

public class SettingPermissionActivity extends BaseActivity {

    /**
     * Status labels, looked up once in initView and rewritten on every resume.
     */
    private TextView tipLocationTv,tipCameraTv,tipAlbmTv,tipMicTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_permission);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("隐私权限设置");
        tipLocationTv = (TextView) findViewById(R.id.tipLocationTv);
        tipCameraTv = (TextView) findViewById(R.id.tipCameraTv);
        tipAlbmTv = (TextView) findViewById(R.id.tipAlbmTv);
        tipMicTv = (TextView) findViewById(R.id.tipMicTv);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.setLocationRl).setOnClickListener(this);
        findViewById(R.id.setCameraRl).setOnClickListener(this);
        findViewById(R.id.setAlbmRl).setOnClickListener(this);
        findViewById(R.id.setMicRl).setOnClickListener(this);
        findViewById(R.id.zhuxiaoRl).setOnClickListener(this);
        findViewById(R.id.locationLl).setOnClickListener(this);
        findViewById(R.id.cameraLl).setOnClickListener(this);
        findViewById(R.id.albmLl).setOnClickListener(this);
        findViewById(R.id.micLl).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(AndPermission.hasPermissions(mContext, "android.permission.ACCESS_FINE_LOCATION")){
            tipLocationTv.setText("已开启");
        }else{
            tipLocationTv.setText("去设置");
        }
        // The album row has no check of its own; it shows the camera permission result.
        if(AndPermission.hasPermissions(mContext, "android.permission.CAMERA")){
            tipCameraTv.setText("已开启");
            tipAlbmTv.setText("已开启");
        }else{
            tipCameraTv.setText("去设置");
            tipAlbmTv.setText("去设置");
        }
        if(AndPermission.hasPermissions(mContext, "android.permission.RECORD_AUDIO")){
            tipMicTv.setText("已开启");
        }else{
            tipMicTv.setText("去设置");
        }
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            // The four explanation rows open the same web view screen and differ only in the title
            // extra.
            case R.id.albmLl: //相册权限
                startActivity(new Intent(mContext,CommonWebViewActivity.class).putExtra("title","相册权限"));
                break;
            case R.id.cameraLl: //相机权限
                startActivity(new Intent(mContext,CommonWebViewActivity.class).putExtra("title","相机权限"));
                break;
            case R.id.locationLl: //定位权限
                startActivity(new Intent(mContext,CommonWebViewActivity.class).putExtra("title","定位权限"));
                break;
            case R.id.micLl: //麦克风权限
                startActivity(new Intent(mContext,CommonWebViewActivity.class).putExtra("title","麦克风权限"));
                break;
            case R.id.setAlbmRl:
            case R.id.setCameraRl:
            case R.id.setLocationRl:
            case R.id.setMicRl:
                // All four set rows open the same settings page; the new state is picked up by
                // onResume on return, not through a result.
                AndPermission.with(mContext).runtime().setting().start(1000);
                break;
            case R.id.zhuxiaoRl:
                // Opens the account deregistration screen from the permissions page.
                startActivity(new Intent(mContext,ZhuxiaoActivity.class));
                break;
        }
    }
}
