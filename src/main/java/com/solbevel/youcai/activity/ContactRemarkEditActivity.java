/*
 * Lets the user edit one block of text received as "keyContent" and returns the trimmed result
 * through the application's value stack under the same key. It then finishes with RESULT_OK and no
 * intent data, so the caller has to read the value from the stack.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.online.youcai.R;
import com.solbevel.youcai.base.NewMaterialApplication;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 群描述、备注编辑
 */
public class ContactRemarkEditActivity extends WeiboBaseActivity {

    private int mType;
    private EditText et_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_remark);
    }

    @Override
    protected void initView() {
        // A missing "keyType" extra defaults to 0, which selects the group-description title and
        // reveals the tip area; any other value gets the other title.
        mType = getIntent().getIntExtra("keyType", 0);
        if (mType == 0) {
            setTitleText("填写群描述");
            findViewById(R.id.tipLl).setVisibility(View.VISIBLE);
        } else {
            setTitleText("填写名录描述");
        }
        setRightButtonText("完成");
        et_content = (EditText) findViewById(R.id.et_content);
        et_content.setText(getIntent().getStringExtra("keyContent"));
        // The cursor goes to the length of the trimmed text, which is the end of the text unless
        // it has surrounding whitespace.
        et_content.setSelection(et_content.getText().toString().trim().length());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.tv_comfirm).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.nav_right_text:
            case R.id.tv_comfirm:
                String content = et_content.getText().toString().trim();
                NewMaterialApplication.getInstance().getValueStack().put("keyContent", content);
                setResult(RESULT_OK);
                finish();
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
