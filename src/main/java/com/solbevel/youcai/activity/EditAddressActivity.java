package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.bean.MineLocationBean;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.solbevel.youcai.utils.StringUtil;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

/**
 * Adds a delivery address, or edits the one passed as "keyBean" (MineLocationBean): receiver,
 * mobile, address and whether it is the default, saved with MALL_EDIT_ADDRESS. Saving returns
 * RESULT_OK; the callers reload their address lists.
 */
public class EditAddressActivity extends BaseActivity {

    private EditText et_name;
    private EditText et_mobile;
    private EditText et_address;
    private CheckBox cb_default;
    private MineLocationBean mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setRightButtonText("保存");
        et_name = (EditText) findViewById(R.id.et_name);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_address = (EditText) findViewById(R.id.et_address);
        cb_default = (CheckBox) findViewById(R.id.cb_default);
        mAddress = (MineLocationBean) getIntent().getSerializableExtra("keyBean");
        if (mAddress != null) {
            setTitleText("编辑收货地址");
            et_name.setText(mAddress.getAccept_name());
            et_mobile.setText(mAddress.getMobile());
            et_address.setText(mAddress.getAddress());
            cb_default.setChecked(mAddress.getIs_default() == 1);
        } else {
            setTitleText("新增收货地址");
        }
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.nav_right_text:
                saveAddress();
                break;
        }
    }

    private void saveAddress() {
        String name = et_name.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String address = et_address.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            showToast("请填写收货人");
            return;
        }
        if (StringUtil.isEmpty(mobile)) {
            showToast("请填写手机号");
            return;
        }
        if (StringUtil.isEmpty(address)) {
            showToast("请填写收货地址");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // Without an id the server adds a new address.
        if (mAddress != null) {
            params.put("id", mAddress.getId());
        }
        params.put("accept_name", name);
        params.put("mobile", mobile);
        params.put("address", address);
        params.put("is_default", cb_default.isChecked() ? 1 : 0);
        RequestJavaBean<BaseResult> request = new RequestJavaBean<>(UrlConstants.MALL_EDIT_ADDRESS, RequestMethod.POST, BaseResult.class);
        request.addEncryptMap(params);
        HttpServer.getInstance().addRequest(this, 0, request, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(int what, Response<BaseResult> response) {
                BaseResult result = response.get();
                showToast(result.getMsg());
                if (result.getStatus() == 1) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
            }
        }, true, true);
    }
}
