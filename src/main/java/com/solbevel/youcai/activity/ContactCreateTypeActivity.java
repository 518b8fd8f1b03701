package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.BaseActivity;

/**
 * Picks what to create: an address-book group (ContactCreateActivity, type 2, as every other
 * "create" entry opens it) or a company directory (EnterpriseContactCreateActivity). Either choice
 * closes this screen.
 */
public class ContactCreateTypeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_create_type);
    }

    @Override
    protected void initView() {
        setTitleText("创建");
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.rl_create_group).setOnClickListener(this);
        findViewById(R.id.rl_create_company).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_create_group:
                startActivity(new Intent(this, ContactCreateActivity.class).putExtra("keyType", 2));
                finish();
                break;
            case R.id.rl_create_company:
                startActivity(new Intent(this, EnterpriseContactCreateActivity.class));
                finish();
                break;
        }
    }
}
