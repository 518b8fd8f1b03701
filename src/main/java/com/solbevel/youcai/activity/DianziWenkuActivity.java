package com.solbevel.youcai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.DianziWenkuFragment;

/**
 * 电子文库: the library (list_type 0, read-only) and my library (list_type 1, deletable) as two
 * tabs; the right button opens the 电子文库说明 page.
 */
public class DianziWenkuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianzi_wenku);
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("电子文库");
        setRightButtonText("说明");
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(DianziWenkuFragment.create(0), "电子文库");
        adapter.addFragment(DianziWenkuFragment.create(1), "我的文库");
        viewPager.setAdapter(adapter);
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
        switch (v.getId()) {
            case R.id.nav_right_text:
                startActivity(new Intent(this, CommonWebViewActivity.class).putExtra("title", "电子文库说明"));
                break;
        }
    }
}
