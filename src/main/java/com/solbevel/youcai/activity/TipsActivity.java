/*
 * Shows a title and a block of text taken from the intent extras title and data, with a right-hand
 * toolbar button that closes the screen.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;
import com.yanzhenjie.nohttp.rest.Response;

public class TipsActivity extends BaseActivity {
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

    @Override
    protected void initView() {
        // The layout is set here rather than in onCreate, so this call must come before the
        // findViewById below.
        setContentView(R.layout.activity_tips);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        setTitleText(title);
        setRightButtonText("完成");
        // Clicks on the right-hand button reach onClickEvent, which finishes the activity.
        nav_right_text.setOnClickListener(this);

        String tips = intent.getStringExtra("data");
        ((TextView) findViewById(R.id.tips_content_tv)).setText(tips);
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
                finish();
                break;
        }
    }
}
