/*
 * Shows the user's saved items as nine swipeable pages, one per category, with a tab row above
 * them. initView fills a fragment pager adapter in a fixed order and then binds the TabLayout to
 * the ViewPager. The other lifecycle hooks and listener callbacks are empty.
 */
package com.solbevel.youcai.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.online.youcai.R;
import com.viewpagerindicator.TabPageIndicator;
import com.solbevel.youcai.adapter.CommonViewPagerFragmentAdapter;
import com.solbevel.youcai.base.BaseActivity;
import com.solbevel.youcai.fragment.MyFocuseIndustryResearchFragment;
import com.solbevel.youcai.fragment.MyFocuseInvestorFragment;
import com.solbevel.youcai.fragment.MyFocuseNewsFragment;
import com.solbevel.youcai.fragment.MyFocuseProfessorFragment;
import com.solbevel.youcai.fragment.MyFocuseRencaiFragment;
import com.solbevel.youcai.fragment.MyFocuseTechFanganFragment;
import com.solbevel.youcai.fragment.MyFocuseTechXuqiuFragment;
import com.solbevel.youcai.fragment.MyFocuseZhaopingFragment;
import com.solbevel.youcai.fragment.SmallVideoFragment;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;

public class MyFocuseActivity extends BaseActivity {
    private ArrayList<Fragment> mFragmentList;
    private ArrayList<String> mCategoryList;
    private TabPageIndicator mCategoryContainer;
    private ViewPager mCategoryViewPager;
    private String mCateGory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_focuse);

    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.white);
        setTitleText("我的收藏");
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        // The order of these addFragment calls fixes each page's position, from 新闻 at 0 to 小视频 at
        // 8.
        adapter.addFragment(new MyFocuseNewsFragment(), "新闻");
        adapter.addFragment(new MyFocuseProfessorFragment(), "专家");
        adapter.addFragment(new MyFocuseInvestorFragment(), "投资人");
        adapter.addFragment(new MyFocuseIndustryResearchFragment(), "研报");
        adapter.addFragment(new MyFocuseTechFanganFragment(), "技术方案");
        adapter.addFragment(new MyFocuseTechXuqiuFragment(), "技术需求");
        adapter.addFragment(new MyFocuseZhaopingFragment(), "招聘");
        adapter.addFragment(new MyFocuseRencaiFragment(), "人才");
        // Unlike the other pages, the video page is built through the SmallVideoFragment.create
        // factory with argument 1.
        adapter.addFragment(SmallVideoFragment.create(1), "小视频");
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout)findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("新闻"));
        tabLayout.addTab(tabLayout.newTab().setText("专家"));
        tabLayout.addTab(tabLayout.newTab().setText("投资人"));
        tabLayout.addTab(tabLayout.newTab().setText("研报"));
        tabLayout.addTab(tabLayout.newTab().setText("技术方案"));
        tabLayout.addTab(tabLayout.newTab().setText("技术需求"));
        tabLayout.addTab(tabLayout.newTab().setText("招聘"));
        tabLayout.addTab(tabLayout.newTab().setText("人才"));
        tabLayout.addTab(tabLayout.newTab().setText("小视频"));
        // setupWithViewPager rebuilds the tab row from the adapter's pages and their titles, so
        // the adapter's pages decide which tabs show and in what order.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    protected void initData() {

    }


    /**
     * Empty, because this screen sends no requests of its own.
     */
    @Override
    public void onSucceed(int what, Response response) {

    }

    @Override
    public void onFailed(int what, Response response) {

    }

}
