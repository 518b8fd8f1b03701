package com.solbevel.youcai.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.utils.StringUtil;

/**
 * 发送邮件 to the address in "keyContent": subject and body are written here and handed to the
 * device's mail app.
 */
public class SendEmailActivity extends BaseActivity {

    private EditText et_subject;
    private EditText et_content;
    private String mEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_email);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("发送邮件");
        setRightButtonText("发送");
        mEmail = getIntent().getStringExtra("keyContent");
        ((TextView) findViewById(R.id.tv_email)).setText(mEmail);
        et_subject = (EditText) findViewById(R.id.et_subject);
        et_content = (EditText) findViewById(R.id.et_content);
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
                sendEmail();
                break;
        }
    }

    private void sendEmail() {
        if (StringUtil.isEmpty(mEmail)) {
            showToast("邮箱地址为空");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mEmail));
        intent.putExtra(Intent.EXTRA_SUBJECT, et_subject.getText().toString().trim());
        intent.putExtra(Intent.EXTRA_TEXT, et_content.getText().toString().trim());
        try {
            startActivity(intent);
            finish();
        } catch (ActivityNotFoundException e) {
            showToast("未找到邮件应用");
        }
    }
}
