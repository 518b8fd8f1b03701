/*
 * Shows the comments screen as two swipeable pages tied to a tab strip, each a PinglunFragment
 * created with index 0 or 1; the remaining lifecycle hooks are empty.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.PinglunFragment;

public class PinglunActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the activity_zan layout, which supplies the tabLayout and viewPager ids read in
        // initView.
        setContentView(R.layout.activity_zan);
    }

    @Override
    protected void initView() {
        setTitleText("评论");
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("材料圈"));
        tabLayout.addTab(tabLayout.newTab().setText("兴趣小组"));

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(PinglunFragment.create(0), "材料圈");
        adapter.addFragment(PinglunFragment.create(1), "兴趣小组");
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter's pages, so the two tabs added by
        // hand are replaced with one per page, and taps and swipes stay in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void bindEvent() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onClickEvent(View v) {

    }
}
