/*
 * Offers three actions on the user's own membership in a group: editing their member info, opening
 * a fill-in option page, and quitting the group. The keyBean and keyId extras from the launching
 * intent are passed on to the child pages, and keyId is sent as the group id in the quit request.
 * Closing the edit page with RESULT_OK closes this page as well.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class GroupPersionalSettingActivity extends WeiboBaseActivity {
    /**
     * Request code for the edit page, matched in onActivityResult.
     */
    private final int FINISH_PAGE = 100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_persional_setting);
    }

    @Override
    protected void initView() {
        setTitleText("我的信息");
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.rl_modify).setOnClickListener(this);
        findViewById(R.id.rl_xiezhu).setOnClickListener(this);
        findViewById(R.id.rl_logout).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.rl_modify:
                // Started for a result, so a successful edit also closes this screen.
                startActivityForResult(new Intent(this, ContactMemberInfoActivity.class)
                        .putExtra("keyBean",getIntent().getSerializableExtra("keyBean")),FINISH_PAGE);
                break;
            case R.id.rl_xiezhu:
                // keyType 1 is fixed here, and keyId is passed on from this page's own intent.
                startActivity(new Intent(this, ContactGroupOptionFillActivity.class).putExtra("keyType",1)
                        .putExtra("keyId",getIntent().getStringExtra("keyId")));
                break;
            case R.id.rl_logout:
                logoutGroup();

                break;

        }

    }

    private void logoutGroup(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("id",getIntent().getStringExtra("keyId"));
        // Posts the group id to CONTACT_GROUP_QUIT. The page shows the server message and closes
        // only when the reply status is 1. A failure or any other status leaves the page open with
        // no message.
        RequestJavaBean<BaseResult> requestJavaBean = new RequestJavaBean<>(UrlConstants.CONTACT_GROUP_QUIT, RequestMethod.POST, BaseResult.class);
        requestJavaBean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, requestJavaBean, new RequestListener<BaseResult>(){

            @Override
            public void onFailed(int what, Response<BaseResult> response) {

            }

            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult body = response.get();
                if(body.getStatus() == 1){
                    showToast(body.getMsg());
                    finish();

                }

            }

        }, true, true);
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the result code and the request code must match before this page closes. The
        // superclass is still called for every result, including this one.
        if (resultCode==RESULT_OK&&requestCode==FINISH_PAGE){
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
