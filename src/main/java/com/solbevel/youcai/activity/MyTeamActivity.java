/*
 * Shows three tabs ("joined", "created", "followed") over a ViewPager whose fragments come from
 * CommonViewPagerFragmentAdapter, built on this activity's support fragment manager. A search box
 * logs its text after every edit. No data is loaded here, and the network callbacks are overridden
 * with empty bodies.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.WeiboBaseActivity;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.rest.Response;

public class MyTeamActivity extends WeiboBaseActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private CommonViewPagerFragmentAdapter viewPagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
    }

    @Override
    protected void initView() {
        setTitleText("我的小组");
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // The cast needs mContext to be a WeiboBaseActivity; any other context throws
        // ClassCastException.
        viewPagerAdapter = new CommonViewPagerFragmentAdapter(((WeiboBaseActivity) mContext).getSupportFragmentManager());
        mViewPager.setAdapter(viewPagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so with six pages or fewer
        // no fragment is recreated when the user swipes.
        mViewPager.setOffscreenPageLimit(5);
        mTabLayout.addTab(mTabLayout.newTab().setText("我参与的"));
        mTabLayout.addTab(mTabLayout.newTab().setText("我创建的"));
        mTabLayout.addTab(mTabLayout.newTab().setText("我关注的"));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void bindEvent() {
        EditText mEt = (EditText) findViewById(R.id.searchEt);
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit and logs the whole current text of the search box.
                Logger.i("================>" + editable.toString());
                for (int i = 0; i < viewPagerAdapter.getCount(); i++) {
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
    }

    /**
     * onSucceed and onFailed from WeiboBaseActivity are overridden with empty bodies.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
