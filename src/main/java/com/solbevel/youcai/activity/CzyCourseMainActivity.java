/*
 * Hosts two fragment tabs, courses and tutors, in a ViewPager under a transparent status bar with
 * dark text, opening on the tab index passed in the "keyPosition" extra. initView builds the
 * adapter, links it to the TabLayout and selects the start page. bindEvent wires the back and
 * share buttons, but only back has a click case, and the share button is set to GONE in initView.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.CzyCourseMainFragment;
import com.solbevel.youcai.fragment.TutorMainFragment;
import com.solbevel.youcai.utils.StatusBarUtil;
import com.yanzhenjie.nohttp.rest.Response;

public class CzyCourseMainActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private int mCurrentPos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_main);
    }

    @Override
    protected void initView() {
        // 0 opens the course tab and 1 the tutor tab, following the order the fragments are added
        // below, and ViewPager clamps other values into that range.
        mCurrentPos = getIntent().getIntExtra("keyPosition", 0);
        setStatusBarColor(R.color.transparent);
        StatusBarUtil.setPaddingSmart(mContext, findViewById(R.id.root));
        StatusBarUtil.darkMode(this, true);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        findViewById(R.id.btnShare).setVisibility(View.GONE);
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(new CzyCourseMainFragment(),"按课程");
        adapter.addFragment(new TutorMainFragment(),"按导师");
        viewPager.setAdapter(adapter);
        tabLayout.addTab(tabLayout.newTab().setText("按课程"));
        tabLayout.addTab(tabLayout.newTab().setText("按导师"));
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, replacing the two
        // tabs added just above.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(mCurrentPos);
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnShare).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View view) {
        switch (view.getId()){
            case R.id.btnBack:
                finish();
                break;
        }
    }


    /**
     * This screen issues no requests, so the network callbacks from the base class do nothing.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }
}
