/*
 * Shows one company in two tabs, an introduction and a contact page, each held in a web view
 * fragment created from the keyId extra. A page listener records the selected tab in mPosition,
 * and the share action uses it to pick a channel label. Both the on-screen back icon and the
 * hardware back key first step back through the web history of the visible tab, and close the
 * screen only when there is nothing to go back to.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.CommonWebViewFragment;
import com.solbevel.youcai.utils.ShareUtils;
import com.solbevel.youcai.view.WebViewSynCookie;

import java.util.HashMap;

public class EnterpriseDetailActivity extends BaseActivity {
    private ViewPager viewPager;
    private CommonWebViewFragment qiyeXQFragment;
    private CommonWebViewFragment qiyeLXFragment;
    /**
     * Only onPageSelected updates this. Its starting value of 0 matches the first tab, which is
     * shown before any swipe.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_detail);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setNavigationBarVisible(false);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        CommonViewPagerFragmentAdapter commonViewPagerFragmentAdapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        // Both fragments get the same keyId, and only their titles differ.
        qiyeXQFragment = CommonWebViewFragment.create("企业介绍", getIntent().getStringExtra("keyId"));
        qiyeLXFragment = CommonWebViewFragment.create("联系企业", getIntent().getStringExtra("keyId"));
        commonViewPagerFragmentAdapter.addFragment(qiyeXQFragment, "企业介绍");
        commonViewPagerFragmentAdapter.addFragment(qiyeLXFragment, "联系企业");
        viewPager.setAdapter(commonViewPagerFragmentAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //配置给Tablayout
        tabLayout.addTab(tabLayout.newTab().setText("企业介绍"));
        tabLayout.addTab(tabLayout.newTab().setText("联系企业"));
        // Links the tabs and the pages so that selecting one moves the other.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.backIconIv).setOnClickListener(this);
        findViewById(R.id.shareLl).setOnClickListener(this);
        findViewById(R.id.fankuiLl).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.fankuiLl:
                startActivity(new Intent(mContext, SuggestActivity.class));
                break;
            case R.id.backIconIv:
                WebViewSynCookie webView = null;
                // Page 0 maps to the introduction fragment, and any other page maps to the contact
                // fragment.
                if (viewPager.getCurrentItem() == 0) {
                    webView = qiyeXQFragment.getWebView();
                } else {
                    webView = qiyeLXFragment.getWebView();
                }
                // If getWebView returns null, or the page has no history, the screen closes
                // instead.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.shareLl:
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("category", getIntent().getStringExtra("keyId"));
                // The channel label tells the share helper which of the two tabs was being viewed.
                if (mPosition == 0) {
                    hashMap.put("channel", "企业号介绍");
                } else {
                    hashMap.put("channel", "企业号联系企业");
                }
                ShareUtils.getInstance(mContext).shareListCommon(hashMap);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//确认按键为返回键
            WebViewSynCookie webView = null;
            if (viewPager.getCurrentItem() == 0) {
                webView = qiyeXQFragment.getWebView();
            } else {
                webView = qiyeLXFragment.getWebView();
            }
            // Returning true consumes the back key, so the activity stays open while the web view
            // goes back. Otherwise the superclass handles the key as usual.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();//返回上一页面
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
