/*
 * Shows two pages of the user's published items, each a MineCMFFragment built with 0 or 1, under a
 * tab strip. The page listener keeps mType equal to the selected page, and the "发布" button uses
 * mType to open EditCMFActivity for that kind. The incoming "keyType" extra chooses which page is
 * shown first.
 */
package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.MineCMFFragment;

/**
 * 我的发布
 */
public class MineFabuActivityForCMF extends BaseActivity {


    private int mType = 0;          // 0，发布的材料 1，发布的CMF

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fabu);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("我的发布");
        setRightButtonText("发布", "#06BE6A");
        TabLayout mTabLayout = findViewById(R.id.tabLayout);
        mTabLayout.addTab(mTabLayout.newTab().setText("发布的材料"));
        mTabLayout.addTab(mTabLayout.newTab().setText("发布的CMF"));
        ViewPager mViewPager = findViewById(R.id.viewPager);
        // Registered before setCurrentItem below, so a start-up switch to the second page also
        // goes through onPageSelected and sets mType.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mType = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        CommonViewPagerFragmentAdapter mFragmentAdapter = new CommonViewPagerFragmentAdapter(
                getSupportFragmentManager());
        // The second argument becomes the tab label once setupWithViewPager links the pager. The
        // create() argument equals the page index that mType takes when that page is selected.
        mFragmentAdapter.addFragment(MineCMFFragment.create(0), "发布的材料");
        mFragmentAdapter.addFragment(MineCMFFragment.create(1), "发布的CMF");
        mViewPager.setAdapter(mFragmentAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // A missing extra or 0 shows the first page. Any other value, for example 5 or -1, shows
        // the second.
        int type = getIntent().getIntExtra("keyType", 0);
        if (type == 0) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }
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
                // Passes the current page index, 0 or 1, so the editor is told which of the two
                // kinds the user is on.
                startActivity(new Intent(mContext, EditCMFActivity.class).putExtra("keyType", mType));
                break;
        }
    }

}
