package com.solbevel.youcai.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.online.youcai.R;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 电脑Excel批量导入: shows the group's import address ("keyUrl", from GET_IMPORT_URL) so the user
 * can open it in a computer browser and upload the member Excel there; the address can be copied.
 */
public class ImportExcleActivity extends WeiboBaseActivity {

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_excle);
    }

    @Override
    protected void initView() {
        setTitleText("电脑Excel批量导入");
        url = getIntent().getStringExtra("keyUrl");
        ((TextView) findViewById(R.id.tv_url)).setText(url);
    }

    @Override
    protected void bindEvent() {
        ((TextView) findViewById(R.id.tvCopy)).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tvCopy:
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("text", url));
                showToast("复制成功!");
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
