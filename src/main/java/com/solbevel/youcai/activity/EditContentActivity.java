/*
 * A single-field text editor whose title, hint and starting text all come from intent extras. On
 * confirm it returns the trimmed text in a keyContent extra with RESULT_OK. It makes no server
 * call, so the caller decides what to do with the text.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;

public class EditContentActivity extends BaseActivity {
    private EditText contentEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_content);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setRightButtonText("完成");
        contentEt = (EditText) findViewById(R.id.contentEt);

        String title = getIntent().getStringExtra("title");
        setTitleText(title);

        String hint = getIntent().getStringExtra("KEY_HINT");
        contentEt.setHint(hint);

        String keyContent = getIntent().getStringExtra("keyContent");
        contentEt.setText(keyContent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.submitBtn).setOnClickListener(this);
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // This case falls through, so the title-bar text and the on-screen submit button
            // return the same result.
            case R.id.nav_right_text://完成
            case R.id.submitBtn:
                Intent intent = new Intent();
                // Trimming means that if the user enters only spaces, an empty string comes back,
                // not null.
                intent.putExtra("keyContent", contentEt.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Hides the soft keyboard whenever the screen leaves the foreground, including right after
     * finish(), so it does not stay over the calling screen. The check is skipped when no view has
     * focus, because there is then no window token to pass.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (getCurrentFocus() != null) {
            InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
