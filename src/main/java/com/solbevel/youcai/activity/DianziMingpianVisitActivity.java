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
 * Records of my electronic business card: visits, shares and phone calls (QiyeVisitCishuFragment
 * positions 5 to 7), for time_type 5 (today), the period the card data section opens on.
 */
public class DianziMingpianVisitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianzi_mingpian_visit);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("电子名片数据");
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(QiyeVisitCishuFragment.create(5, 5), "访问");
        adapter.addFragment(QiyeVisitCishuFragment.create(5, 6), "转发");
        adapter.addFragment(QiyeVisitCishuFragment.create(5, 7), "拨打电话");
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
