/*
 * Full-screen holder for WeiboChatFragment: it hides the navigation bar and places the fragment in
 * contentFl, while the other lifecycle and request hooks are empty.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import com.online.youcai.R;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.solbevel.youcai.fragment.WeiboChatFragment;
import com.yanzhenjie.nohttp.rest.Response;

public class ContactChatActivity extends WeiboBaseActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_chat);
    }

    @Override
    protected void initView() {
        setNavigationBarVisible(false);
        // A new fragment is built on every call but only added when contentFl is empty, so after a
        // restore the unused instance is simply dropped.
        WeiboChatFragment fragment = new WeiboChatFragment();
        // The fragment is added only when contentFl does not already hold a restored instance.
        if (getSupportFragmentManager().findFragmentById(R.id.contentFl) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.contentFl,fragment).commit();
        }
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View paramView) {

    }

    /**
     * This screen sends no requests, so both request callbacks do nothing.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
