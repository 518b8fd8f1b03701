/*
 * Shows the system message screen as a ViewPager with a single SystemMessageFragment page titled
 * "系统消息", tied to a TabLayout. The shared navigation bar is hidden and a back button in the layout
 * finishes the activity, while the network callbacks stay empty.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.SystemMessageFragment;
import com.yanzhenjie.nohttp.rest.Response;

public class MessageSystemActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center_1);
    }

    @Override
    protected void initView() {
        // With the shared navigation bar hidden, the layout's own backBtnCurrent, wired in
        // bindEvent, is the way back.
        setNavigationBarVisible(false);
        setStatusBarNavBarColor(R.color.white);

        ViewPager viewPager = findViewById(R.id.viewPager);
        CommonViewPagerFragmentAdapter commonViewPagerFragmentAdapter =
                new CommonViewPagerFragmentAdapter(getSupportFragmentManager());

        SystemMessageFragment systemMessageFragment = new SystemMessageFragment();

        commonViewPagerFragmentAdapter.addFragment(systemMessageFragment, "系统消息");

        viewPager.setAdapter(commonViewPagerFragmentAdapter);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("系统消息"));
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the tab text
        // follows the title passed to addFragment.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.backBtnCurrent).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            // Only the back button id is handled, and it just finishes this screen.
            case R.id.backBtnCurrent:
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
