/*
 * Hosts three article lists in swipeable tabs: marketing articles, the company library and
 * customised articles. initView hides the shared navigation bar, pairs each tab with its fragment
 * through a ViewPager adapter and links the tab strip to the pager. The page listener shows or
 * hides the search icon by page. Back, search and help buttons in the custom header go through
 * onClickEvent.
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
import com.solbevel.youcai.fragment.DingzhiArticleFragment;
import com.solbevel.youcai.fragment.HuokeArticleFragment;
import com.solbevel.youcai.fragment.QiyeWenkuFragment;

/**
 * 获客文章
 */
public class HuokeArticleActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huoke_article);
    }

    @Override
    protected void initView() {
        // The layout supplies its own header with back, search and help buttons, so the base
        // navigation bar is hidden.
        setNavigationBarVisible(false);
        setStatusBarNavBarColor(R.color.white);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager mViewPager = findViewById(R.id.viewPager);
        tabLayout.addTab(tabLayout.newTab().setText("营销文章"));
        tabLayout.addTab(tabLayout.newTab().setText("企业文库"));
        tabLayout.addTab(tabLayout.newTab().setText("已定制的文章"));
        // Fragments are added in the same order as the tab titles, so tab index and page index
        // match.
        CommonViewPagerFragmentAdapter adapter = new CommonViewPagerFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(new HuokeArticleFragment(),"营销文章");
        adapter.addFragment(new QiyeWenkuFragment(),"企业文库");
        adapter.addFragment(new DingzhiArticleFragment(),"已定制的文章");
        mViewPager.setAdapter(adapter);
        // Linking the tabs to the pager makes TabLayout rebuild its tabs from the adapter's pages
        // and keeps selection in sync both ways.
        tabLayout.setupWithViewPager(mViewPager);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Search is shown on the marketing page and hidden on the library page; selecting
                // the third page leaves the icon as it was.
                if(position == 0){
                    findViewById(R.id.rightBtnSearch).setVisibility(View.VISIBLE);
                }else if(position == 1){
                    findViewById(R.id.rightBtnSearch).setVisibility(View.GONE);//隐藏搜索图标
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void bindEvent() {
        findViewById(R.id.backBtnCurrent).setOnClickListener(this);
        findViewById(R.id.rightBtnSearch).setOnClickListener(this);
        findViewById(R.id.rightBtnShuoming).setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onClickEvent(View v) {
        switch (v.getId()){
            case R.id.backBtnCurrent:
                finish();
                break;
            case R.id.rightBtnShuoming:
                // Opens the shared web screen titled with the article help string resource.
                startActivity(new Intent(this,CommonWebViewActivity.class).putExtra("title",getString(R.string.huoke_article_shuoming)));
                break;
            case R.id.rightBtnSearch://搜索
                // Opens the common search screen with keyType 10 and swaps the default transition
                // for a fade in and out.
                startActivity(new Intent(mContext, CommonSearchTypeOne.class).putExtra("keyType",10));
                overridePendingTransition(R.anim.alpha_in,R.anim.alpha_out);
                break;
        }
    }
}
