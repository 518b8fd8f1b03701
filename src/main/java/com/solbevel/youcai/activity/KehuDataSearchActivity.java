/*
 * Searches customer records by text across five status tabs, handing the query to whichever tab's
 * fragment is showing. The tabs hold list fragments created with -1 for all customers and 0 to 3
 * for the single statuses. A search runs on each text edit, on the Enter key, on the search button
 * and on every page change, so a newly shown tab gets the current text. doSearch is the one place
 * where text reaches a fragment, through its refresh method.
 */
package com.solbevel.youcai.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.KehuDataFollowerFragment;
import com.solbevel.youcai.view.ClearEditText;

public class KehuDataSearchActivity extends BaseActivity {

    private ClearEditText et_search;
    private ViewPager viewPager;
    private CommonViewPagerFragmentAdapter pagerFragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kehu_data_search);
    }

    @Override
    protected void initView() {
        setNavigationBarVisible(false);
        setStatusBarColor(R.color.white);
        et_search = (ClearEditText) findViewById(R.id.et_search);
        // The Enter check ignores the key action, so both the press and the release of Enter hide
        // the keyboard and run a search.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    doSearch(et_search.getText().toString());
                }
                // Returning false leaves the key event unconsumed, so the edit text still handles
                // it as usual.
                return false;
            }
        });
        // Searching after every change keeps the visible list filtered as the user types,
        // including when the text is cleared.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                doSearch(s.toString());
            }
        });

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerFragmentAdapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        // The numbers passed to create are the status codes 0 to 3 used by the detail screen's
        // radio group, with -1 for the unfiltered tab.
        pagerFragmentAdapter.addFragment(KehuDataFollowerFragment.create(-1), "全部");
        pagerFragmentAdapter.addFragment(KehuDataFollowerFragment.create(0), "未联系");
        pagerFragmentAdapter.addFragment(KehuDataFollowerFragment.create(1), "跟进中");
        pagerFragmentAdapter.addFragment(KehuDataFollowerFragment.create(2), "已成交");
        pagerFragmentAdapter.addFragment(KehuDataFollowerFragment.create(3), "关闭");
        viewPager.setAdapter(pagerFragmentAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                doSearch(et_search.getText().toString());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 3 keeps up to three pages on each side alive, so with five tabs all fragments
        // stay loaded wherever the user is.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        tabLayout.addTab(tabLayout.newTab().setText("未联系"));
        tabLayout.addTab(tabLayout.newTab().setText("跟进中"));
        tabLayout.addTab(tabLayout.newTab().setText("已成交"));
        tabLayout.addTab(tabLayout.newTab().setText("关闭"));
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.iv_finish).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            case R.id.tv_search:
                doSearch(et_search.getText().toString());
                break;
        }
    }

    /**
     * Looks up the fragment for the current page through the adapter and passes the text to its
     * refresh; any other page is left as it was until it is selected.
     */
    private void doSearch(String text) {
        KehuDataFollowerFragment adapterFragment = (KehuDataFollowerFragment) pagerFragmentAdapter.getItem(viewPager.getCurrentItem());
        if (adapterFragment != null) {
            adapterFragment.refresh(text);
        }
    }
}
