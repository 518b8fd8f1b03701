package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.QiyeVisitCishuFragment;

/**
 * Records of the company micro-site for the period chosen on the data page: "keyType" is the
 * time_type (5 today, 1 yesterday, 2/3/4 the last 7/15/30 days). One tab per record list
 * (QiyeVisitCishuFragment positions 0 to 4).
 */
public class QiyeVisitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qiye_visit);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("企业微站数据");
        int timeType = getIntent().getIntExtra("keyType", 5);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        // The position argument picks the record endpoint, so the order follows getUrl there.
        adapter.addFragment(QiyeVisitCishuFragment.create(timeType, 0), "访问");
        adapter.addFragment(QiyeVisitCishuFragment.create(timeType, 1), "转发");
        adapter.addFragment(QiyeVisitCishuFragment.create(timeType, 2), "点赞");
        adapter.addFragment(QiyeVisitCishuFragment.create(timeType, 3), "收藏");
        adapter.addFragment(QiyeVisitCishuFragment.create(timeType, 4), "查看产品");
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(adapter.getCount());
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
