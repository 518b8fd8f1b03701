/*
 * Entry menu for adding friends: it records an analytics event on creation, then routes each
 * tapped row to another screen. The phone row and the search bar both open
 * ContactAddMobileActivity. The contacts, "interested" and "may know" rows open
 * ContactAddFriendActivity with keyType 0, 1 and 2, which that screen uses to choose its list.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.online.youcai.R;
import com.tencent.stat.StatService;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.constants.EventId;
import com.yanzhenjie.nohttp.rest.Response;

public class ContactAddFriendCategoryActivity extends WeiboBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_friend_categroy);
        // The event is sent with no key-value properties, once per creation of this screen, so a
        // recreated activity counts again.
        StatService.trackCustomKVEvent(mContext, EventId.EVENT_ADD_FRIEND,null);

    }

    @Override
    protected void initView() {
        setTitleText("添加好友");
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.ll_form_phone).setOnClickListener(this);
        findViewById(R.id.ll_form_contact).setOnClickListener(this);
        findViewById(R.id.ll_form_renshi).setOnClickListener(this);
        findViewById(R.id.ll_form_ganxinqu).setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);
    }

    /**
     * Nothing is loaded up front; this screen only reacts to clicks.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View paramView) {
        switch (paramView.getId()) {
            case R.id.ll_form_phone:
            case R.id.rl_search:
                startActivity(new Intent(ContactAddFriendCategoryActivity.this, ContactAddMobileActivity.class));
                break;
            case R.id.ll_form_contact:
                startActivity(new Intent(ContactAddFriendCategoryActivity.this, ContactAddFriendActivity.class).putExtra("keyType",0));
                break;
            case R.id.ll_form_ganxinqu:
                startActivity(new Intent(ContactAddFriendCategoryActivity.this, ContactAddFriendActivity.class).putExtra("keyType",1));
                break;
            case R.id.ll_form_renshi:
                startActivity(new Intent(ContactAddFriendCategoryActivity.this, ContactAddFriendActivity.class).putExtra("keyType",2));
                break;
        }
    }

    /**
     * This screen sends no requests, so both request callbacks are left empty.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
