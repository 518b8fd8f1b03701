/*
 * Shows the app-sharing screen, with four tappable labels that each share the same
 * UrlConstants.SHARE_frend link through ShareUtils.shareListCommon. Each label passes a different
 * platform key. Nothing is loaded and no requests are made, so the data hooks and HTTP callbacks
 * stay empty.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.utils.ShareUtils;
import com.yanzhenjie.nohttp.rest.Response;

public class InviteActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invisite);
    }

    @Override
    protected void initView() {
        setTitleText("分享APP");

        // The click listeners are set here because bindEvent is left empty.
        findViewById(R.id.tv_qq).setOnClickListener(this);
        findViewById(R.id.tv_wechat).setOnClickListener(this);
        findViewById(R.id.tv_wechatMoment).setOnClickListener(this);
        findViewById(R.id.tv_sina).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {
        // The cases differ only in the platform key passed ("QQ", "SinaWeibo", "Wechat",
        // "WechatMoments"), and the second argument is always null. An id with no case does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_qq:
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_frend,null,"QQ");
                break;
            case R.id.tv_sina:
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_frend,null,"SinaWeibo");

                break;
            case R.id.tv_wechat:
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_frend,null,"Wechat");
                break;
            case R.id.tv_wechatMoment:
                ShareUtils.getInstance(this).shareListCommon(UrlConstants.SHARE_frend,null,"WechatMoments");
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
