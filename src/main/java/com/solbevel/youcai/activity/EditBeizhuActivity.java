/*
 * Lets the user edit a remark name for another user. initData fills the text field from the
 * keyContent extra. Tapping the title bar's right-hand text posts the trimmed field, with the
 * keyId extra sent as target_user_id. The server's message is shown as a toast on every reply, but
 * only a status of 1 sets RESULT_OK and closes the screen.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.bean.BaseResult;
import com.solbevel.youcai.constants.UrlConstants;
import com.solbevel.youcai.http.HttpServer;
import com.solbevel.youcai.http.RequestJavaBean;
import com.solbevel.youcai.http.RequestListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;

public class EditBeizhuActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_beizhu);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("备注名");
        setRightButtonText("完成", "#06be6a");
    }

    @Override
    protected void initData() {
        EditText eidtEt = (EditText) findViewById(R.id.eidtEt);
        String keyContent = getIntent().getStringExtra("keyContent");
        eidtEt.setText(keyContent);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.nav_right_text://完成
                submitBeizhu();
                break;
        }
    }

    /**
     * The field is read again here at submit time, so the text sent is whatever the user has typed
     * since initData. Leading and trailing spaces are trimmed, and an empty name is still sent.
     */
    private void submitBeizhu() {
        RequestJavaBean bean = new RequestJavaBean(UrlConstants.EDIT_REMARK_NAME, RequestMethod.POST, BaseResult.class);
        HashMap<String, Object> params = new HashMap<String, Object>();
        // keyId is read from the intent on each submit, not stored, so it always matches the extra
        // that started this screen.
        String keyId = getIntent().getStringExtra("keyId");
        EditText eidtEt = (EditText) findViewById(R.id.eidtEt);
        params.put("target_user_id", keyId);
        params.put("name", eidtEt.getText().toString().trim());
        bean.addEncryptMap(params);
        HttpServer.getInstance().addRequest(mContext, 0, bean, new RequestListener<BaseResult>() {
            @Override
            public void onSucceed(final int what, Response<BaseResult> response) {
                BaseResult<String> result = response.get();
                showToast(result.getMsg());
                // Any other status leaves the screen open with the server message showing, so the
                // user can edit and tap again.
                if (result.getStatus() == 1) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailed(int what, Response<BaseResult> response) {
                // On a transport failure no result is set and the screen stays open.
                showToast("设置不成功!");
            }
        }, true, true);
    }
}
